/*
 * Flattens a table and the sale open on it into one OutputMesa for JSON: reservation details,
 * covers, amounts, status and sale type.
 */
package com.example.megafood_backend.dto;

import com.example.megafood_backend.enums.TipoVendaEnum;
import com.fasterxml.jackson.annotation.JsonFormat;

import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

public class MesaDTO implements Serializable{

    @AllArgsConstructor
    @NoArgsConstructor
    @Getter @Setter
    public static class OutputMesa extends MesaDTO{
        private Long idMesa;
        private Integer nroMesa;
        private Integer idVenda;
        private String descricaoMesa;
        /**
         * BigDecimal keeps money amounts exact, free of the binary rounding a double would add.
         */
        private BigDecimal valorVenda;
        private Integer status;
        private Long codVenda;
        private String descStatus;
        private String nroNomeMesa;
        private String obsMesaComanda;
        private String nomeReserva;
        private String telefoneReserva;
        /**
         * The reservation date and time carry no JsonFormat, so their text form follows the
         * mapper's global settings.
         */
        private LocalDate dataReserva;
        private LocalTime horaReserva;
        /**
         * The opening moment is one date-time string, with a literal T between date and time.
         */
        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyy-MM-dd'T'HH:mm:ss")
        private LocalDateTime dataAbertura;
        private Integer nroPessoas;
        private Integer nroCouvertMasculino;
        private Integer nroCouvertFeminino;
        private String cpfCliente;
        private BigDecimal valorAntecipado;
        @Enumerated(EnumType.STRING)
        private TipoVendaEnum tipoVenda;
        private BigDecimal valorPendente;
        /**
         * Defaults to false under the no-args constructor, so an unset flag is not sent as null.
         */
        private Boolean pedidoProntoNaoEntregue = false;
    }
}
