/*
 * JPA entity for one promotion line, holding a product's normal and promotional price within a
 * promotion and company and keyed only by idPromocaoItens; because there is no @Table, the default
 * table name applies.
 */
package com.example.megafood_backend.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class PromocaoItemEntity {
    @Id
    private Long idPromocaoItens;
    private Long idPromocao;
    private Long idEmpresa;
    private Long codProduto;
    private BigDecimal precoNormal;
    private BigDecimal precoPromo;
}
