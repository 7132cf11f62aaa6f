/*
 * Holds two Long values in a serializable value object; Lombok's @Data makes equals and hashCode
 * compare both fields.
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
public class OpcionalEntityId implements Serializable{

    private Long id_opcional;
    private Long id_empresa;
}
