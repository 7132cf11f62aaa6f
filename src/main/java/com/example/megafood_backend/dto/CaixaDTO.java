/*
 * Carries a cash register's opening data out to clients as JSON through the nested OutputCaixa,
 * whose getters, setters and constructors Lombok generates.
 */
package com.example.megafood_backend.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalTime;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

public class CaixaDTO implements Serializable{
    @AllArgsConstructor
    @NoArgsConstructor
    @Getter
    @Setter
    public static class OutputCaixa extends CaixaDTO{
        private Long id;
        /**
         * The string shape makes Jackson write the date and the time as separate text values
         * rather than as numbers.
         */
        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyy-MM-dd")
        private LocalDate dataAbertura;
        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "HH:mm:ss")
        private LocalTime horaAbertura;
        private Integer idSituacao;
        private Long idUsuarioCaixa;
    }
}
