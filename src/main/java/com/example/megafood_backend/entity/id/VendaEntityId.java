/*
 * Two Long fields in a serializable value object; the all-args constructor takes them in declared
 * order.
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
public class VendaEntityId implements Serializable {
    private Long emp001;
    private Long ven001;
}
