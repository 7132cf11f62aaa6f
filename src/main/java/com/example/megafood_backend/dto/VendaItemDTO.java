/*
 * Defines the line-item shapes of a sale: an input for an item with its product, quantity, prices
 * and optionals, a small input that identifies one existing item by id, company and sale, and the
 * output returned for an item. As in VendaDTO, each shape is a static nested subclass of the empty
 * outer class with Lombok accessors and constructors, but this outer class is not Serializable.
 * VendaDTO.InputUpdateVenda holds a set of InputVendaItem, and each item nests its own set of
 * OpcionalDTO.InputOpcional.
 */
package com.example.megafood_backend.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import jakarta.validation.constraints.NotNull;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

public class VendaItemDTO {
  @Getter
  @Setter
  @AllArgsConstructor
  @NoArgsConstructor
  public static class InputVendaItem extends VendaItemDTO {
    @NotNull(message = "ID da empresa obrigatório.")
    private Long idEmpresa;

    @NotNull(message = "ID da venda é obrigatório.")
    private Long idVenda;

    @NotNull(message = "ID do produto é obrigatório.")
    private Long idProduto;

    /**
     * Quantity, unit value and total are separate required fields, and no constraint here ties
     * valorTotal to quantidade times valor (e.g. 2 × 5.00 = 10.00).
     */
    @NotNull(message = "Quantidade do produto é obrigatório.")
    private BigDecimal quantidade;

    @NotNull(message = "Valor do produto é obrigatório.")
    private BigDecimal valor;

    @NotNull(message = "Valor total do produto é obrigatório.")
    private BigDecimal valorTotal;

    private String observacao;

    @NotNull(message = "ID do usuário é obrigatório.")
    private Long idUsuario;

    /**
     * The default of 0 applies only through the no-argument constructor; the all-arguments
     * constructor sets whatever value it is given.
     */
    private Integer codImpressora = 0;

    private String tamanhoPadrao;

    /**
     * A boxed Boolean defaulting to false, so after no-argument construction an omitted value
     * reads false rather than null.
     */
    private Boolean bVendaTamanho = false;

    private Integer itemFracionado;

    private Set<OpcionalDTO.InputOpcional> opcionais;
  }

  @Getter
  @Setter
  @AllArgsConstructor
  @NoArgsConstructor
  public static class InputVendaItemEntrergue extends VendaItemDTO {
    @NotNull(message = "ID é obrigatório.")
    private Long id;

    @NotNull(message = "ID da empresa obrigatório.")
    private Long idEmpresa;

    @NotNull(message = "ID da venda é obrigatório.")
    private Long idVenda;
  }

  @Getter
  @Setter
  @AllArgsConstructor
  @NoArgsConstructor
  public static class OutputVendaItem extends VendaItemDTO {
    private Long id;
    private Long idEmpresa;
    private Long idVenda;
    private Long idProduto;
    private String descricao;
    private BigDecimal quantidade;
    private BigDecimal valor;
    private BigDecimal valorTotal;
    private BigDecimal desconto;
    private BigDecimal acrescimo;
    private String observacao;
    private Long idUsuario;
    private Integer situacao;
    private Integer itemFracionado;
    private Boolean vendaTamanho = false;
    private String tamanho;
    private Boolean entregue;
    /**
     * Jackson writes this timestamp as a string in the given pattern instead of its default
     * numeric form.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyy-MM-dd'T'HH:mm:ss")
    private Timestamp dataHoraLancamento;
    /**
     * Initialised empty like OutputVenda.itens, so a no-argument instance serialises an empty
     * array of optionals rather than null.
     */
    private Set<OpcionalDTO.OutputOpcional> opcionais = new HashSet<>();
  }
}
