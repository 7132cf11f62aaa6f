/*
 * Drives the sales HTTP endpoints end to end: opening a sale on a table or tab, adding items with
 * optionals, promotion prices, marking an item delivered, and closing, reopening and reading a
 * sale. Each test seeds rows with SQL through helpers inherited from ApiTestSupport, calls an
 * endpoint through postJson or mvc, and then checks both the JSON response and the stored rows.
 * The @BeforeEach seed runs before every test, so the products, unit, optional and second user
 * always exist. The local helpers venda and vendaNoBanco always work on company 1.
 */
package com.example.megafood_backend;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VendaTest extends ApiTestSupport {

    /**
     * One item of product 100, quantity 2 at 6.50 (valorTotal 13.00), with optional 2.
     * numeraPedidosEItensESomaOTotalDaVenda edits this text with String.replace, so the opcionais
     * fragment and the closing "}]}" must stay exactly as written.
     */
    static final String ITEM_COM_OPCIONAL = "{\"idEmpresa\":1,\"idVenda\":1,\"idUsuario\":10,\"itens\":[{\"idEmpresa\":1,\"idVenda\":1,"
            + "\"idProduto\":100,\"quantidade\":2,\"valor\":6.50,\"valorTotal\":13.00,\"observacao\":\"sem gelo\",\"idUsuario\":10,"
            + "\"opcionais\":[{\"id\":2,\"idEmpresa\":1}]}]}";

    @BeforeEach
    void cardapio() {
        empresaComCaixaAberto();
        sql("INSERT INTO usuarios VALUES (11, 'Bruno', 'bruno', 'x', false, false)",
                "INSERT INTO unidades VALUES (1, 1, 'Unidade', 'UN', 4)",
                "INSERT INTO materiais (mat_001, emp_001, mat_003, mat_004, uni_001, mat_008, mtp_001, cat_001, sit_001) VALUES "
                        + "(100, 1, 'Refrigerante', '5001', 1, 6.50, 1, 1, 4), (101, 1, 'Pizza', '5002', 1, 40.00, 1, 2, 4)",
                "INSERT INTO opcional VALUES (2, 1, 'Limão', 0.50, 4)");
    }

    /**
     * The sale id is written to ven_029 as well, which is why a sale created by the API with id 1
     * is expected to have ven_029 = 1. The parameters fill sit_001, ven_015, ven_024 (type),
     * ven_025 (idMesa) and ven_026 (number), in that order.
     */
    void venda(int id, int situacao, Integer ven015, String tipo, Integer idMesa, int numero) {
        jdbc.update("INSERT INTO venda (emp_001, ven_001, sit_001, ven_015, ven_024, ven_025, ven_026, ven_029) VALUES (1, ?, ?, ?, ?, ?, ?, ?)",
                id, situacao, ven015, tipo, idMesa, numero, id);
    }

    /**
     * Returns the raw row keyed by column name, so assertions use JDBC value types: some columns
     * compare as Integer, others as Long.
     */
    Map<String, Object> vendaNoBanco(int id) {
        return jdbc.queryForMap("SELECT * FROM venda WHERE emp_001 = 1 AND ven_001 = ?", id);
    }

    @Test
    void abreVendaNaMesa() throws Exception {
        // The first sale gets id 1, and a newly opened sale reports situation 8.
        postJson("/vendas/save", "{\"idEmpresa\":1,\"tipoVenda\":\"M\",\"idMesa\":3,\"nroMesa\":5,\"idUsuario\":10,\"idCaixa\":1,\"nomeDispositivo\":\"tablet\"}")
                .andExpect(status().isCreated())
                .andExpect(jsonPath("$.idVenda").value(1))
                .andExpect(jsonPath("$.tipoVenda").value("M"))
                .andExpect(jsonPath("$.situacao").value(8));

        Map<String, Object> venda = vendaNoBanco(1);
        // Checks where each request field lands: idMesa in ven_025, nroMesa in ven_026, idUsuario
        // in usu_001_1, idCaixa in id_caixa_abertura and nomeDispositivo in terminal_abertura.
        assertThat(venda).containsEntry("ven_025", 3).containsEntry("ven_026", 5).containsEntry("ven_029", 1L)
                .containsEntry("usu_001_1", 10L).containsEntry("id_caixa_abertura", 1L).containsEntry("terminal_abertura", "tablet");
        assertThat(venda.get("dat_001_1")).isNotNull();
    }

    @Test
    void recusaVendaEmMesaOuComandaJaAberta() throws Exception {
        venda(1, 8, null, "M", 3, 5);
        // Sale 2 is a tab with number 150 in situation 21. The rejection below shows that this
        // situation also counts as open.
        venda(2, 21, null, "C", null, 150);

        postJson("/vendas/save", "{\"idEmpresa\":1,\"tipoVenda\":\"M\",\"idMesa\":3,\"nroMesa\":5,\"idUsuario\":10,\"idCaixa\":1}")
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.errorCode").value(400));
        // A tab number that is already in use is refused, even with a different idMesa.
        postJson("/vendas/save", "{\"idEmpresa\":1,\"tipoVenda\":\"C\",\"idMesa\":1,\"nroMesa\":150,\"idUsuario\":10,\"idCaixa\":1}")
                .andExpect(status().isBadRequest());
        // A free number is accepted. The new sale gets id 3, after the two seeded ids.
        postJson("/vendas/save", "{\"idEmpresa\":1,\"tipoVenda\":\"C\",\"idMesa\":1,\"nroMesa\":151,\"idUsuario\":10,\"idCaixa\":1}")
                .andExpect(status().isCreated())
                .andExpect(jsonPath("$.idVenda").value(3));
    }

    @Test
    void recusaVendaSemEmpresaCaixaOuUsuario() throws Exception {
        // Missing idEmpresa fails validation (400). Unknown company 2, cash register 9 or user 99
        // each give 404 instead.
        postJson("/vendas/save", "{\"tipoVenda\":\"B\",\"idMesa\":1,\"nroMesa\":1,\"idUsuario\":10,\"idCaixa\":1}")
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.detailMessage").value(startsWith("Requisição possui campos inválidos. ID da empresa obrigatório.")));
        postJson("/vendas/save", "{\"idEmpresa\":2,\"tipoVenda\":\"B\",\"idMesa\":1,\"nroMesa\":1,\"idUsuario\":10,\"idCaixa\":1}")
                .andExpect(status().isNotFound());
        postJson("/vendas/save", "{\"idEmpresa\":1,\"tipoVenda\":\"B\",\"idMesa\":1,\"nroMesa\":1,\"idUsuario\":10,\"idCaixa\":9}")
                .andExpect(status().isNotFound());
        postJson("/vendas/save", "{\"idEmpresa\":1,\"tipoVenda\":\"B\",\"idMesa\":1,\"nroMesa\":1,\"idUsuario\":99,\"idCaixa\":1}")
                .andExpect(status().isNotFound());
        // None of the refused requests may leave a row behind.
        assertThat(jdbc.queryForObject("SELECT count(*) FROM venda", Integer.class)).isZero();
    }

    @Test
    void insereItemComOpcional() throws Exception {
        venda(1, 8, null, "M", 3, 5);

        // The sale total stays 13.00 (2 × 6.50), so the optional's 0.50 is not added. A new item
        // starts as not delivered.
        postJson("/vendas/itens/save", ITEM_COM_OPCIONAL)
                .andExpect(status().isCreated())
                .andExpect(jsonPath("$.valor").value(13.00))
                .andExpect(jsonPath("$.itens[0].descricao").value("Refrigerante"))
                .andExpect(jsonPath("$.itens[0].observacao").value("sem gelo"))
                .andExpect(jsonPath("$.itens[0].entregue").value(false))
                .andExpect(jsonPath("$.itens[0].opcionais[0].descricao").value("Limão"));

        // The optional is linked to the sale's first item (vendaitem 1).
        assertThat(jdbc.queryForList("SELECT id_opcional FROM vendaitemopcional WHERE id_empresa = 1 AND id_venda = 1 AND id_vendaitem = 1", Long.class))
                .containsExactly(2L);
    }

    @Test
    void numeraPedidosEItensESomaOTotalDaVenda() throws Exception {
        venda(1, 8, null, "M", 3, 5);

        postJson("/vendas/itens/save", ITEM_COM_OPCIONAL).andExpect(status().isCreated());
        // The first replace must run first. On the original text, "}]}" first matches inside the
        // opcionais array, so the pizza item would be inserted there. This post sends the soda
        // again without an optional, plus one pizza at 40.
        postJson("/vendas/itens/save", ITEM_COM_OPCIONAL.replace("\"opcionais\":[{\"id\":2,\"idEmpresa\":1}]", "\"opcionais\":[]")
                        .replace("}]}", "},{\"idEmpresa\":1,\"idVenda\":1,\"idProduto\":101,\"quantidade\":1,\"valor\":40,\"valorTotal\":40,\"idUsuario\":10}]}"))
                .andExpect(status().isCreated())
                .andExpect(jsonPath("$.valor").value(66.00))
                .andExpect(jsonPath("$.itens.length()").value(3));

        // Each row is item/order number/gar_001. Items are numbered 1 to 3 across both posts. The
        // order number is 1 for the first post and 2 for both items of the second. gar_001 holds
        // 10, the posted idUsuario.
        assertThat(jdbc.queryForList("SELECT ite_001 || '/' || numero_pedido || '/' || gar_001 FROM vendaitem ORDER BY ite_001", String.class))
                .containsExactly("1/1/10", "2/2/10", "3/2/10");
        // Compared as a string, so the two-decimal scale is checked along with the value.
        assertThat(vendaNoBanco(1).get("ven_009")).hasToString("66.00");
    }

    @Test
    void usaOPrecoDaPromocaoEmAndamento() throws Exception {
        venda(1, 8, null, "M", 3, 5);
        // Promotion 1 spans the whole day, so it is running whenever the test runs, and it prices
        // code '5002' at 9.99. Promotion 2 has an empty 00:00–00:00 window, so its 1.00 price for
        // '5001' must not apply.
        sql("INSERT INTO promocao VALUES (1, true, true, '00:00', '23:59:59.999'), (2, true, true, '00:00', '00:00')",
                "INSERT INTO promocao_itens VALUES (1, 1, 1, '5002', 40.00, 9.99, 4), (2, 2, 1, '5001', 6.50, 1.00, 4)");

        postJson("/vendas/itens/save", "{\"idEmpresa\":1,\"idVenda\":1,\"idUsuario\":10,\"itens\":[{\"idEmpresa\":1,\"idVenda\":1,"
                        + "\"idProduto\":101,\"quantidade\":0.5,\"valor\":40,\"valorTotal\":20,\"idUsuario\":10,\"itemFracionado\":1},"
                        + "{\"idEmpresa\":1,\"idVenda\":1,\"idProduto\":100,\"quantidade\":1,\"valor\":6.50,\"valorTotal\":6.50,\"idUsuario\":10}]}")
                .andExpect(status().isCreated())
                .andExpect(jsonPath("$.itens[0].idProduto").value(100))
                .andExpect(jsonPath("$.itens[0].valor").value(6.50))
                .andExpect(jsonPath("$.itens[1].valor").value(9.99))
                .andExpect(jsonPath("$.itens[1].valorTotal").value(5.00))
                .andExpect(jsonPath("$.valor").value(11.50));
    }

    @Test
    void marcaItemEntregue() throws Exception {
        venda(1, 8, null, "M", 3, 5);
        // Seeds item 1 as not delivered.
        sql("INSERT INTO vendaitem (emp_001, ven_001, ite_001, mat_001, ite_002, ite_003, ite_005, b_entregue) VALUES (1, 1, 1, 100, 1, 6.50, 6.50, false)");

        postJson("/vendas/itens/entregue", "{\"id\":1,\"idEmpresa\":1,\"idVenda\":1}")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.id").value(1))
                .andExpect(jsonPath("$.entregue").value(true));
        // The flag must be persisted, not only returned in the response.
        assertThat(jdbc.queryForObject("SELECT b_entregue FROM vendaitem", Boolean.class)).isTrue();

        // An item id that does not exist in the sale gives 404.
        postJson("/vendas/itens/entregue", "{\"id\":2,\"idEmpresa\":1,\"idVenda\":1}").andExpect(status().isNotFound());
    }

    @Test
    void fechaVenda() throws Exception {
        venda(1, 8, null, "M", 3, 5);

        // Closing sets situation 1 and records the closing user.
        postJson("/vendas/close", "{\"idEmpresa\":1,\"idVenda\":1,\"idUsuario\":10,\"qtdClientes\":3,\"qtdCouvertMasc\":1,\"qtdCouvertFem\":2}")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.situacao").value(1))
                .andExpect(jsonPath("$.idUsuarioFechamento").value(10));

        Map<String, Object> venda = vendaNoBanco(1);
        // qtdClientes, qtdCouvertMasc and qtdCouvertFem land in nro_pessoas, nro_couvert_m and
        // nro_couvert_f. Closing also sets ven_015 to 1.
        assertThat(venda).containsEntry("sit_001", 1).containsEntry("ven_015", 1).containsEntry("nro_pessoas", 3)
                .containsEntry("nro_couvert_m", 1).containsEntry("nro_couvert_f", 2).containsEntry("usu_001_2", 10L);
        assertThat(venda.get("dat_001_2")).isNotNull();
        // The same sale id under company 2 is not found.
        postJson("/vendas/close", "{\"idEmpresa\":2,\"idVenda\":1,\"idUsuario\":10,\"qtdClientes\":3,\"qtdCouvertMasc\":1,\"qtdCouvertFem\":2}")
                .andExpect(status().isNotFound());
    }

    @Test
    void reabreVendaComPermissao() throws Exception {
        // Seeds a closed tab, in situation 1 with ven_015 = 1.
        venda(1, 1, 1, "C", null, 150);

        postJson("/vendas/reopen", "{\"idEmpresa\":1,\"idVenda\":1,\"idUsuario\":10}")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.situacao").value(8));
        // Reopening returns the sale to situation 8, the state of an open sale.
        assertThat(vendaNoBanco(1)).containsEntry("sit_001", 8);
    }

    @Test
    void recusaReaberturaSemPermissaoOuDeVendaInexistente() throws Exception {
        venda(1, 1, 1, "C", null, 150);

        // User 11, seeded in cardapio, is refused with a fixed message.
        postJson("/vendas/reopen", "{\"idEmpresa\":1,\"idVenda\":1,\"idUsuario\":11}")
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.detailMessage").value("Usuário não tem permissão para reabrir mesa/comanda"));
        // A refused reopen must leave the sale closed.
        assertThat(vendaNoBanco(1)).containsEntry("sit_001", 1);
        postJson("/vendas/reopen", "{\"idEmpresa\":1,\"idVenda\":2,\"idUsuario\":10}").andExpect(status().isNotFound());
    }

    @Test
    void leVendaComItensOrdenados() throws Exception {
        venda(1, 8, null, "M", 3, 5);
        // Item 2 has no item_fracionado. Fractional items 1 and 3 were entered at 10:05 and 10:01.
        sql("INSERT INTO vendaitem (emp_001, ven_001, ite_001, mat_001, ite_002, ite_003, ite_005, item_fracionado, data_hora_lancamento) VALUES "
                        + "(1, 1, 1, 101, 0.5, 40, 20, 1, '2026-12-18 10:05'), (1, 1, 2, 100, 1, 6.50, 6.50, NULL, '2026-12-18 10:07'), "
                        + "(1, 1, 3, 101, 0.5, 40, 20, 1, '2026-12-18 10:01')",
                "INSERT INTO vendaitemopcional VALUES (1, 1, 2, 2)");

        mvc.perform(get("/vendas").param("id", "1"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.idVenda").value(1))
                .andExpect(jsonPath("$.itens[*].id").value(contains(2, 3, 1)))
                .andExpect(jsonPath("$.itens[0].descricao").value("Refrigerante"))
                .andExpect(jsonPath("$.itens[0].opcionais[0].descricao").value("Limão"));
        // A sale id that does not exist gives 404.
        mvc.perform(get("/vendas").param("id", "2")).andExpect(status().isNotFound());
    }
}
