/*
 * JPA entity for a product category; the table name comes from the entity name because no @Table
 * is given.
 */
package com.example.megafood_backend.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CategoriaEntity {

    /**
     * The id has no generator, so it must be assigned before persisting.
     */
    @Id
    private Long id_categoria;
    private String descricao;
    private Integer nro_produtos;
    private Integer categoria_mobile;
    private Integer permite_fracionar;

}
