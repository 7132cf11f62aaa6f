/*
 * JPA entity for the opicional_produto table, linking a product to an optional item within one
 * company and adding the rodizio and sabores values. Each row has its own integer key, cod, and
 * both links are resolved through two-column joins.
 */
package com.example.megafood_backend.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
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
@Table(name = "opicional_produto")
@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor

public class OpcionalProdutoEntity {

    @Id
    private Integer cod;
    /**
     * The join columns have insertable and updatable set to false, so this link is only read when
     * loading, and assigning produtoEntity never writes produto or empresa.
     */
    @ManyToOne
    @JoinColumns({
            @JoinColumn(name = "produto", referencedColumnName = "mat_001", insertable = false, updatable = false),
            @JoinColumn(name = "empresa", referencedColumnName = "emp_001", insertable = false, updatable = false)})
    private ProdutoEntity produtoEntity;
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumns({
            @JoinColumn(name = "opcional", referencedColumnName = "id_opcional", insertable = false, updatable = false),
            @JoinColumn(name = "empresa", referencedColumnName = "id_empresa", insertable = false, updatable = false)
    })
    private OpcionalEntity opcionalEntity;
    private Integer rodizio;
    /**
     * This is the writable mapping of the empresa column, which both links also read as their
     * company half.
     */
    private Integer empresa;
    private Integer sabores;

}
