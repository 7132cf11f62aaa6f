/*
 * JPA entity for one record keyed by id_mesa, grouping sale and status fields, reservation details
 * and opening data; Lombok generates accessors, equals/hashCode, a builder and both constructors.
 */
package com.example.megafood_backend.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MesaEntity {

    @Id
    private Long id_mesa;
    private Integer nro_mesa;
    private Integer id_Venda;
    private String descricao_mesa;
    private BigDecimal valor_venda;
    private Integer status;
    private Long cod_venda;
    private String desc_status;
    private String nro_nome_mesa;
    private String obs_mesa_comanda;

    /**
     * These fields are object types, so records without reservation data simply hold null here.
     */
    private String nome_reserva;
    private String telefone_reserva;
    private java.time.LocalDate data_reserva;
    private java.time.LocalTime hora_reserva;

    private java.time.LocalDateTime data_abertura;
    private Integer nro_pessoas;
    private Integer nro_couvert_m;
    private Integer nro_couvert_f;
    private String cpf_cliente;
    private BigDecimal valor_antecipado;
    private String tipo_venda;
    private BigDecimal valor_pendente;
}
