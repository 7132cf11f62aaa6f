/*
 * Converts a UsuarioEntity into UsuarioDTO.OutputUsuario by a BeanUtils property copy: only
 * properties with matching names and assignable types transfer, and the rest keep their DTO
 * defaults.
 */
package com.example.megafood_backend.mapping;

import com.example.megafood_backend.dto.UsuarioDTO;
import com.example.megafood_backend.entity.UsuarioEntity;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

@Component
public class UsuarioMapping {

    public UsuarioDTO.OutputUsuario entityToDTO(UsuarioEntity user) {
        UsuarioDTO.OutputUsuario outputUsuario = new UsuarioDTO.OutputUsuario();
        BeanUtils.copyProperties(user, outputUsuario);
        return outputUsuario;
    }

}
