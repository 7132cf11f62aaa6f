/*
 * Finds CaixaEntity rows of one company whose idSituacao is 4, newest opening first.
 */
package com.example.megafood_backend.repository.jpa;

import com.example.megafood_backend.entity.CaixaEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface CaixaJpaRepository extends JpaRepository<CaixaEntity, Long> {
    /**
     * The inner join on usuario leaves out caixas without a user, and every match is returned,
     * ordered by opening date and then opening time, descending.
     */
    @Query("SELECT c FROM CaixaEntity c JOIN c.usuario u WHERE c.idSituacao = 4   AND c.empresa.id = :idEmpresa ORDER BY c.dataAbertura DESC,          c.horaAbertura DESC")
    List<CaixaEntity> findUltimoCaixaAbertoByEmpresa(@Param("idEmpresa") Long idEmpresa);

}
