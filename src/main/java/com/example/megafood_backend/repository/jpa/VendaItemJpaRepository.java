/*
 * Accesses VendaItemEntity rows by composite key and computes the next item number and order
 * number within one emp001 and ven001 pair.
 */
package com.example.megafood_backend.repository.jpa;

import com.example.megafood_backend.entity.VendaItemEntity;
import com.example.megafood_backend.entity.id.VendaItemEntityId;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface VendaItemJpaRepository extends JpaRepository<VendaItemEntity, VendaItemEntityId> {

    /**
     * Returns one more than the largest numeroPedido of the pair, or 1 when the sale has no items;
     * existing values 1, 2 and 5 give 6.
     */
    @Query("SELECT coalesce(MAX(v.numeroPedido), 0) + 1 FROM VendaItemEntity v WHERE v.emp001 = :emp001 AND v.ven001 = :ven001")
    Long findNextNumeroPedido(@Param("emp001") Long emp001, @Param("ven001") Long ven001);

    /**
     * Same rule for ite001: the largest value of the pair plus one, starting at 1.
     */
    @Query("SELECT coalesce(MAX(v.ite001), 0) + 1 FROM VendaItemEntity v WHERE v.emp001 = :emp001 AND v.ven001 = :ven001")
    Long findNextIte001(@Param("emp001") Long emp001, @Param("ven001") Long ven001);

    /**
     * Fetches a single item by its three key parts emp001, ven001 and ite001; the Optional is
     * empty when none matches.
     */
    @Query("SELECT v FROM VendaItemEntity v WHERE v.emp001 = :emp001 AND v.ven001 = :ven001 AND v.ite001 = :ite001")
    Optional<VendaItemEntity> findByIdAndIdVenda(@Param("emp001") Long emp001, @Param("ven001") Long ven001, @Param("ite001") Long ite001);
}
