/*
 * Reads distinct venda pairs from pedido_pronto_nao_entregue over JDBC, with one method filtering
 * by mesa and one by comanda, and maps each row into a PedidoProntoNaoEntregueDTO. Both build an
 * IN clause with one ? per input value and pass the values as bind parameters, so the placeholder
 * count always matches the list size.
 */
package com.example.megafood_backend.repository.jdbc;

import com.example.megafood_backend.dto.PedidoProntoNaoEntregueDTO;
import com.example.megafood_backend.exception.MegaFoodException;

import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.http.HttpStatus;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Slf4j
@Repository
@AllArgsConstructor
public class VendaJdbcRepository {

    private final JdbcTemplate jdbcTemplate;

    /**
     * Mesas arrive as strings and are trimmed and parsed to Integer before binding. A non-numeric
     * entry or any database error is logged and turned into an INTERNAL_SERVER_ERROR
     * MegaFoodException.
     */
    public List<PedidoProntoNaoEntregueDTO> getPedidosProntosNaoEntreguesTipoM(List<String> mesas) {
        try {
            // one placeholder per mesa
            String join = String.join(",", Collections.nCopies(mesas.size(), "?"));
            String sql = "SELECT DISTINCT venda, mesa FROM pedido_pronto_nao_entregue WHERE mesa IN (" + join + ")";
            return jdbcTemplate.query(sql, (rs, rowNum) -> {
                PedidoProntoNaoEntregueDTO pedido = new PedidoProntoNaoEntregueDTO();
                // Columns are read by position, so 1 is venda and 2 is mesa, matching the SELECT
                // order; getInt yields 0 for a SQL NULL.
                pedido.setVenda(rs.getInt(1));
                pedido.setMesa(rs.getInt(2));
                return pedido;
            }, mesas.stream().map(mesa -> Integer.valueOf(mesa.trim())).toArray());
        } catch (Exception e) {
            log.error("Erro ao obter pedidos prontos e não entregues. Erro: {}", e.getMessage());
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Erro ao obter pedidos prontos e não entregues");
        }
    }

    /**
     * There is no try/catch here, so a database error reaches the caller as Spring's
     * DataAccessException instead of a MegaFoodException.
     */
    public List<PedidoProntoNaoEntregueDTO> getPedidosProntosNaoEntreguesTipoC(List<Integer> comandas) {
        // one placeholder per comanda
        String placeholders = String.join(",", Collections.nCopies(comandas.size(), "?"));
        String sql = "SELECT DISTINCT venda, comanda FROM pedido_pronto_nao_entregue WHERE comanda IN (" + placeholders + ")";

        return jdbcTemplate.query(sql, comandas.toArray(), (rs, rowNum) -> {
            PedidoProntoNaoEntregueDTO pedido = new PedidoProntoNaoEntregueDTO();
            pedido.setVenda(rs.getInt("venda"));
            pedido.setComanda(rs.getLong("comanda"));
            return pedido;

        });
    }
}
