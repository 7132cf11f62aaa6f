/*
 * Carries a license check: the input names a user and a UUID, both required and non-blank, and the
 * output reports the user and whether it is enabled.
 */
package com.example.megafood_backend.dto;

import jakarta.validation.constraints.NotBlank;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

public class LicencaDTO implements Serializable{

    @NoArgsConstructor
    @AllArgsConstructor
    @Getter
    @Setter
    public static class InputLicenca extends LicencaDTO {
        @NotBlank(message = "Nome de usuário obrigatório.")
        private String nomeUsuario;
        @NotBlank(message = "UUID obrigatório.")
        private String uuid;
    }

    @NoArgsConstructor
    @AllArgsConstructor
    @Getter
    @Setter
    public static class OutputLicenca extends LicencaDTO {
        private String nomeUsuario;
        /**
         * A Boolean object, so it can be null when unset, besides true or false.
         */
        private Boolean habilitado;
    }
}
