/*
 * Lists a company's categories together with how many products each has, mapped by column label
 * onto CategoriaEntity. Both methods run the same join and bind the company id by name. The second
 * method adds one filter, so it returns only categories whose permite_fracionar flag is also 1.
 */
package com.example.megafood_backend.repository.jdbc;

import com.example.megafood_backend.entity.CategoriaEntity;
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
public class CategoriaJdbcRepository {

    Logger log = LoggerFactory.getLogger(CategoriaJdbcRepository.class);

    private final NamedParameterJdbcTemplate jdbcTemplate;

    public List<CategoriaEntity> findAllByEmpresaId(Long empresaId) {
        try {
            // The inner join to the per-category count keeps only categories with at least one
            // materiais row at sit_001=4 for the same company. For example, category 7 with three
            // such rows returns nro_produtos 3, and a category with none is left out.
            // COALESCE(...,0)=1 treats a NULL flag as not set.
            String sql = "SELECT c.cat_001 AS id_categoria,\n" +
                    "       c.cat_002 AS descricao,\n" +
                    "       sub_mat.nro_produtos\n" +
                    "FROM categoria c\n" +
                    "JOIN\n" +
                    "  (SELECT cat_001,\n" +
                    "          emp_001,\n" +
                    "          count(1) AS nro_produtos\n" +
                    "   FROM materiais\n" +
                    "   WHERE sit_001=4\n" +
                    "   GROUP BY cat_001,\n" +
                    "            emp_001) sub_mat ON sub_mat.cat_001=c.cat_001\n" +
                    "AND c.emp_001=sub_mat.emp_001\n" +
                    "WHERE c.sit_001=4\n" +
                    "  AND COALESCE(c.categoria_mobile, 0) = 1\n" +
                    "  AND c.emp_001 = :empresaId\n" +
                    "ORDER BY descricao";

            MapSqlParameterSource parameters = new MapSqlParameterSource();
            parameters.addValue("empresaId", empresaId);

            // BeanPropertyRowMapper matches the labels id_categoria, descricao and nro_produtos to
            // camel-case properties such as idCategoria. If an alias is renamed, its property
            // silently stops being filled.
            return this.jdbcTemplate.query(sql, parameters, new BeanPropertyRowMapper<>(CategoriaEntity.class));
        } catch (Exception e) {
            log.error("Error: {}", e.getMessage());
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Falha ao buscar categorias");
        }
    }

    public List<CategoriaEntity> findAllFracionadasByEmpresaId(Long empresaId) {
        try {
            // Same statement as findAllByEmpresaId plus the permite_fracionar filter, so for the
            // same company its result is always a subset of that method's. A change to one copy
            // needs the same change in the other.
            String sql = "SELECT c.cat_001 AS id_categoria,\n" +
                    "       c.cat_002 AS descricao,\n" +
                    "       sub_mat.nro_produtos\n" +
                    "FROM categoria c\n" +
                    "JOIN\n" +
                    "  (SELECT cat_001,\n" +
                    "          emp_001,\n" +
                    "          count(1) AS nro_produtos\n" +
                    "   FROM materiais\n" +
                    "   WHERE sit_001=4\n" +
                    "   GROUP BY cat_001,\n" +
                    "            emp_001) sub_mat ON sub_mat.cat_001=c.cat_001\n" +
                    "AND c.emp_001=sub_mat.emp_001\n" +
                    "WHERE c.sit_001=4\n" +
                    "  AND COALESCE(c.categoria_mobile, 0) = 1\n" +
                    "  AND COALESCE(c.permite_fracionar, 0) = 1\n" +
                    "  AND c.emp_001 = :empresaId\n" +
                    "ORDER BY descricao";

            MapSqlParameterSource parameters = new MapSqlParameterSource();
            parameters.addValue("empresaId", empresaId);

            return this.jdbcTemplate.query(sql, parameters, new BeanPropertyRowMapper<>(CategoriaEntity.class));
        } catch (Exception e) {
            log.error("Error: {}", e.getMessage());
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Falha ao buscar categorias");
        }
    }
}
