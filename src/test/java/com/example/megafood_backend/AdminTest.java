/*
 * Exercises the device endpoints end to end over MockMvc against the database seeded by
 * ApiTestSupport: license lookup, device enabling with login and permission checks, the device
 * limit, bulk deletion and the published API documentation. Each test starts from company 1 with
 * user 10, who may enable devices, and user 11, who may not, then checks both the JSON response
 * and the admin and api tables directly.
 */
package com.example.megafood_backend;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.hamcrest.Matchers.hasKey;
import static org.hamcrest.Matchers.not;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.example.megafood_backend.exception.BadRequestException;
import com.example.megafood_backend.repository.jdbc.AdminJdbcRepository;
import com.example.megafood_backend.service.AdminService;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class AdminTest extends ApiTestSupport {

    /**
     * Request body for enabling a device, with the uuid left as a format slot so that each test
     * can register a different device.
     */
    static final String DISPOSITIVO = "{\"nomeUsuario\":\"ana\",\"senha\":\"segredo\",\"idEmpresa\":1,\"uuid\":\"%s\",\"descricao\":\"Tablet\"}";

    @Autowired
    AdminService adminService;

    @Autowired
    AdminJdbcRepository adminJdbcRepository;

    @BeforeEach
    void usuarios() {
        empresaComCaixaAberto();
        // User 11 gets false in both flag columns, while user 10 from the shared fixture gets true
        // in both, which is what separates an allowed user from a refused one.
        sql("INSERT INTO usuarios VALUES (11, 'Bruno', 'bruno', 'x', false, false)");
    }

    /**
     * Counts rows across all companies, so it measures whether a request wrote anything at all.
     */
    int dispositivos() {
        return jdbc.queryForObject("SELECT count(*) FROM admin", Integer.class);
    }

    @Test
    void licencaDoDispositivo() throws Exception {
        // One enabled device for the first user and one disabled device for the second, under
        // different uuids.
        sql("INSERT INTO admin (nome_usuario, \"idEmpresa\", habilitado, descricao, uuid) VALUES ('Ana', 1, true, 'Tablet', 'u-1'), ('bruno', 1, false, 'Velho', 'u-2')");

        postJson("/admin/license", "{\"nomeUsuario\":\"Ana\",\"uuid\":\"u-1\"}")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.nomeUsuario").value("Ana"))
                .andExpect(jsonPath("$.habilitado").value(true));
        postJson("/admin/license", "{\"nomeUsuario\":\"bruno\",\"uuid\":\"u-2\"}").andExpect(jsonPath("$.habilitado").value(false));
        // The stored name differs only in case, yet the test expects a match, so a known user
        // asking from a new uuid while enabled is refused.
        postJson("/admin/license", "{\"nomeUsuario\":\"ANA\",\"uuid\":\"u-9\"}")
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.detailMessage").value("Usuário já logado em outro dispositivo"));
        // For a disabled user the new uuid is not refused: the response is 200 with habilitado
        // false, and the final assertion shows that nothing was stored for that uuid.
        postJson("/admin/license", "{\"nomeUsuario\":\"bruno\",\"uuid\":\"u-9\"}")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.habilitado").value(false));

        assertThat(adminJdbcRepository.findByUuid("u-1")).hasValueSatisfying(a -> assertThat(a.getNomeUsuario()).isEqualTo("Ana"));
        assertThat(adminJdbcRepository.findByUuid("u-9")).isEmpty();
    }

    @Test
    void habilitaDispositivo() throws Exception {
        postJson("/admin/habilitar-dispositivo", DISPOSITIVO.formatted("u-1"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.nomeUsuario").value("ana"))
                .andExpect(jsonPath("$.habilitado").value(true))
                .andExpect(jsonPath("$.uuid").value("u-1"))
                .andExpect(jsonPath("$.descricao").value("Tablet"));

        assertThat(jdbc.queryForMap("SELECT \"idEmpresa\", habilitado FROM admin WHERE uuid = 'u-1'"))
                .containsEntry("idEmpresa", 1L).containsEntry("habilitado", true);
    }

    @Test
    void recusaSenhaErradaEUsuarioSemPermissao() throws Exception {
        // A wrong password and a user without the permission flag both give 400 with distinct
        // messages, and the count below shows that neither attempt inserted a row.
        postJson("/admin/habilitar-dispositivo", DISPOSITIVO.formatted("u-1").replace("segredo", "errada"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.detailMessage").value("Usuário ou senha inválidos"));
        postJson("/admin/habilitar-dispositivo", DISPOSITIVO.formatted("u-1").replace("\"ana\",\"senha\":\"segredo\"", "\"bruno\",\"senha\":\"x\""))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.detailMessage").value("Usuário não tem permissão para habilitar dispositivo"));
        assertThat(dispositivos()).isZero();
    }

    /**
     * With no row in the api table, the first device of the company is accepted and the second is
     * refused, leaving exactly one row.
     */
    @Test
    void semLinhaNaApiPassaSoOPrimeiroDispositivoDaEmpresa() throws Exception {
        postJson("/admin/habilitar-dispositivo", DISPOSITIVO.formatted("u-1")).andExpect(status().isOk());
        postJson("/admin/habilitar-dispositivo", DISPOSITIVO.formatted("u-2"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.detailMessage").value("Quantidade máxima de dispositivos ultrapassada."));
        assertThat(dispositivos()).isOne();
    }

    @Test
    void valorGuardadoQueNaoEMultiploERecusado() {
        // The stored value 5.0 is expected to make the check throw the generic invalid-operation
        // error rather than act as a limit.
        sql("INSERT INTO api VALUES (1, 5.0)");

        assertThatThrownBy(() -> adminService.validarTotalDispositivos(1L))
                .isInstanceOf(BadRequestException.class)
                .hasMessage("Foi constatado uma operação inválida.");
    }

    @Test
    void removeTodosOsDispositivos() throws Exception {
        // The two devices belong to different companies, and both are removed, so the deletion is
        // not limited to one company.
        sql("INSERT INTO admin (nome_usuario, \"idEmpresa\", habilitado, descricao, uuid) VALUES ('Ana', 1, true, 'Tablet', 'u-1'), ('bruno', 2, true, 'Celular', 'u-2')");

        mvc.perform(delete("/admin/delete-all")).andExpect(status().isNoContent());
        assertThat(dispositivos()).isZero();
    }

    @Test
    void documentacaoDaApi() throws Exception {
        // The generated OpenAPI document must list the sale, device and table paths while leaving
        // out the bulk delete endpoint, and the Swagger UI page must be served.
        mvc.perform(get("/v3/api-docs"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.paths", hasKey("/vendas/itens/save")))
                .andExpect(jsonPath("$.paths", hasKey("/admin/habilitar-dispositivo")))
                .andExpect(jsonPath("$.paths", hasKey("/mesas")))
                .andExpect(jsonPath("$.paths", not(hasKey("/admin/delete-all"))));
        mvc.perform(get("/swagger-ui/index.html")).andExpect(status().isOk());
    }
}
