/*
 * JPA entity for a row of the "caixa" table, linking a company and a user to an opening date,
 * opening time and status code. Both associations are many-to-one and lazily loaded.
 */
package com.example.megafood_backend.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.LocalDate;
import java.time.LocalTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "caixa")
public class CaixaEntity {

    /**
     * No generator is declared, so callers must set id_caixa before saving.
     */
    @Id
    @Column(name = "id_caixa")
    private Long id;                                     // id_caixa

    /**
     * With lazy fetching, the company is loaded only on first access, which needs an open
     * persistence session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_empresa")
    private EmpresaEntity empresa;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_usuario")
    private UsuarioEntity usuario;

    @Column(name = "data_abertura")
    private LocalDate dataAbertura;                      // DATE

    /**
     * The opening date and time sit in separate columns, so an opening moment is rebuilt from
     * both.
     */
    @Column(name = "hora_abertura")
    private LocalTime horaAbertura;                      // TIME

    @Column(name = "id_situacao")
    private Integer idSituacao;                          // INTEGER
}
