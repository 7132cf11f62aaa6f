/*
 * Lists a company's open tables and open comandas as one result. It is a UNION of two branches:
 * tables left-joined to their open sale, and open sales of type 'C'. Each row carries the sale
 * total, the sum of its advance payments and what is still owed. The statement drops rows whose
 * derived status is 4, optionally filters by sale type, orders by the first two columns and maps
 * rows by label onto MesaEntity.
 */
package com.example.megafood_backend.repository.jdbc;

import com.example.megafood_backend.entity.MesaEntity;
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
public class MesaJdbcRepository {

    Logger log = LoggerFactory.getLogger(MesaJdbcRepository.class);

    private final NamedParameterJdbcTemplate jdbcTemplate;


    /**
     * Returns one row per table-and-open-sale pair plus one per open comanda. In the table branch,
     * a table with no open sale takes its own sit_001. A sale with sit_001=1 and ven_015=1 reports
     * 15, and any other sale reports its own sit_001. The final filter then drops status 4, so a
     * table at 4 with no open sale is left out while one at 19 stays. A table matching two open
     * sales appears twice.
     */
    public List<MesaEntity> findAllByEmpresaId(Long empresaId, String tipoVenda) {
        try {

            // Both pieces are appended after the statement's closing WHERE, filter first and sort
            // last, because ORDER BY must end the statement.
            String whereTipoVenda = "";
            // ORDER BY 1, 2 sorts by the first two outer columns, nro_mesa and then id_mesa.
            // Inserting a column at the front of the outer SELECT changes the sort.
            String orderBy = " ORDER BY 1, 2";

            // A null tipoVenda keeps every sale type, while 'C' keeps only rows whose tipo_venda
            // is 'C'. Tables with no open sale report 'M', so they pass a filter of 'M' but never
            // one of 'C'.
            if (tipoVenda != null) {
                whereTipoVenda = " AND qr.tipo_venda = :tipoVenda";
            }

            // valor_antecipado sums the sale's advance payments, and valor_pendente is the sale
            // total minus that sum, each NULL read as 0. A total of 50 with advance payments of 20
            // and 10 gives 30 and 20, and a table with no sale gives 0 and 0. nro_nome_mesa joins
            // the number and ven_027 with a space and trims the result, so table 5 with an empty
            // ven_027 shows '5'.
            String sql = "SELECT qr.nro_mesa,\n" +
                    "       qr.id_mesa,\n" +
                    "       qr.id_venda,\n" +
                    "       qr.descricao_mesa,\n" +
                    "       qr.valor_venda,\n" +
                    "       qr.status,\n" +
                    "       qr.cod_venda,\n" +
                    "       CAST(CASE\n" +
                    "                WHEN qr.status=4 THEN 'LIVRE'\n" +
                    "                ELSE Fn_situacoes(qr.status)\n" +
                    "            END AS VARCHAR(100)) AS desc_status,\n" +
                    "       qr.nro_nome_mesa,\n" +
                    "       qr.obs_mesa_comanda,\n" +
                    "       CAST(qr.nome_reserva AS VARCHAR(100)) AS nome_reserva,\n" +
                    "       CAST(qr.telefone_reserva AS VARCHAR(100)) AS telefone_reserva,\n" +
                    "       qr.data_reserva,\n" +
                    "       qr.hora_reserva,\n" +
                    "       qr.data_abertura,\n" +
                    "       qr.nro_pessoas,\n" +
                    "       qr.nro_couvert_m,\n" +
                    "       qr.nro_couvert_f,\n" +
                    "       qr.cpf_cliente,\n" +
                    "       qr.valor_antecipado,\n" +
                    "       CAST(qr.tipo_venda AS VARCHAR(1)) AS tipo_venda,\n" +
                    "       qr.valor_pendente\n" +
                    "FROM\n" +
                    "  (SELECT 0 AS ordenacao,\n" +
                    "          m.mes_003 AS nro_mesa,\n" +
                    "          m.mes_001 AS id_mesa,\n" +
                    "          v.ven_001 AS id_venda,\n" +
                    "          m.mes_002 AS descricao_mesa,\n" +
                    "          COALESCE(v.ven_009, 0) AS valor_venda,\n" +
                    "          CASE\n" +
                    "              WHEN v.sit_001 IS NULL THEN m.sit_001\n" +
                    "              WHEN (v.sit_001=1\n" +
                    "                    AND v.ven_015=1) THEN 15\n" +
                    "              ELSE v.sit_001\n" +
                    "          END AS status,\n" +
                    "          COALESCE(v.ven_029, -1) AS cod_venda,\n" +
                    "          CAST(Trim(Concat(CAST(m.mes_003 AS VARCHAR), ' ', v.ven_027)) AS VARCHAR(100)) AS nro_nome_mesa,\n" +
                    "          v.obs_mesa_comanda AS obs_mesa_comanda,\n" +
                    "          m.nome_reserva AS nome_reserva,\n" +
                    "          m.telefone_reserva AS telefone_reserva,\n" +
                    "          m.data_reserva,\n" +
                    "          m.hora_reserva,\n" +
                    "          v.dat_001_1 AS data_abertura,\n" +
                    "          COALESCE(v.nro_pessoas, 1) AS nro_pessoas,\n" +
                    "          COALESCE(v.nro_couvert_m, 0) AS nro_couvert_m,\n" +
                    "          COALESCE(v.nro_couvert_f, 0) AS nro_couvert_f,\n" +
                    "          v.cpf_cliente,\n" +
                    "          COALESCE (vpa.valor_antecipado,\n" +
                    "                    0) AS valor_antecipado,\n" +
                    "                   COALESCE(v.ven_024, 'M') AS tipo_venda,\n" +
                    "                   COALESCE(v.ven_009, 0) - COALESCE (vpa.valor_antecipado,\n" +
                    "                                                      0) AS valor_pendente\n" +
                    "   FROM mesa m\n" +
                    "   LEFT JOIN venda v ON (m.emp_001=v.emp_001)\n" +
                    "   AND (m.mes_001=v.ven_025)\n" +
                    "   AND (v.sit_001 IN (8,21) OR (v.sit_001=1 AND v.ven_015=1))\n" +
                    "   LEFT JOIN\n" +
                    "     (SELECT SUM(valor) AS valor_antecipado,\n" +
                    "             vpa.id_venda,\n" +
                    "             vpa.id_empresa\n" +
                    "      FROM venda_pag_antecipado vpa\n" +
                    "      JOIN venda v ON vpa.id_venda=v.ven_001\n" +
                    "      AND vpa.id_empresa=v.emp_001\n" +
                    "      WHERE (v.sit_001 IN (4, 8, 21, 19)\n" +
                    "             OR (v.sit_001 = 1 AND v.ven_015=1))\n" +
                    "      GROUP BY vpa.id_venda,\n" +
                    "               vpa.id_empresa) vpa ON vpa.id_venda=v.ven_001\n" +
                    "   AND vpa.id_empresa=v.emp_001\n" +
                    "   WHERE m.sit_001 IN (4,19)\n" +
                    "     AND m.emp_001= :empresaId\n" +
                    "   UNION SELECT 1 AS ordenacao,\n" +
                    "                v.ven_026 AS nro_comanda,\n" +
                    "                NULL AS id_mesa,\n" +
                    "                v.ven_001 AS id_venda,\n" +
                    "                CAST(Concat('COMANDA', ' ', v.ven_026) AS VARCHAR(40)) AS descricao_comanda,\n" +
                    "                COALESCE(v.ven_009, 0) AS valor_venda,\n" +
                    "                CASE\n" +
                    "                    WHEN (v.sit_001=1\n" +
                    "                          AND v.ven_015=1) THEN 15\n" +
                    "                    ELSE v.sit_001\n" +
                    "                END AS status,\n" +
                    "                COALESCE(v.ven_029, -1) AS cod_venda,\n" +
                    "                CAST(Trim(Concat(CAST(v.ven_026 AS VARCHAR), ' ', v.ven_027)) AS VARCHAR (100)) AS nro_nome_comanda,\n" +
                    "                v.obs_mesa_comanda AS obs_mesa_comanda,\n" +
                    "                '' AS nome_reserva,\n" +
                    "                '' AS telefone_reserva,\n" +
                    "                NULL AS data_reserva,\n" +
                    "                NULL AS hora_reserva,\n" +
                    "                v.dat_001_1 AS data_abertura,\n" +
                    "                COALESCE(v.nro_pessoas, 1) AS nro_pessoas,\n" +
                    "                COALESCE(v.nro_couvert_m, 0) AS nro_couvert_m,\n" +
                    "                COALESCE(v.nro_couvert_f, 0) AS nro_couvert_f,\n" +
                    "                v.cpf_cliente,\n" +
                    "                COALESCE (vpa.valor_antecipado,\n" +
                    "                          0) AS valor_antecipado,\n" +
                    "                         v.ven_024 AS tipo_venda,\n" +
                    "                         COALESCE(v.ven_009, 0) - COALESCE(vpa.valor_antecipado, 0) AS valor_pendente\n" +
                    "   FROM venda v\n" +
                    "   LEFT\n" +
                    "JOIN\n" +
                    "     (SELECT Max(CASE\n" +
                    "                     WHEN (b_entregue)=TRUE THEN 0\n" +
                    "                     ELSE 1\n" +
                    "                 END) AS Status_item,\n" +
                    "             emp_001,\n" +
                    "             ven_001\n" +
                    "      FROM vendaitem\n" +
                    "      GROUP BY emp_001,\n" +
                    "               ven_001) vi ON v.emp_001=vi.emp_001\n" +
                    "   AND v.ven_001=vi.ven_001\n" +
                    "   LEFT JOIN\n" +
                    "     (SELECT SUM(valor) AS valor_antecipado,\n" +
                    "             vpa.id_venda,\n" +
                    "             vpa.id_empresa\n" +
                    "      FROM venda_pag_antecipado vpa\n" +
                    "      JOIN venda v ON vpa.id_venda=v.ven_001\n" +
                    "      AND vpa.id_empresa=v.emp_001\n" +
                    "      WHERE (v.sit_001 IN (4,8,21,19)\n" +
                    "        OR (v.sit_001 = 1 AND v.ven_015=1))\n" +
                    "      GROUP BY vpa.id_venda,\n" +
                    "               vpa.id_empresa) vpa ON vpa.id_venda=v.ven_001\n" +
                    "   AND vpa.id_empresa=v.emp_001\n" +
                    "   WHERE v.ven_024='C'\n" +
                    "     AND (v.sit_001 IN (8,21)\n" +
                    "     OR (v.sit_001 = 1 AND v.ven_015=1))\n" +
                    "     AND v.emp_001= :empresaId ) AS qr\n" +
                    "WHERE 1=1\n" +
                    "  AND qr.status NOT IN (4)";

            MapSqlParameterSource parameters = new MapSqlParameterSource();
            parameters.addValue("empresaId", empresaId);
            // tipoVenda is bound even when null. The text references it only when whereTipoVenda
            // was appended, and NamedParameterJdbcTemplate ignores named values the statement does
            // not use.
            parameters.addValue("tipoVenda", tipoVenda);

            // In a UNION the column names come from the first SELECT. Comanda rows therefore reach
            // BeanPropertyRowMapper as nro_mesa, descricao_mesa and nro_nome_mesa, filling
            // properties such as nroMesa. Both branches must keep the same column count and order.
            // UNION also merges rows that are identical in every column.
            return this.jdbcTemplate.query(sql + whereTipoVenda + orderBy, parameters, new BeanPropertyRowMapper<>(MesaEntity.class));
        } catch (Exception e) {
            log.error("Error: {}", e.getMessage());
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Falha ao buscar mesas");
        }
    }

}
