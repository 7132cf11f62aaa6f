/*
 * Describes a product category for JSON output, with the category's products nested as
 * OutputProduto items.
 */
package com.example.megafood_backend.dto;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

public class CategoriaDTO implements Serializable {
    
    @AllArgsConstructor
    @NoArgsConstructor
    @Getter @Setter
    public static class OutputCategoria extends CategoriaDTO{
        private Long id;
        private String descricao;
        private Integer nroProdutos;
        /**
         * Starts as an empty set under the no-args constructor, so no products gives an empty
         * list; the all-args constructor stores whatever set it is passed.
         */
        private Set<ProdutoDTO.OutputProduto> produtos = new HashSet<>();
    }
}
