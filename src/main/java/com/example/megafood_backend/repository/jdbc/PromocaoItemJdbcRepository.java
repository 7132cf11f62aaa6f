/*
 * Finds the promotion item that applies right now to one product of a company, among promotions
 * flagged dia_sab and tipo_mesa. The product id is matched against mat_001, but promocao_itens is
 * linked through mat_004. When several items match, the one with the highest preco_promo is
 * returned. Rows are mapped by hand through rowMapper.
 */
package com.example.megafood_backend.repository.jdbc;

import com.example.megafood_backend.entity.PromocaoItemEntity;
import com.example.megafood_backend.exception.MegaFoodException;

import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
@RequiredArgsConstructor
public class PromocaoItemJdbcRepository {

    Logger log = LoggerFactory.getLogger(PromocaoItemJdbcRepository.class);

    private final NamedParameterJdbcTemplate jdbcTemplate;

    /**
     * Prices are read as BigDecimal, so a stored 9.99 stays 9.99; SQL NULL reads as null.
     */
    private RowMapper<PromocaoItemEntity> rowMapper = (rs, rowNum) -> {
        PromocaoItemEntity promocaoItem = new PromocaoItemEntity();
        // getLong returns 0, not null, when an id column is SQL NULL.
        promocaoItem.setIdPromocaoItens(rs.getLong("id_promocao_itens"));
        promocaoItem.setIdPromocao(rs.getLong("id_promocao"));
        promocaoItem.setIdEmpresa(rs.getLong("id_empresa"));
        promocaoItem.setCodProduto(rs.getLong("cod_produto"));
        promocaoItem.setPrecoNormal(rs.getBigDecimal("preco_normal"));
        promocaoItem.setPrecoPromo(rs.getBigDecimal("preco_promo"));
        return promocaoItem;
    };

    public Optional<PromocaoItemEntity> findByEmpresaProduto(Long empresaId, Long produtoId) {
        try {

            // Both time bounds are inclusive and compared with the database's current time, so a
            // window of 11:00 to 14:00 matches at exactly 11:00 and at 14:00. cod_produto is
            // compared with the product's mat_004, not with its mat_001 id.
            String sql = "" +
                    "    SELECT p.id_promocao_itens, p.id_promocao, p.id_empresa, p.cod_produto, p.preco_normal, p.preco_promo\n" +
                    "    FROM promocao_itens p\n" +
                    "    INNER JOIN materiais m ON m.mat_004 = p.cod_produto\n" +
                    "    INNER JOIN promocao pr ON pr.id_promocao = p.id_promocao\n" +
                    "    WHERE m.mat_001 = :produtoId\n" +
                    "     AND pr.dia_sab = TRUE\n" +
                    "     AND pr.tipo_mesa = TRUE\n" +
                    "     AND hora_inicio <= CURRENT_TIME\n" +
                    "     AND hora_encerra >= CURRENT_TIME\n" +
                    "     AND p.status = 4\n" +
                    "     AND p.id_empresa = :empresaId\n" +
                    "    ORDER BY preco_promo DESC\n";

            MapSqlParameterSource parameters = new MapSqlParameterSource();
            parameters.addValue("produtoId", produtoId);
            parameters.addValue("empresaId", empresaId);

            List<PromocaoItemEntity> promocaoItems = this.jdbcTemplate.query(sql, parameters, rowMapper);

            // highest promo price first
            return promocaoItems.isEmpty() ? Optional.empty() : Optional.of(promocaoItems.get(0));
        } catch (Exception e) {
            log.error("Error: {}", e.getMessage());
            // A product with no active promotion already returned an empty Optional above, so only
            // query failures get here. The message names the product, for example "Falha ao buscar
            // promoção do produto 42".
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Falha ao buscar promoção do produto " + produtoId);
        }
    }

}
