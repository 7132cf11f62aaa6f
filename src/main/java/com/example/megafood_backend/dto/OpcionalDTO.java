/*
 * Holds the request and response shapes for an optional item. The input needs only two
 * identifiers, and validation requires both, while the output carries the item's full set of
 * fields. Both nested classes extend the empty outer class.
 */
package com.example.megafood_backend.dto;

import jakarta.validation.constraints.NotNull;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

public class OpcionalDTO {
    @Getter
    @Setter
    @AllArgsConstructor
    @NoArgsConstructor
    public static class InputOpcional extends OpcionalDTO {

        @NotNull(message = "ID é obrigatório.")
        private Long id;

        @NotNull(message = "ID da empresa obrigatório.")
        private Long idEmpresa;
    }

    /**
     * No field here has a constraint, so any of them may be null.
     */
    @Getter
    @Setter
    @AllArgsConstructor
    @NoArgsConstructor
    @Builder
    public static class OutputOpcional extends OpcionalDTO {

        private Long id;
        private Long idEmpresa;
        private String descricao;
        private BigDecimal valor;
        private Integer situacao;
        private BigDecimal quantidade;
        private Integer rodizio;
        private Integer sabores;
    }
}
