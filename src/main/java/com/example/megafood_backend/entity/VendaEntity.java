/*
 * Maps one row of the venda table to a JPA entity keyed by the pair emp001 and ven001, with scalar
 * columns and a lazily loaded set of VendaItemEntity rows. Lombok generates the accessors, a
 * builder and both constructors, so callers build a row with the builder or the setters and pass
 * it to a persistence context. The item side owns the itens relationship through its venda field.
 * CascadeType.ALL passes persist, merge and remove from a sale to its items, so saving a sale also
 * saves the items in its set.
 */
package com.example.megafood_backend.entity;

import com.example.megafood_backend.entity.id.VendaEntityId;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.IdClass;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * With IdClass, VendaEntityId must declare fields named emp001 and ven001 with matching types, and
 * lookups by id pass an instance of that class rather than a single value. The all-args
 * constructor takes its parameters in field declaration order, so reordering fields changes its
 * signature.
 */
@IdClass(VendaEntityId.class)
@Entity
@Table(name = "venda")
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class VendaEntity {
    
    // CHAVE PRIMÁRIA COMPOSTA
    @Id
    @Column(name = "emp_001")
    private Long emp001;
    
    /**
     * The two Id fields together form the key, so two rows may share emp001 or ven001 alone but
     * not both.
     */
    @Id
    @Column(name = "ven_001")
    private Long ven001;
    
    // CAMPOS DA VENDA
    @Column(name = "ven_002")
    private Integer ven002;
    
    @Column(name = "fnc_001")
    private Integer fnc001;
    
    @Column(name = "ven_003")
    private BigDecimal ven003;
    
    /**
     * java.sql.Timestamp holds a date and a time down to fractional seconds, while horaAgendamento
     * further down uses java.sql.Time, which holds only a time of day.
     */
    @Column(name = "ven_004")
    private Timestamp ven004;
    
    @Column(name = "ven_005")
    private Timestamp ven005;
    
    @Column(name = "cli_001")
    private Integer cli001;
    
    @Column(name = "ven_006")
    private String ven006;
    
    @Column(name = "sit_001")
    private Integer sit001;
    
    @Column(name = "usu_001_1")
    private Long usu0011;
    
    @Column(name = "usu_001_2")
    private Long usu0012;
    
    @Column(name = "usu_001_3")
    private Integer usu0013;
    
    @Column(name = "usu_001_4")
    private Integer usu0014;
    
    // Columna con DEFAULT LOCALTIMESTAMP en BD
    @Column(name = "dat_001_1", columnDefinition = "TIMESTAMP DEFAULT LOCALTIMESTAMP")
    private Timestamp dat0011;
    
    @Column(name = "dat_001_2")
    private Timestamp dat0012;
    
    @Column(name = "dat_001_3")
    private Timestamp dat0013;
    
    @Column(name = "dat_001_4")
    private Timestamp dat0014;
    
    @Column(name = "enc_001")
    private Integer enc001;
    
    @Column(name = "ven_007")
    private BigDecimal ven007;
    
    @Column(name = "ven_008")
    private BigDecimal ven008;
    
    @Column(name = "ven_009")
    private BigDecimal ven009;
    
    @Column(name = "ven_010")
    private String ven010;
    
    @Column(name = "ven_011")
    private String ven011;
    
    @Column(name = "mon_001")
    private Integer mon001;
    
    @Column(name = "mod_001")
    private Integer mod001;
    
    @Column(name = "ven_012")
    private String ven012;
    
    @Column(name = "cor_001")
    private Integer cor001;
    
    @Column(name = "ven_013")
    private BigDecimal ven013;
    
    @Column(name = "ven_014")
    private BigDecimal ven014;
    
    @Column(name = "ven_015")
    private Integer ven015;
    
    @Column(name = "ven_016")
    private Integer ven016;
    
    @Column(name = "ven_017")
    private Timestamp ven017;
    
    @Column(name = "ven_018")
    private Integer ven018;
    
    @Column(name = "ven_019")
    private Timestamp ven019;
    
    @Column(name = "ven_020")
    private String ven020;
    
    @Column(name = "ven_021")
    private String ven021;
    
    @Column(name = "ven_022")
    private Integer ven022;
    
    @Column(name = "ven_024")
    private String ven024;
    
    @Column(name = "ven_025")
    private Integer ven025;
    
    /**
     * This field is declared after ven024, so ven023 comes after ven024 in the all-args
     * constructor. The order of the column names has no effect on the mapping.
     */
    @Column(name = "ven_023")
    private String ven023;
    
    @Column(name = "ven_026")
    private Integer ven026;
    
    @Column(name = "ven_027")
    private String ven027;
    
    @Column(name = "ven_028")
    private String ven028;
    
    @Column(name = "ven_029")
    private Long ven029;
    
    @Column(name = "ven_030")
    private String ven030;
    
    @Column(name = "bai_001")
    private Integer bai001;
    
    @Column(name = "ven_031")
    private BigDecimal ven031;
    
    /**
     * Builder.Default keeps this initializer for objects made by the builder; without it the
     * builder would leave the field null. The no-args constructor also sets 1, but the all-args
     * constructor stores whatever it is given, including null. The DEFAULT in columnDefinition
     * only shapes generated schema and rows inserted without this column.
     */
    @Builder.Default
    @Column(name = "nro_pessoas", columnDefinition = "INTEGER DEFAULT 1")
    private Integer nroPessoas = 1;
    
    @Builder.Default
    @Column(name = "nro_couvert_m", columnDefinition = "INTEGER DEFAULT 0")
    private Integer nroCouvertM = 0;
    
    @Builder.Default
    @Column(name = "nro_couvert_f", columnDefinition = "INTEGER DEFAULT 0")
    private Integer nroCouvertF = 0;
    
    @Column(name = "cpf_cliente")
    private String cpfCliente;
    
    @Column(name = "id_caixa_abertura")
    private Long idCaixaAbertura;
    
    @Column(name = "ven_034")
    private String ven034;
    
    @Column(name = "ven_037")
    private Timestamp ven037;
    
    @Column(name = "ven_036")
    private String ven036;
    
    @Column(name = "ven_038")
    private String ven038;
    
    @Column(name = "pdv_codigo")
    private Integer pdvCodigo;
    
    @Column(name = "crt_codigo")
    private Integer crtCodigo;
    
    @Column(name = "ven_033")
    private Integer ven033;
    
    @Column(name = "id_entregador")
    private Integer idEntregador;
    
    @Column(name = "data_saida")
    private Timestamp dataSaida;
    
    @Column(name = "data_entrega")
    private Timestamp dataEntrega;
    
    /**
     * Follows the same pattern: the builder and the no-args constructor give true, and the value
     * stays true unless a caller changes it.
     */
    @Builder.Default
    @Column(name = "b_taxa_entrega", columnDefinition = "BOOLEAN DEFAULT true")
    private Boolean taxaEntrega = true;
    
    @Column(name = "numero_cupom")
    private Integer numeroCupom;
    
    @Column(name = "terminal_abertura")
    private String terminalAbertura;
    
    @Column(name = "id_garcom_abertura")
    private Integer idGarcomAbertura;
    
    @Column(name = "tipofiscal")
    private String tipoFiscal;
    
    @Column(name = "nome_cliente")
    private String nomeCliente;
    
    @Column(name = "id_vendedor")
    private Integer idVendedor;
    
    @Column(name = "valor_couvert_f")
    private BigDecimal valorCouvertF;
    
    @Column(name = "valor_couvert_m")
    private BigDecimal valorCouvertM;
    
    @Column(name = "id_orcamento")
    private Integer idOrcamento;
    
    /**
     * Both contingency flags start as false through the builder. Because they are Boolean
     * wrappers, setters or the all-args constructor can still set them to null, so callers should
     * not unbox them without a null check.
     */
    @Builder.Default
    @Column(name = "nfce_contingencia", columnDefinition = "BOOLEAN DEFAULT false")
    private Boolean nfceContingencia = false;
    
    @Builder.Default
    @Column(name = "nfce_contingencia_enviada", columnDefinition = "BOOLEAN DEFAULT false")
    private Boolean nfceContingenciaEnviada = false;
    
    @Column(name = "justificativa_cancelamento")
    private String justificativaCancelamento;
    
    @Builder.Default
    @Column(name = "imprimir_prefechamento_mobile", columnDefinition = "BOOLEAN DEFAULT false")
    private Boolean imprimirPrefechamentoMobile = false;
    
    @Column(name = "data_agendamento")
    private Timestamp dataAgendamento;
    
    @Column(name = "hora_agendamento")
    private Time horaAgendamento;
    
    @Column(name = "obs_mesa_comanda")
    private String obsMesaComanda;
    
    /**
     * pedidoId, like idCaixaAbertura and the other id columns, is a plain scalar column and not a
     * mapped relation, so no join, lazy loading or cascade applies to it. Only itens is a
     * relationship.
     */
    @Column(name = "pedido_id")
    private Integer pedidoId;
    
    // RELACIONAMENTO COM ITENS
    @OneToMany(mappedBy = "venda", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    private Set<VendaItemEntity> itens;
}
