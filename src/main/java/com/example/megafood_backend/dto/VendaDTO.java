/*
 * Groups the request and response shapes for a sale as static nested classes. Each one extends the
 * empty outer class, so every shape is a VendaDTO and, through it, Serializable. The four input
 * classes carry Jakarta Bean Validation constraints whose Portuguese messages are reported when a
 * validator checks them, while the output class has no constraints. Lombok generates getters,
 * setters, a no-argument constructor and an all-arguments constructor, in field order, for each
 * class.
 */
package com.example.megafood_backend.dto;

import com.example.megafood_backend.enums.TipoVendaEnum;

import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

public class VendaDTO implements Serializable {
  @Getter
  @Setter
  @AllArgsConstructor
  @NoArgsConstructor
  public static class InputVenda extends VendaDTO {
    @NotNull(message = "ID da empresa obrigatório.")
    private Long idEmpresa;

    @NotNull(message = "Tipo da venda é obrigatório.")
    @Enumerated(EnumType.STRING)
    private TipoVendaEnum tipoVenda;

    @NotNull(message = "ID da mesa é obrigatório.")
    @Min(value = 1, message = "ID da mesa inválido.")
    private Integer idMesa;

    @NotNull(message = "Número da mesa é obrigatório.")
    @Min(value = 1, message = "Número da mesa inválido.")
    private Integer nroMesa;

    @NotNull(message = "ID do usuário é obrigatório.")
    private Long idUsuario;

    @NotNull(message = "ID do caixa é obrigatório.")
    private Long idCaixa;

    /**
     * The only field in this class without a constraint, so a request may omit it.
     */
    private String nomeDispositivo;
  }

  @Getter
  @Setter
  @AllArgsConstructor
  @NoArgsConstructor
  public static class InputUpdateVenda extends VendaDTO {
    @NotNull(message = "ID da empresa é obrigatório.")
    private Long idEmpresa;

    @NotNull(message = "ID da venda é obrigatório.")
    private Long idVenda;

    @NotNull(message = "ID do usuário é obrigatório.")
    private Long idUsuario;

    @NotNull(message = "Itens da venda é obrigatório.")
    private Set<VendaItemDTO.InputVendaItem> itens;
  }

  @Getter
  @Setter
  @AllArgsConstructor
  @NoArgsConstructor
  public static class InputCloseVenda extends VendaDTO {
    @NotNull(message = "ID da empresa é obrigatório.")
    private Long idEmpresa;

    @NotNull(message = "ID da venda é obrigatório.")
    private Long idVenda;

    @NotNull(message = "ID do usuário é obrigatório.")
    private Long idUsuario;

    @NotNull(message = "Quantidade de clientes é obrigatório.")
    private Integer qtdClientes;

    @NotNull(message = "Quantidade do couvert masculino é obrigatório.")
    private Integer qtdCouvertMasc;

    @NotNull(message = "Quantidade do couvert feminino é obrigatório.")
    private Integer qtdCouvertFem;
  }

  @Getter
  @Setter
  @AllArgsConstructor
  @NoArgsConstructor
  public static class InputReopenVenda extends VendaDTO {
    @NotNull(message = "ID da empresa é obrigatório.")
    private Long idEmpresa;

    @NotNull(message = "ID da venda é obrigatório.")
    private Long idVenda;

    @NotNull(message = "ID do usuário é obrigatório.")
    private Long idUsuario;
  }

  @Getter
  @Setter
  @AllArgsConstructor
  @NoArgsConstructor
  public static class OutputVenda extends VendaDTO {
    private Long idVenda;

    private Long idUsuarioFechamento;

    @Enumerated(EnumType.STRING)
    private TipoVendaEnum tipoVenda;

    private Integer situacao;

    private BigDecimal valor;

    /**
     * Starts as an empty set, so an instance from the no-argument constructor has an empty
     * collection rather than null; the all-arguments constructor replaces it with whatever is
     * passed, null included.
     */
    private Set<VendaItemDTO.OutputVendaItem> itens = new HashSet<VendaItemDTO.OutputVendaItem>();
  }
}
