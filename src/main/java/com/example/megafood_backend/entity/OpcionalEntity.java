/*
 * JPA entity for a row of the opcional table: an optional item's description, price and status,
 * with Lombok-generated accessors, equality and builder.
 */
package com.example.megafood_backend.entity;

import com.example.megafood_backend.entity.id.OpcionalEntityId;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.IdClass;
import jakarta.persistence.Table;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "opcional")
@IdClass(OpcionalEntityId.class)
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor

public class OpcionalEntity {

    @Id
    private Long id_opcional;
    @Id
    private Long id_empresa;
    private String descricao;
    private BigDecimal valor;
    private Integer id_situacao;

}
