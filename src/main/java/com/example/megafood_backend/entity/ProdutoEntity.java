/*
 * Maps rows of the materiais table to a JPA entity whose identity is the pair mat_001 and emp_001,
 * declared through an IdClass. Lombok generates accessors, equals/hashCode, toString, a builder
 * and both constructors, and FieldDefaults makes every field private. Most fields are plain
 * columns. The unit is a many-to-one join that reuses emp_001, and the options are an eager
 * one-to-many owned by the option side.
 */
package com.example.megafood_backend.entity;

import com.example.megafood_backend.entity.id.ProdutolEntityId;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.IdClass;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Set;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

import org.hibernate.annotations.JoinColumnOrFormula;
import org.hibernate.annotations.JoinColumnsOrFormulas;
import org.hibernate.annotations.JoinFormula;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@IdClass(ProdutolEntityId.class)
@Table(name = "materiais")
@Entity
@FieldDefaults(level = AccessLevel.PRIVATE)
public class ProdutoEntity {
  /**
   * With a composite key, neither id nor emp001 identifies a row alone; both must be set before
   * saving.
   */
  @Id
  @Column(name = "mat_001", nullable = false)
  Long id;

  @Id
  @Column(name = "emp_001", nullable = false)
  Long emp001; // Chave primária composta

  @Column(name = "mat_002", length = 15)
  String codigo;

  @Column(name = "mat_003", nullable = false, length = 100)
  String descricao;

  @Column(name = "mat_004", length = 50)
  String codRef;

  /**
   * emp_001 is both part of this key and half of the unit's foreign key, so a product can only
   * point to a unit with the same emp_001. The key alone writes emp_001; the join only reads it.
   */
  @ManyToOne
  @JoinColumnsOrFormulas({
      // uni_001 is the real join column here, so assigning unidade writes that unit's uni_001 into
      // this row.
      @JoinColumnOrFormula(column = @JoinColumn(name = "uni_001", referencedColumnName = "uni_001")),
      @JoinColumnOrFormula(formula = @JoinFormula(value = "emp_001", referencedColumnName = "emp_001"))
  })
  UnidadeEntity unidade;

  @Column(name = "mat_005", length = 8)
  String codigoAdicional;

  @Column(name = "mat_007")
  String observacoes;

  /**
   * Precision 15 with scale 2 allows 13 integer digits and rounds to cents; for example, 12.5 is
   * stored as 12.50.
   */
  @Column(name = "mat_008", nullable = false, precision = 15, scale = 2)
  BigDecimal valorUnit;

  @Column(name = "mtp_001", nullable = false)
  Integer tipoMaterial;

  @Column(name = "cat_001", nullable = false)
  Integer categoriaId;

  @Column(name = "sit_001", nullable = false)
  Integer situacao;

  @Column(name = "mat_011")
  String descricaoDetalhada;

  /**
   * Weight and volume keep four decimals, unlike the two used by the price columns.
   */
  @Column(name = "mat_006", precision = 15, scale = 4)
  BigDecimal peso;

  @Column(name = "mat_012", precision = 15, scale = 4)
  BigDecimal volume;

  @Column(name = "mat_013")
  Timestamp dataValidade;

  @Column(name = "mat_014", precision = 15, scale = 2)
  BigDecimal precoVenda;

  @Column(name = "mat_015", precision = 15, scale = 2)
  BigDecimal precoCusto;

  @Column(name = "mar_001")
  Integer marcaId;

  @Column(name = "gar_001")
  Integer garantiaId;

  @Column(name = "valor_tam_p", precision = 15, scale = 2)
  BigDecimal valorTamP;

  @Column(name = "valor_tam_m", precision = 15, scale = 2)
  BigDecimal valorTamM;

  @Column(name = "valor_tam_g", precision = 15, scale = 2)
  BigDecimal valorTamG;

  @Column(name = "valor_tam_gg", precision = 15, scale = 2)
  BigDecimal valorTamGG;

  @Column(name = "b_venda_tamanho")
  Boolean vendaTamanho;

  /**
   * The column length limits this value to two characters.
   */
  @Column(name = "tamanho_padrao", length = 2)
  String tamanhoPadrao;

  @Column(name = "valor_tam_extra", precision = 15, scale = 2)
  BigDecimal valorTamExtra;

  @Column(name = "valor_tabela2", precision = 15, scale = 2)
  BigDecimal valorTabela2;

  @Column(name = "valor_tam_metro", precision = 15, scale = 2)
  BigDecimal valorTamMetro;

  @Column(name = "valor_tam_meio_metro", precision = 15, scale = 2)
  BigDecimal valorTamMeioMetro;

  /**
   * The column holds the image as raw bytes loaded with the rest of the row.
   */
  @Column(name = "foto_cardapio")
  private byte[] foto_cardapio;

  @Column(name = "mat_021")
  Integer codImpressora;

  /**
   * mappedBy makes the produtoEntity field in OpcionalProdutoEntity own the foreign key, so only
   * that side's changes are written. EAGER loads every option whenever a product is loaded.
   */
  @OneToMany(mappedBy = "produtoEntity", fetch = FetchType.EAGER)
  private Set<OpcionalProdutoEntity> opcionais;
}
