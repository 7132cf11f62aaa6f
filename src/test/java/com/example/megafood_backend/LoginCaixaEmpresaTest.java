package com.example.megafood_backend;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.example.megafood_backend.entity.EmpresaEntity;
import com.example.megafood_backend.service.EmpresaService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Covers login, the lookup of a company's open cash register and the company lookup with its tab
 * range and size names. Every test builds its rows with ApiTestSupport and calls the endpoints
 * through MockMvc, and the last one also calls EmpresaService directly.
 */
class LoginCaixaEmpresaTest extends ApiTestSupport {

    @Autowired
    EmpresaService empresaService;

    @Test
    void loginIgnoraCaixaEEspacosDoNome() throws Exception {
        empresaComCaixaAberto();

        // The user name is trimmed and matched regardless of case, and the response never includes
        // the password field.
        postJson("/usuarios/login", "{\"nomeUsuario\":\"  ANA \",\"senha\":\"segredo\",\"idEmpresa\":1}")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.id").value(10))
                .andExpect(jsonPath("$.nome").value("Ana Souza"))
                .andExpect(jsonPath("$.nomeUsuario").value("Ana"))
                .andExpect(jsonPath("$.senha").doesNotExist());
    }

    @Test
    void loginRecusaSenhaErradaCaixaFechadoECampoEmBranco() throws Exception {
        empresaComCaixaAberto();
        sql("INSERT INTO empresas VALUES (2, 1, 50)", "INSERT INTO caixa VALUES (2, 2, 10, '2026-12-18', '09:00', 5)");

        // The password comparison is case-sensitive, so the upper-case password gives 401.
        postJson("/usuarios/login", "{\"nomeUsuario\":\"ana\",\"senha\":\"SEGREDO\",\"idEmpresa\":1}")
                .andExpect(status().isUnauthorized())
                .andExpect(jsonPath("$.errorCode").value(401));
        // Company 2 has only a cash register with situation 5, which does not count as open, so
        // login fails with 404.
        postJson("/usuarios/login", "{\"nomeUsuario\":\"ana\",\"senha\":\"segredo\",\"idEmpresa\":2}")
                .andExpect(status().isNotFound())
                .andExpect(jsonPath("$.detailMessage").value("Nenhum caixa aberto foi encontrado"));
        // A blank name is rejected by validation before any lookup, and the message starts with
        // the generic invalid-fields text.
        postJson("/usuarios/login", "{\"nomeUsuario\":\" \",\"senha\":\"segredo\",\"idEmpresa\":1}")
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.errorCode").value(400))
                .andExpect(jsonPath("$.detailMessage").value(startsWith("Requisição possui campos inválidos. Nome de usuário obrigatório.")));
    }

    @Test
    void caixaAbertoMaisRecente() throws Exception {
        empresaComCaixaAberto();
        // Register 2 is expected because it is the latest one with situation 4 in company 1.
        // Register 3 is later but has situation 5, register 4 has the later hour but falls on the
        // previous day, and register 5 belongs to company 2.
        sql("INSERT INTO usuarios VALUES (11, 'Bruno', 'bruno', 'x', false, false)",
                "INSERT INTO caixa VALUES (2, 1, 11, '2026-12-18', '10:00', 4), (3, 1, 10, '2026-12-18', '11:00', 5), "
                        + "(4, 1, 10, '2026-12-17', '23:00', 4), (5, 2, 10, '2026-12-19', '08:00', 4)");

        mvc.perform(get("/caixas").param("idEmpresa", "1"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.id").value(2))
                .andExpect(jsonPath("$.dataAbertura").value("2026-12-18"))
                .andExpect(jsonPath("$.horaAbertura").value("10:00:00"))
                .andExpect(jsonPath("$.idSituacao").value(4))
                .andExpect(jsonPath("$.idUsuarioCaixa").value(11));
        // A company with no registers at all gives 404.
        mvc.perform(get("/caixas").param("idEmpresa", "3")).andExpect(status().isNotFound());
    }

    @Test
    void empresaComFaixaDeComandasETamanhos() throws Exception {
        sql("INSERT INTO empresas VALUES (1, 100, 200)",
                "INSERT INTO desc_tamanho_material VALUES (1, 'Pequeno', 'Médio', 'Grande', 'Gigante', 'Extra', 'Metro', 'Meio metro')");

        // Company 1 is seeded with tab numbers from 100 to 200, and its size names come from the
        // desc_tamanho_material row keyed by the same id.
        mvc.perform(get("/empresas").param("id", "1"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.id").value(1))
                .andExpect(jsonPath("$.numeroCaomandaInicio").value(100))
                .andExpect(jsonPath("$.numeroCaomandaFim").value(200))
                .andExpect(jsonPath("$.tamanhoP").value("Pequeno"))
                .andExpect(jsonPath("$.tamanhoGG").value("Gigante"))
                .andExpect(jsonPath("$.tamanhoMeioMetro").value("Meio metro"));
        mvc.perform(get("/empresas").param("id", "2"))
                .andExpect(status().isNotFound())
                .andExpect(jsonPath("$.detailMessage").value("Empresa não encontrada para o ID 2"));

        // empresa e tamanhos se referem um ao outro: toString e hashCode terminam
        EmpresaEntity empresa = empresaService.findById(1L);
        assertThat(empresa.toString()).contains("id=1");
        // Two separate lookups must give equal hash codes, so hashCode depends on the entity's
        // values and returns without looping through the company and size references.
        assertThat(empresa.hashCode()).isEqualTo(empresaService.findById(1L).hashCode());
    }
}
