/*
 * Maps the vendaitemopcional table, where each row links a sale item to an opcional and is keyed
 * by four columns through an id class. Both associations read those same key columns, so the
 * scalar id fields alone decide what gets stored.
 */
package com.example.megafood_backend.entity;

import com.example.megafood_backend.entity.id.VendaItemOpcionalEntityId;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.IdClass;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinColumns;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(name = "vendaitemopcional")
@IdClass(VendaItemOpcionalEntityId.class)
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class VendaItemOpcionalEntity {

    @Id
    @Column(name = "id_empresa")
    private Long idEmpresa;

    @Id
    @Column(name = "id_venda")
    private Long idVenda;

    @Id
    @Column(name = "id_vendaitem")
    private Long idVendaItem;

    @Id
    @Column(name = "id_opcional")
    private Long idOpcional;

    /**
     * The join reuses the key columns and is marked read-only, so setting vendaItem without
     * matching id fields stores nothing for this link.
     */
    @ManyToOne
    @JoinColumns({
        @JoinColumn(name = "id_venda", referencedColumnName = "ven_001", insertable = false, updatable = false),
        @JoinColumn(name = "id_empresa", referencedColumnName = "emp_001", insertable = false, updatable = false),
        @JoinColumn(name = "id_vendaitem", referencedColumnName = "ite_001", insertable = false, updatable = false)
    })
    private VendaItemEntity vendaItem;

    /**
     * The join shares id_empresa with the sale item, so the opcional always resolves within the
     * same company.
     */
    @ManyToOne
    @JoinColumns({
        @JoinColumn(name = "id_empresa", referencedColumnName = "id_empresa", insertable = false, updatable = false),
        @JoinColumn(name = "id_opcional", referencedColumnName = "id_opcional", insertable = false, updatable = false)
    })
    private OpcionalEntity opcional;
}
