/*
 * Reads and numbers VendaEntity rows within a company (emp001): next ven001 and ven029 values, the
 * open sale for a mesa or comanda, lookups by ven001, and a call to a database procedure that
 * recomputes a sale's total.
 */
package com.example.megafood_backend.repository.jpa;

import com.example.megafood_backend.entity.VendaEntity;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.jpa.repository.query.Procedure;
import org.springframework.data.repository.query.Param;

public interface VendaJpaRepository extends JpaRepository<VendaEntity, Long> {

    /**
     * Max plus one within the emp001, so a company with no sales gets 1; findNextVen029 follows
     * the same pattern.
     */
    @Query("SELECT coalesce(MAX(v.ven001), 0) + 1 FROM VendaEntity v WHERE v.emp001 = :emp001")
    Long findNextVen001(@Param("emp001") Long emp001);

    /**
     * Matches only sales whose sit001 is 8, 15, 19 or 21; because the result is an Optional, more
     * than one match makes Spring Data throw instead of picking one.
     */
    @Query("SELECT v FROM VendaEntity v WHERE v.emp001 = :emp001 and v.ven025 = :ven025 and v.sit001 in (8,15, 19, 21)")
    Optional<VendaEntity> findVendaAbertaNaMesa(@Param("emp001") Long emp001, @Param("ven025") Integer ven025);

    @Query("SELECT v FROM VendaEntity v WHERE v.emp001 = :emp001 and v.ven026 = :ven026 and v.sit001 in (8,15, 19, 21)")
    Optional<VendaEntity> findVendaAbertaNaComanda(@Param("emp001") Long emp001, @Param("ven026") Integer comanda);

    @Query("SELECT coalesce(MAX(v.ven029), 0) + 1 FROM VendaEntity v WHERE v.emp001 = :emp001")
    Long findNextVen029(@Param("emp001") Long emp001);

    Optional<VendaEntity> findByVen001(Long ven001);

    Optional<VendaEntity> findByVen001AndEmp001(Long ven001, Long emp001);

    /**
     * Calls the stored procedure fn_calcula_total_venda with the sale id and company id and
     * returns nothing.
     */
    @Procedure(procedureName = "fn_calcula_total_venda")
    void calculaTotalVenda(@Param("idVenda") Integer idVenda, @Param("idEmpresa") Integer idEmpresa);
}
