/*
 * Exposes a company's settings as JSON: a start and end number and seven text fields named by
 * size.
 */
package com.example.megafood_backend.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

public class EmpresaDTO implements Serializable {

    @AllArgsConstructor
    @NoArgsConstructor
    @Getter
    @Setter
    public static class OutputEmpresa extends EmpresaDTO{
        private Long id ;
        /**
         * Both bounds are Integer objects, so an unset value is written as null rather than zero.
         */
        private Integer numeroCaomandaInicio ;
        private Integer numeroCaomandaFim ;
        private String tamanhoP ;
        private String tamanhoM ;
        private String tamanhoG ;
        private String tamanhoGG ;
        private String tamanhoExtra ;
        private String tamanhoMetro ;
        private String tamanhoMeioMetro ;
    }
}
