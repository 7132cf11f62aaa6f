/*
 * Maps one row of size labels per company: the primary key is the company association itself, and
 * seven text columns hold labels for sizes P to GG plus extra, metre and half-metre.
 */
package com.example.megafood_backend.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Table(name = "desc_tamanho_material")
@Entity
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DescTamanhoMaterialEntity {

    /**
     * The company is the identifier, so each company has at most one row here; Lombok's toString,
     * equals and hashCode include this field, which does not loop back because the company side
     * excludes its back-reference.
     */
    @Id
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "id_empresa")
    private EmpresaEntity empresa;

    @Column(name = "tamanho_p")
    private String tamanhoP;

    @Column(name = "tamanho_m")
    private String tamanhoM;

    @Column(name = "tamanho_g")
    private String tamanhoG;

    @Column(name = "tamanho_gg")
    private String tamanhoGG;

    @Column(name = "tamanho_extra")
    private String tamanhoExtra;

    @Column(name = "tamanho_metro")
    private String tamanhoMetro;

    @Column(name = "tamanho_meio_metro")
    private String tamanhoMeioMetro;

}
