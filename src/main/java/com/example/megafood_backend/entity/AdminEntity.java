/*
 * JPA entity for an admin row in the "admin" table, with Lombok generating accessors,
 * equals/hashCode, both constructors and a builder.
 */
package com.example.megafood_backend.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
@Table(name = "admin")
public class AdminEntity {

    /**
     * With allocationSize 1, each insert takes exactly one value from admin_id_seq, so ids follow
     * the sequence without in-memory pooling.
     */
    @Id
    @GeneratedValue(
            strategy  = GenerationType.SEQUENCE,
            generator = "gen_admin")
    @SequenceGenerator(
            name = "gen_admin",
            sequenceName = "admin_id_seq",
            allocationSize = 1)
    private Long id;

    @Column(name = "nome_usuario")
    private String nomeUsuario;

    private Boolean habilitado;

    /**
     * The escaped quotes make the column a quoted identifier, so its mixed-case name idEmpresa is
     * matched exactly rather than case-folded.
     */
    @Column(name = "\"idEmpresa\"")
    private Long idEmpresa;

    private String descricao;

    @Column(name = "uuid")
    private String uuid;


}
