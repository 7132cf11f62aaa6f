package com.example.megafood_backend.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Table(name = "empresas")
@Entity
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EmpresaEntity {

    @Id
    @Column(name = "emp_001")
    private Long id;

    @Column(name = "numero_comanda_inicio")
    private Integer numeroCaomandaInicio;

    @Column(name = "numero_comanda_fim")
    private Integer numeroCaomandaFim;

    /**
     * This is the inverse side: the key column lives in desc_tamanho_material, so only its empresa
     * field is persisted. It is loaded eagerly with every company. It points back here, so it stays
     * out of toString, equals and hashCode.
     */
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    @OneToOne(mappedBy = "empresa", fetch = FetchType.EAGER)
    private DescTamanhoMaterialEntity descTamanhoMaterial;

}
