/*
 * JPA entity for the unidades table: a unit of measure for a company, with a name, a short code
 * and a status. Lombok generates the accessors and equality, and UnidadeEntityId is the declared
 * key class.
 */
package com.example.megafood_backend.entity;

import com.example.megafood_backend.entity.id.UnidadeEntityId;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.IdClass;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@IdClass(UnidadeEntityId.class)
@Table(name = "unidades")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UnidadeEntity implements Serializable {

    @Id
    @Column(name="uni_001", nullable = false)
    private Integer uni001;

    @Column(name="emp_001", nullable = false)
    private Long emp001;

    /**
     * The limits of 15 and 3 characters and nullable=false describe the columns for schema
     * generation and validation.
     */
    @Column(name="uni_002", nullable = false, length = 15)
    private String nome;

    @Column(name="uni_003", nullable = false, length = 3)
    private String unidade;

    @Column(name="sit_001", nullable = false)
    private Integer situacao;

}
