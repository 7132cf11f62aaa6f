/*
 * Pairs an input shape for registering a device, checked by Bean Validation, with an output shape
 * that reports the device and whether it is enabled. The checks run only where a caller asks for
 * validation, such as a @Valid request body.
 */
package com.example.megafood_backend.dto;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

public class DispositivoDTO implements Serializable{
    
    @NoArgsConstructor
    @AllArgsConstructor
    @Getter
    @Setter
    public static class InputDispositivo extends DispositivoDTO{
        /**
         * NotBlank rejects null, empty and whitespace-only text, and its message is what is
         * reported when the check fails.
         */
        @NotBlank(message = "Nome de usuário obrigatório.")
        private String nomeUsuario;
        @NotBlank(message = "Senha obrigatória.")
        private String senha;
        /**
         * The id is a Long, so NotNull is used, since NotBlank applies only to text.
         */
        @NotNull(message = "ID da empresa obrigatório.")
        private Long idEmpresa;
        @NotBlank(message = "UUID obrigatório.")
        private String uuid;
        @NotBlank(message = "Descrição obrigatória.")
        private String descricao;
    }

    @AllArgsConstructor
    @NoArgsConstructor
    @Getter 
    @Setter
    public static class OutputDispositivo extends DispositivoDTO{
        private String nomeUsuario;
        private Boolean habilitado;
        private String uuid;
        private String descricao;
    }
}
