package com.example.megafood_backend;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Base dos testes: a aplicação inteira contra o PostgreSQL das configurações. Cada teste insere as
 * suas linhas; todas as tabelas são esvaziadas antes e depois dele.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ApiTestSupport {

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    @BeforeEach
    @AfterEach
    void limparBanco() {
        jdbc.execute("TRUNCATE admin, api, caixa, empresas, desc_tamanho_material, usuarios, unidades, materiais, "
                + "categoria, opcional, opicional_produto, mesa, venda, vendaitem, vendaitemopcional, "
                + "venda_pag_antecipado, promocao, promocao_itens RESTART IDENTITY");
    }

    protected void sql(String... statements) {
        jdbc.batchUpdate(statements);
    }

    /** Empresa 1 com o usuário 10 (Ana, senha "segredo", pode habilitar dispositivo e reabrir venda) e o caixa 1 aberto. */
    protected void empresaComCaixaAberto() {
        sql("INSERT INTO empresas VALUES (1, 100, 200)",
                "INSERT INTO usuarios VALUES (10, 'Ana Souza', 'Ana', 'segredo', true, true)",
                "INSERT INTO caixa VALUES (1, 1, 10, '2026-12-18', '08:00', 4)");
    }

    protected ResultActions postJson(String url, String json) throws Exception {
        return mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(json));
    }
}
