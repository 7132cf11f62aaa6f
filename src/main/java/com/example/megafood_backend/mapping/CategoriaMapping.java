/*
 * Converts a CategoriaEntity into CategoriaDTO.OutputCategoria by copying id, description and
 * product count one field at a time, because the entity's getter names differ from the DTO's
 * property names.
 */
package com.example.megafood_backend.mapping;

import com.example.megafood_backend.dto.CategoriaDTO;
import com.example.megafood_backend.entity.CategoriaEntity;

import org.springframework.stereotype.Component;

@Component
public class CategoriaMapping {

    public CategoriaDTO.OutputCategoria entityToDTO(CategoriaEntity categoriaEntity) {
        CategoriaDTO.OutputCategoria outputCategoria = new CategoriaDTO.OutputCategoria();
        outputCategoria.setId(categoriaEntity.getId_categoria());
        outputCategoria.setDescricao(categoriaEntity.getDescricao());
        outputCategoria.setNroProdutos(categoriaEntity.getNro_produtos());
        return outputCategoria;
    }
}
