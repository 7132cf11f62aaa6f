/*
 * A mutable bean of three values; the all-field constructor takes venda, mesa and comanda in that
 * order.
 */
package com.example.megafood_backend.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class PedidoProntoNaoEntregueDTO {

    private Integer venda;
    private Integer mesa;
    private Long comanda;
}
