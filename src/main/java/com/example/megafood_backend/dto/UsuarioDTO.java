/*
 * Holds the user login request and user response shapes. The password appears only in the input,
 * never in the output.
 */
package com.example.megafood_backend.dto;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

public class UsuarioDTO implements Serializable {
    @Getter
    @Setter
    @AllArgsConstructor
    @NoArgsConstructor
    public static class InputUsuario extends UsuarioDTO {

        @NotBlank(message = "Nome de usuário obrigatório.")
        private String nomeUsuario;

        @NotBlank(message = "Senha obrigatória.")
        private String senha;

        /**
         * idEmpresa is a Long, so only null is rejected; zero and negative values pass.
         */
        @NotNull(message = "ID da empresa é obrigatório.")
        private Long idEmpresa;
    }

    @Getter
    @Setter
    @AllArgsConstructor
    @NoArgsConstructor
    public static class OutputUsuario extends UsuarioDTO {

        private Long id;
        private String nome;
        private String nomeUsuario;
    }
}
