/*
 * Lists a company's products from materiais with their unit, size prices and reference code,
 * optionally narrowed to one category and sorted by mat_003. The statement is a fixed part
 * followed by the optional category clause and then the ORDER BY. Only the company id is bound,
 * and rows map by label onto ProdutoEntity.
 */
package com.example.megafood_backend.repository.jdbc;

import com.example.megafood_backend.entity.ProdutoEntity;
import com.example.megafood_backend.exception.MegaFoodException;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
@RequiredArgsConstructor
public class ProdutoJdbcRepository {

    Logger log = LoggerFactory.getLogger(ProdutoJdbcRepository.class);

    private final NamedParameterJdbcTemplate jdbcTemplate;

    public List<ProdutoEntity> findAllByEmpresaIdAndCategoriaId(Long empresaId, Integer categoriaId) {
        try {
            // The category id is written into the text as a number: 12 gives "AND m.sit_001=4 AND
            // m.cat_001 = 12 ORDER BY m.mat_003". A null id keeps every category. The leading
            // space separates the clause from the one before it, and the clause must come before
            // ORDER BY.
            String sqlCategoria = "";
            String sqlOrderBy = " ORDER BY m.mat_003";

            if (categoriaId != null) {
                sqlCategoria = " AND m.cat_001 = " + categoriaId;
            }

            // The inner join to unidades on unit and company drops products without a matching
            // unit row. quantidade is always 1.00, and cod_impressora becomes 0 when mat_021 is
            // NULL.
            String sql = "SELECT m.mat_001 AS id_material,\n" +
                    "     m.mat_003 AS descricao,\n" +
                    "     m.cat_001 AS id_categoria,\n" +
                    "     u.uni_003 AS unidade,\n" +
                    "     m.tamanho_padrao,\n" +
                    "     m.b_venda_tamanho,\n" +
                    "     m.valor_tam_p,\n" +
                    "     m.valor_tam_m,\n" +
                    "     m.valor_tam_g,\n" +
                    "     m.valor_tam_gg,\n" +
                    "     m.valor_tam_extra,\n" +
                    "     m.valor_tam_metro,\n" +
                    "     m.valor_tam_meio_metro,\n" +
                    "     mat_004 AS cod_ref,\n" +
                    "     1.00 AS quantidade,\n" +
                    "     m.valor_tabela2 AS valor_unit_prazo,\n" +
                    "     coalesce(m.mat_021, 0) AS cod_impressora,\n" +
                    "     m.mat_008 AS valor_unit,\n" +
                    "     m.foto_cardapio AS foto\n" +
                    "FROM materiais m\n" +
                    "JOIN unidades u ON m.uni_001 = u.uni_001 AND m.emp_001 = u.emp_001\n" +
                    "WHERE m.emp_001 = :empresaId\n" +
                    "  AND m.sit_001=4" +
                    sqlCategoria +
                    sqlOrderBy;

            MapSqlParameterSource parameters = new MapSqlParameterSource();
            parameters.addValue("empresaId", empresaId);

            // Labels such as id_material and valor_unit_prazo fill camel-case properties of
            // ProdutoEntity, and rows arrive sorted by mat_003.
            return this.jdbcTemplate.query(sql, parameters, new BeanPropertyRowMapper<>(ProdutoEntity.class));
        } catch (Exception e) {
            log.error("Error: {}", e.getMessage());
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Falha ao buscar produtos");
        }
    }

}
