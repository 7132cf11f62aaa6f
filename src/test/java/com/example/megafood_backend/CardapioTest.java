/*
 * Checks the menu endpoints against a seeded catalogue for company 1, plus one category and
 * product of company 2 that must never show up. The category listing keeps only active categories
 * marked for the app and counts only their active products, while the product listing returns
 * every product of the company sorted by description with its unit, optionals and photo. The last
 * test writes a product through the JPA repository and reads it back over HTTP.
 */
package com.example.megafood_backend;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.example.megafood_backend.entity.ProdutoEntity;
import com.example.megafood_backend.entity.UnidadeEntity;
import com.example.megafood_backend.repository.jpa.ProdutoJpaRepository;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class CardapioTest extends ApiTestSupport {

    @Autowired
    ProdutoJpaRepository produtoJpaRepository;

    @BeforeEach
    void cardapio() {
        // Units are keyed by id and company, so unit 1 exists for both companies and unit 2 for
        // company 1 is the KG one. Among app categories only category 2 has the last column set,
        // and the fractioned listing returns only that category.
        sql("INSERT INTO unidades VALUES (1, 1, 'Unidade', 'UN', 4), (2, 1, 'Quilo', 'KG', 4), (1, 2, 'Unidade', 'UN', 4)",
                // 1 e 2 ativas no app; 3 inativa; 4 fora do app; 9 de outra empresa
                "INSERT INTO categoria VALUES (1, 1, 'Bebidas', 4, 1, 0), (2, 1, 'Pizzas', 4, 1, 1), (3, 1, 'Antigas', 5, 1, 1), "
                        + "(4, 1, 'Balcão', 4, NULL, 1), (9, 2, 'Outra', 4, 1, 1)",
                "INSERT INTO materiais (mat_001, emp_001, mat_003, mat_004, uni_001, mat_008, mtp_001, cat_001, sit_001, foto_cardapio, valor_tabela2) VALUES "
                        + "(100, 1, 'Refrigerante', '5001', 1, 6.50, 1, 1, 4, '\\x010203', 7.00), (101, 1, 'Suco', '5002', 1, 8.00, 1, 1, 4, NULL, NULL), "
                        + "(102, 1, 'Cha', '5003', 1, 5.00, 1, 1, 5, NULL, NULL), (103, 1, 'Pizza', '5004', 2, 40.00, 1, 2, 4, NULL, NULL), "
                        + "(104, 1, 'Pao', '5005', 1, 1.00, 1, 4, 4, NULL, NULL), (200, 2, 'Outro', '9', 1, 1.00, 1, 9, 4, NULL, NULL)",
                "INSERT INTO opcional VALUES (1, 1, 'Gelo', 0, 4), (2, 1, 'Limão', 0.50, 4)",
                "INSERT INTO opicional_produto VALUES (1, 100, 1, 1, 0, 0), (2, 100, 2, 1, 1, 2)");
    }

    @Test
    void categoriasAtivasDoAppComProdutosAtivos() throws Exception {
        // Bebidas counts 2 because the third product in it, with situation 5, is left out of the
        // count, and Pizzas counts its single product.
        mvc.perform(get("/categorias").param("idEmpresa", "1"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.length()").value(2))
                .andExpect(jsonPath("$[0].id").value(1))
                .andExpect(jsonPath("$[0].descricao").value("Bebidas"))
                .andExpect(jsonPath("$[0].nroProdutos").value(2))
                .andExpect(jsonPath("$[1].descricao").value("Pizzas"))
                .andExpect(jsonPath("$[1].nroProdutos").value(1));
    }

    @Test
    void categoriasFracionadas() throws Exception {
        mvc.perform(get("/categorias/fracionados").param("idEmpresa", "1"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.length()").value(1))
                .andExpect(jsonPath("$[0].id").value(2))
                .andExpect(jsonPath("$[0].nroProdutos").value(1));
    }

    @Test
    void produtosComUnidadeOpcionaisEFoto() throws Exception {
        // The list is alphabetical and still holds the situation-5 product and the product of the
        // category outside the app, so this endpoint does not apply the category filters. Index 3
        // is product 100, whose codRef comes from mat_004, whose valorUnitPrazo comes from
        // valor_tabela2, and whose stored bytes come back as the text in foto.
        mvc.perform(get("/produtos").param("idEmpresa", "1"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$[*].descricao").value(contains("Cha", "Pao", "Pizza", "Refrigerante", "Suco")))
                .andExpect(jsonPath("$[2].unidade").value("KG"))
                .andExpect(jsonPath("$[3].id").value(100))
                .andExpect(jsonPath("$[3].unidade").value("UN"))
                .andExpect(jsonPath("$[3].codRef").value("5001"))
                .andExpect(jsonPath("$[3].valorUnitPrazo").value(7.00))
                .andExpect(jsonPath("$[3].foto").value("AQID"))
                .andExpect(jsonPath("$[3].opcionais[*].descricao").value(containsInAnyOrder("Gelo", "Limão")))
                .andExpect(jsonPath("$[3].opcionais[?(@.id == 2)].sabores").value(contains(2)))
                .andExpect(jsonPath("$[4].foto").doesNotExist());
    }

    @Test
    void produtosDeUmaCategoria() throws Exception {
        // Filtering by category 2 leaves only the pizza.
        mvc.perform(get("/produtos").param("idEmpresa", "1").param("idCategoria", "2"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.length()").value(1))
                .andExpect(jsonPath("$[0].descricao").value("Pizza"));
    }

    @Test
    void produtoGravadoPeloRepositorioComSuaUnidade() throws Exception {
        // emp_001 é chave e metade da chave da unidade: a gravação não pode repetir a coluna.
        UnidadeEntity quilo = new UnidadeEntity();
        // Both parts of the unit's key are set, so the product refers to unit 2 of company 1,
        // which is KG.
        quilo.setUni001(2);
        quilo.setEmp001(1L);
        // saveAndFlush writes the row at once, so the request that follows finds it. Agua sorts
        // before Pizza, so the new product is at index 0.
        produtoJpaRepository.saveAndFlush(ProdutoEntity.builder().id(105L).emp001(1L).descricao("Agua").unidade(quilo)
                .valorUnit(BigDecimal.ONE).tipoMaterial(1).categoriaId(2).situacao(4).build());
        mvc.perform(get("/produtos").param("idEmpresa", "1").param("idCategoria", "2"))
                .andExpect(jsonPath("$[0].descricao").value("Agua"))
                .andExpect(jsonPath("$[0].unidade").value("KG"));
    }
}
