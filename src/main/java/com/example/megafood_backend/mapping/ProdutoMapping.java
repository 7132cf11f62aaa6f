/*
 * Converts a ProdutoEntity into ProdutoDTO.OutputProduto. Prices and codes are copied field by
 * field, and the unit text is read from the related UnidadeEntity. The menu photo bytes become a
 * Base64 string, and the linked optional entries become OpcionalDTO.OutputOpcional items. A
 * missing relation or an empty collection leaves the matching DTO field as it was.
 */
package com.example.megafood_backend.mapping;

import com.example.megafood_backend.dto.OpcionalDTO;
import com.example.megafood_backend.dto.ProdutoDTO;
import com.example.megafood_backend.entity.ProdutoEntity;
import com.example.megafood_backend.entity.UnidadeEntity;

import java.math.BigDecimal;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

import org.springframework.stereotype.Component;

@Component
public class ProdutoMapping {

    public ProdutoDTO.OutputProduto entityToDTO(ProdutoEntity produtoEntity) {
        ProdutoDTO.OutputProduto outputProduto = new ProdutoDTO.OutputProduto();
        outputProduto.setId(produtoEntity.getId());
        outputProduto.setDescricao(produtoEntity.getDescricao());
        outputProduto.setValor(produtoEntity.getValorUnit());
        outputProduto.setIdCategoria(produtoEntity.getCategoriaId());
        outputProduto.setTamanhoPadrao(produtoEntity.getTamanhoPadrao());
        outputProduto.setVendaTamanho(produtoEntity.getVendaTamanho());
        outputProduto.setValorTamP(produtoEntity.getValorTamP());
        outputProduto.setValorTamM(produtoEntity.getValorTamM());
        outputProduto.setValorTamG(produtoEntity.getValorTamG());
        outputProduto.setValorTamGG(produtoEntity.getValorTamGG());
        outputProduto.setValorTamExtra(produtoEntity.getValorTamExtra());
        // getValorTabela2 feeds the DTO's valorUnitPrazo, so the names differ on the two sides;
        // keep this pairing when renaming either one.
        outputProduto.setValorUnitPrazo(produtoEntity.getValorTabela2());
        outputProduto.setValorTamMetro(produtoEntity.getValorTamMetro());
        outputProduto.setValorTamMeioMetro(produtoEntity.getValorTamMeioMetro());
        outputProduto.setCodRef(produtoEntity.getCodRef());
        outputProduto.setCodImpressora(produtoEntity.getCodImpressora());

        if(produtoEntity.getUnidade() != null) {
            UnidadeEntity unidade = produtoEntity.getUnidade();
            outputProduto.setUnidade(unidade.getUnidade());
        }

        // A null or zero-length photo leaves foto unset; otherwise, for example, the three bytes
        // 0x01 0x02 0x03 encode to "AQID".
        if(produtoEntity.getFoto_cardapio() != null && produtoEntity.getFoto_cardapio().length > 0) {
            String foto = Base64.getEncoder().encodeToString(produtoEntity.getFoto_cardapio());
            outputProduto.setFoto(foto);
        }
        if (produtoEntity.getOpcionais() != null && !produtoEntity.getOpcionais().isEmpty()) {
            List<OpcionalDTO.OutputOpcional> opcionalList = produtoEntity.getOpcionais()
                    .stream()
                    .map(o -> {
                        // A link whose optional entity is missing maps to null and is dropped by
                        // the filter below, so the DTO list can be shorter than the entity's list.
                        if(o.getOpcionalEntity() == null) {
                            return null;
                        }
                        return OpcionalDTO.OutputOpcional.builder()
                                .id(o.getOpcionalEntity().getId_opcional())
                                .idEmpresa(o.getOpcionalEntity().getId_empresa())
                                .descricao(o.getOpcionalEntity().getDescricao())
                                .valor(o.getOpcionalEntity().getValor())
                                .situacao(o.getOpcionalEntity().getId_situacao())
                                .quantidade(BigDecimal.ONE)
                                .rodizio(o.getRodizio())
                                .sabores(o.getSabores())
                                .build();
                    }).filter(Objects::nonNull).toList();
            // The DTO's list is emptied and refilled in place rather than replaced, so
            // getOpcionais must return a mutable, non-null list; Stream.toList() itself returns an
            // unmodifiable list that could not serve that role.
            outputProduto.getOpcionais().clear();
            outputProduto.getOpcionais().addAll(opcionalList);
        }
        return outputProduto;
    }
}
