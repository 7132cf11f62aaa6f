/*
 * JPA entity mapping the "api" table, with Lombok generating accessors, constructors and a
 * builder.
 */
package com.example.megafood_backend.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
@Table(name = "api")
public class ApiEntity {

    /**
     * No generator is declared, so the id must be set before persisting.
     */
    @Id
    @Column(name = "id")
    private Long id;

    @Column(name = "mobile_instal")
    private Double mobileInstal;

}
