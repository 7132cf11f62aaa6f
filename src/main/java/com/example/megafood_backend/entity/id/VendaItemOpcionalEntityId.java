/*
 * Four Long fields in a serializable value object; Lombok equality compares all four, and
 * constructor parameters follow this field order.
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
public class VendaItemOpcionalEntityId implements Serializable {

    private Long idEmpresa;
    private Long idVenda;
    private Long idVendaItem;
    private Long idOpcional;

}
