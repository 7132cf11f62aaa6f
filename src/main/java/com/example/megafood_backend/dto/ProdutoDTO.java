/*
 * Holds the product response shape, including prices for each size and the product's optional
 * items. The outer class implements Serializable and the nested class inherits it.
 */
package com.example.megafood_backend.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

public class ProdutoDTO implements Serializable {
    @Getter
    @Setter
    @AllArgsConstructor
    @NoArgsConstructor
    public static class OutputProduto extends ProdutoDTO {

        private Long id;
        private String descricao;
        private BigDecimal valor;
        private String unidade;
        private Integer idCategoria;
        private String tamanhoPadrao;
        /**
         * The false default applies only with the no-args constructor; the all-args constructor
         * overwrites it, including with null.
         */
        private Boolean vendaTamanho = false;
        private BigDecimal valorTamP;
        private BigDecimal valorTamM;
        private BigDecimal valorTamG;
        private BigDecimal valorTamGG;
        private BigDecimal valorTamExtra;
        private BigDecimal valorUnitPrazo;
        private BigDecimal valorTamMetro;
        private BigDecimal valorTamMeioMetro;
        private String codRef;
        private Integer codImpressora;
        private String foto;
        /**
         * Starts empty with the no-args constructor. OutputOpcional defines no equals or hashCode,
         * so this set tells elements apart by identity, not by id.
         */
        private Set<OpcionalDTO.OutputOpcional> opcionais = new HashSet<>();
    }
}
