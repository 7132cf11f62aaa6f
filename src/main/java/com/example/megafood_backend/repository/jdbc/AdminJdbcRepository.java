/*
 * Maps admin rows to AdminEntity and back with plain JdbcTemplate calls. One method lists a
 * company's admins, one inserts an admin and one looks an admin up by uuid. The two reads share
 * rowMapper, so every column it reads must appear in both SELECT lists under the same label.
 */
package com.example.megafood_backend.repository.jdbc;

import com.example.megafood_backend.entity.AdminEntity;
import com.example.megafood_backend.exception.MegaFoodException;

import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.http.HttpStatus;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Reads and writes the admin table. Every failure, but a uuid with no row, is logged by message only
 * and rethrown as a MegaFoodException with status 500; the original exception is not attached.
 */
@Repository
@RequiredArgsConstructor
public class AdminJdbcRepository {

    Logger log = LoggerFactory.getLogger(AdminJdbcRepository.class);

    private final NamedParameterJdbcTemplate namedParameterJdbcTemplate;
    private final JdbcTemplate jdbcTemplate;

    /**
     * Builds one AdminEntity per row by column label. The label idEmpresa matches because both
     * queries select it as a quoted identifier, which keeps its case. For a SQL NULL, JDBC's
     * getLong returns 0 and getBoolean returns false, so these fields never reach the entity as
     * null.
     */
    private RowMapper<AdminEntity> rowMapper = (rs, rowNum) -> {
        AdminEntity pessoa = new AdminEntity();
        pessoa.setId(rs.getLong("id"));
        pessoa.setNomeUsuario(rs.getString("nome_usuario"));
        pessoa.setHabilitado(rs.getBoolean("habilitado"));
        pessoa.setIdEmpresa(rs.getLong("idEmpresa"));
        pessoa.setDescricao(rs.getString("descricao"));
        pessoa.setUuid(rs.getString("uuid"));
        return pessoa;
    };

    public List<AdminEntity> findByIdEmpresa(Long idEmpresa) {
        try {

            // The company id is appended to the text rather than bound. Being a Long, it is
            // written as digits: 12 gives WHERE "idEmpresa" =12. A null id gives =null, which
            // matches no row in SQL, so the result is an empty list.
            String sql = "SELECT\n" +
                    "    id,\n" +
                    "    nome_usuario ,\n" +
                    "    \"idEmpresa\",\n" +
                    "    habilitado,\n" +
                    "    descricao,\n" +
                    "    \"uuid\"\n" +
                    "FROM admin\n" +
                    "WHERE \"idEmpresa\" =" + idEmpresa;

            // One entity per matching row, in the database's order, since the query has no ORDER
            // BY.
            return this.jdbcTemplate.query(sql, rowMapper);
        } catch (Exception e) {
            log.error("Error: {}", e.getMessage());
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Falha ao buscar admin pelo ID da empresa");
        }
    }

    public void inserirAdmin(AdminEntity adminEntity) {
        try {
            // id is not listed, so its value is left to the database. The placeholders bind by
            // position, so the argument order below must match this column list. Changing only one
            // side stores values in the wrong columns.
            String sql = "INSERT INTO admin(\n" +
                    "  nome_usuario,\n" +
                    "  \"idEmpresa\",\n" +
                    "  habilitado,\n" +
                    "  descricao,\n" +
                    "  uuid\n" +
                    ")\n" +
                    "VALUES (\n" +
                    "  ?,\n" +
                    "  ?,\n" +
                    "  ?,\n" +
                    "  ?,\n" +
                    "  ?\n" +
                    ")";

            this.jdbcTemplate.update(sql, adminEntity.getNomeUsuario(), adminEntity.getIdEmpresa(),
                    adminEntity.getHabilitado(), adminEntity.getDescricao(), adminEntity.getUuid());
        } catch (Exception e) {
            log.error("Error: {}", e.getMessage());
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Erro ao gravar admin.");
        }
    }

    public Optional<AdminEntity> findByUuid(String uuid) {
        try {
            String sql = "SELECT\n" +
                    "    id,\n" +
                    "    nome_usuario,\n" +
                    "    \"idEmpresa\",\n" +
                    "    habilitado,\n" +
                    "    descricao,\n" +
                    "    uuid\n" +
                    "  FROM admin\n" +
                    "  WHERE uuid =\n" +
                    "?";

            // queryForObject throws when no row or more than one row matches. No row is an empty
            // Optional; more than one reaches the last catch and comes out as a 500.
            AdminEntity pessoa = jdbcTemplate.queryForObject(sql, rowMapper, uuid);
            // rowMapper always returns a new entity, so this Optional is present whenever exactly
            // one row matched.
            return Optional.ofNullable(pessoa);
        } catch (EmptyResultDataAccessException e) {
            return Optional.empty();
        } catch (Exception e) {
            log.error("Error: {}", e.getMessage());
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Falha ao buscar admin pelo uuid");
        }
    }
}
