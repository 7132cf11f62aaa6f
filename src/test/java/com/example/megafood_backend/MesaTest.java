package com.example.megafood_backend;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.example.megafood_backend.dto.MesaDTO;
import com.example.megafood_backend.entity.MesaEntity;
import com.example.megafood_backend.enums.TipoVendaEnum;
import com.example.megafood_backend.mapping.MesaMapping;
import com.example.megafood_backend.repository.jdbc.MesaJdbcRepository;
import com.example.megafood_backend.service.MesaService;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Tests the listing of tables and tabs for company 1 and the ready-but-undelivered marker on it.
 * The fixture holds free tables, a reserved table, open and closing tabs and sales of another
 * company, and the tests call the JDBC repository and MesaService directly while checking the HTTP
 * endpoint separately.
 */
class MesaTest extends ApiTestSupport {

    @Autowired
    MesaJdbcRepository mesaJdbcRepository;

    @Autowired
    MesaMapping mesaMapping;

    @Autowired
    MesaService mesaService;

    @BeforeEach
    void mesasEComandas() {
        // Tables 1 and 2 have situation 4, and table 3 is inserted with all columns, with
        // situation 19 and a reservation name.
        sql("INSERT INTO mesa (mes_001, emp_001, mes_002, mes_003, sit_001) VALUES (1, 1, 'Mesa 1', 1, 4), (2, 1, 'Mesa 2', 2, 4), (9, 2, 'Outra', 9, 4)",
                "INSERT INTO mesa VALUES (3, 1, 'Mesa 3', 3, 19, 'Carlos', '9999', '2026-12-18', '20:00')",
                "INSERT INTO venda (emp_001, ven_001, sit_001, ven_015, ven_024, ven_025, ven_026, ven_009, ven_029) VALUES "
                        + "(1, 1, 8, NULL, 'M', 2, 2, 30.00, 1), (1, 2, 8, NULL, 'C', NULL, 150, 12.00, 2), "
                        + "(1, 3, 1, 1, 'C', NULL, 151, 5.00, 3), (1, 4, 1, NULL, 'C', NULL, 152, 0, 4), (2, 1, 8, NULL, 'C', NULL, 160, 0, 1)",
                "INSERT INTO venda_pag_antecipado (id_venda, id_empresa, valor) VALUES (1, 1, 10.00)");
    }

    @Test
    void listaVaziaDepoisDeJunhoDe2026() throws Exception {
        // The endpoint answers with an empty array for the same fixture from which the repository
        // query below returns four entries.
        mvc.perform(get("/mesas").param("idEmpresa", "1"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$").isEmpty());
    }

    @Test
    void listaMesasOcupadasOuReservadasEComandasAbertasDaEmpresa() {
        List<MesaEntity> mesas = mesaJdbcRepository.findAllByEmpresaId(1L, null);

        // a mesa livre (status 4) fica fora, como a consulta pede; a comanda 152, fechada sem ven_015, também
        assertThat(mesas).extracting(MesaEntity::getNro_mesa, MesaEntity::getId_mesa, MesaEntity::getId_Venda,
                        MesaEntity::getStatus, MesaEntity::getDesc_status, MesaEntity::getTipo_venda)
                .containsExactly(
                        tuple(2, 2L, 1, 8, "ABERTA", "M"),
                        tuple(3, 3L, null, 19, "RESERVADA", "M"),
                        tuple(150, null, 2, 8, "ABERTA", "C"),
                        tuple(151, null, 3, 15, "EM FECHAMENTO", "C"));
        MesaEntity mesa2 = mesas.get(0);
        assertThat(mesa2.getValor_antecipado()).isEqualByComparingTo("10.00");
        // The pending value is the sale total minus the advance payment: 30.00 minus 10.00 gives
        // 20.00.
        assertThat(mesa2.getValor_pendente()).isEqualByComparingTo("20.00");
        assertThat(mesas.get(1).getNome_reserva()).isEqualTo("Carlos");
        assertThat(mesas.get(2).getDescricao_mesa()).isEqualTo("COMANDA 150");

        // The second argument filters by sale type, and null, as in the first call, returns both
        // types.
        assertThat(mesaJdbcRepository.findAllByEmpresaId(1L, "C")).extracting(MesaEntity::getNro_mesa).containsExactly(150, 151);
        assertThat(mesaJdbcRepository.findAllByEmpresaId(1L, "M")).extracting(MesaEntity::getNro_mesa).containsExactly(2, 3);
    }

    @Test
    void marcaPedidoProntoNaoEntregueEmMesasEComandas() {
        // Sale 1 (table 2) and sale 2 (tab 150) each have a ready item not yet delivered. Sale 3
        // (tab 151) has one ready item already delivered and one item not ready, so neither
        // counts.
        sql("INSERT INTO vendaitem (emp_001, ven_001, ite_001, b_producao, b_entregue) VALUES "
                + "(1, 1, 1, true, false), (1, 2, 1, true, false), (1, 3, 1, true, true), (1, 3, 2, false, false)");
        List<MesaDTO.OutputMesa> mesas = mesaJdbcRepository.findAllByEmpresaId(1L, null).stream().map(mesaMapping::entityToDTO).toList();

        mesaService.pedidosProntosNaoEntregues(mesas);

        // The method changes the DTOs in place, and table 3 has no sale at all, so it stays false.
        assertThat(mesas).extracting(MesaDTO.OutputMesa::getNroMesa, MesaDTO.OutputMesa::getPedidoProntoNaoEntregue)
                .containsExactly(tuple(2, true), tuple(3, false), tuple(150, true), tuple(151, false));
    }

    @Test
    void marcaComandaMesmoSemMesaNaLista() {
        // A NULL delivered flag counts as not delivered, so tab 150 is marked even though the list
        // holds no tables.
        sql("INSERT INTO vendaitem (emp_001, ven_001, ite_001, b_producao, b_entregue) VALUES (1, 2, 1, true, NULL)");
        List<MesaDTO.OutputMesa> comandas = mesaJdbcRepository.findAllByEmpresaId(1L, "C").stream().map(mesaMapping::entityToDTO).toList();

        mesaService.pedidosProntosNaoEntregues(comandas);

        assertThat(comandas).allMatch(m -> m.getTipoVenda() == TipoVendaEnum.C)
                .extracting(MesaDTO.OutputMesa::getPedidoProntoNaoEntregue).containsExactly(true, false);
    }
}
