/*
 * JPA entity for one row of table "vendaitem", keyed by three columns (emp_001, ven_001, ite_001)
 * bound through VendaItemEntityId. Lombok generates the getters, setters, builder and both
 * constructors. The row joins to its VendaEntity through ven_001 and emp_001 and to its
 * ProdutoEntity through mat_001. It also owns a set of VendaItemOpcionalEntity children, and every
 * persistence operation cascades to them.
 */
package com.example.megafood_backend.entity;

import com.example.megafood_backend.entity.id.VendaItemEntityId;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.IdClass;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinColumns;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "vendaitem")
@IdClass(VendaItemEntityId.class)
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class VendaItemEntity {

    @Id
    @Column(name = "emp_001")
    private Long emp001;

    @Id
    @Column(name = "ven_001")
    private Long ven001;

    @Id
    @Column(name = "ite_001")
    private Long ite001;

    @Column(name = "mat_001")
    private Long mat001;

    @Column(name = "com_001")
    private Integer com001;

    /**
     * Precision 10 with scale 4 allows six integer digits and four decimals, for example
     * 123456.7890. The scale-2 fields at precision 10 allow eight integer digits.
     */
    @Column(name = "ite_002", precision = 10, scale = 4)
    private BigDecimal ite002;

    @Column(name = "ite_003", precision = 10, scale = 2)
    private BigDecimal ite003;

    @Column(name = "ite_004", precision = 10, scale = 2)
    private BigDecimal ite004;

    @Column(name = "ite_005", precision = 10, scale = 2)
    private BigDecimal ite005;

    @Column(name = "mat_002")
    private Integer mat002;

    @Column(name = "mat_003")
    private Integer mat003;

    @Column(name = "ite_006", length = 200)
    private String ite006;

    @Column(name = "ite_007")
    private Integer ite007;

    @Column(name = "ite_008", length = 1)
    private String ite008;

    @Column(name = "ite_010")
    private Timestamp ite010;

    @Column(name = "sit_001")
    private Integer sit001;

    @Column(name = "ite_011", length = 1)
    private String ite011;

    @Column(name = "pes_001")
    private Integer pes001;

    @Column(name = "ite_012", length = 1)
    private String ite012;

    @Column(name = "ite_013")
    private Integer ite013;

    @Column(name = "gar_001")
    private Long gar001;

    @Column(name = "desconto", precision = 10, scale = 2)
    private BigDecimal desconto;

    @Column(name = "orm_codigo")
    private Integer ormCodigo;

    @Column(name = "cst_consumidor")
    private Integer cstConsumidor;

    /**
     * Precision 15 with scale 2 allows thirteen integer digits and two decimals. The same limits
     * apply to every tax field declared the same way below.
     */
    @Column(name = "icms_perc", precision = 15, scale = 2)
    private BigDecimal icmsPerc;

    @Column(name = "icms_valor", precision = 15, scale = 2)
    private BigDecimal icmsValor;

    @Column(name = "pis_codigo_saida")
    private Integer pisCodigoSaida;

    @Column(name = "pis_perc", precision = 15, scale = 2)
    private BigDecimal pisPerc;

    @Column(name = "pis_valor", precision = 15, scale = 2)
    private BigDecimal pisValor;

    @Column(name = "cof_codigo_saida")
    private Integer cofCodigoSaida;

    @Column(name = "cofins_perc", precision = 15, scale = 2)
    private BigDecimal cofinsPerc;

    @Column(name = "cofins_valor", precision = 15, scale = 2)
    private BigDecimal cofinsValor;

    @Column(name = "mod_codigo")
    private Integer modCodigo;

    @Column(name = "cfop_consumidor", length = 4)
    private String cfopConsumidor;

    @Column(name = "redbasecalcst", precision = 15, scale = 2)
    private BigDecimal redbasecalcst;

    @Column(name = "redbasecalcicms", precision = 15, scale = 2)
    private BigDecimal redbasecalcicms;

    @Column(name = "cso_codigo")
    private Integer csoCodigo;

    @Column(name = "id_usuario_cancelamento")
    private Integer idUsuarioCancelamento;

    @Column(name = "tamanho", length = 2)
    private String tamanho;

    @Column(name = "b_venda_tamanho")
    private Boolean bVendaTamanho;

    @Column(name = "item_fracionado")
    private Integer itemFracionado;

    @Column(name = "acrescimo", precision = 10, scale = 2)
    private BigDecimal acrescimo;

    /**
     * Like ite002, this keeps four decimal places, so fractional quantities such as 0.2500 are
     * stored without rounding.
     */
    @Column(name = "quantidade_impressao", precision = 10, scale = 4)
    private BigDecimal quantidadeImpressao;

    @Column(name = "data_hora_lancamento")
    private Timestamp dataHoraLancamento;

    @Column(name = "b_70pc_valor_unit")
    private Boolean b70pcValorUnit;

    @Column(name = "b_producao")
    private Boolean bProducao;

    @Column(name = "b_entregue")
    private Boolean bEntregue;

    @Column(name = "numero_pedido")
    private Long numeroPedido;

    @Column(name = "justificativa_cancelamento", length = 200)
    private String justificativaCancelamento;

    @Column(name = "descontounitario", precision = 10, scale = 2)
    private BigDecimal descontounitario;

    @Builder.Default
    @OneToMany(mappedBy = "vendaItem", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    Set<VendaItemOpcionalEntity> opcionais = new HashSet<>();

    @ManyToOne
    @JoinColumns({
            @JoinColumn(name = "ven_001", referencedColumnName = "ven_001", insertable = false, updatable = false),
            @JoinColumn(name = "emp_001", referencedColumnName = "emp_001", insertable = false, updatable = false)
    })
    private VendaEntity venda;

    /**
     * mat_001 is also mapped by mat001, so assigning a different produto changes nothing in the
     * database. Set mat001 instead and reload to see the new product.
     */
    @ManyToOne
    @JoinColumn(name = "mat_001", referencedColumnName = "mat_001", insertable = false, updatable = false)
    private ProdutoEntity produto;
}
