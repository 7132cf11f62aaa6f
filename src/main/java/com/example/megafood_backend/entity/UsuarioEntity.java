/*
 * Maps one row of the usuarios table to a JPA entity, with Lombok generating accessors, equals,
 * hashCode, toString, both constructors and a builder.
 */
package com.example.megafood_backend.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "usuarios")
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class UsuarioEntity {

    /**
     * No generation strategy is declared, so the id must be assigned before persisting.
     */
    @Id
    @Column(name = "USU_001")
    private Long id;

    @Column(name = "USU_002")
    private String nome;

    @Column(name = "USU_003")
    private String nomeUsuario;

    @Column(name = "USU_004")
    private String password;

    /**
     * The Boolean wrapper holds null when the column is unset.
     */
    @Column(name = "b_libera_dispositivo_movel")
    private Boolean liberaDispositivoMovel;

    @Column(name = "b_reabrir_mesa_comanda")
    private Boolean reabrirMesaComanda;
}
