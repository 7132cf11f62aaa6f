/*
 * Pairs a Long with an Integer in a serializable value object; equality and hash cover both fields
 * through Lombok.
 */
package com.example.megafood_backend.entity.id;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UnidadeEntityId implements Serializable {

    private Long emp001;
    /**
     * Declared Integer, not Long like the other fields here, so the builder and setter take an
     * Integer.
     */
    private Integer uni001;
}
