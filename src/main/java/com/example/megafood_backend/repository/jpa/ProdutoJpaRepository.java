/*
 * Loads ProdutoEntity lists sorted by descricao: all products, those of one emp001, or those of
 * one emp001 and one categoriaId.
 */
package com.example.megafood_backend.repository.jpa;

import com.example.megafood_backend.entity.ProdutoEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ProdutoJpaRepository extends JpaRepository<ProdutoEntity, Long> {

    /**
     * Replaces the inherited findAll; the inner JOIN FETCH loads unidade eagerly and leaves out
     * products with no unidade, while the opcionais joins are left joins and are not fetched.
     */
    @Override
    @Query("SELECT p FROM ProdutoEntity p JOIN FETCH p.unidade u LEFT JOIN p.opcionais op LEFT JOIN op.opcionalEntity o ORDER BY p.descricao")
    List<ProdutoEntity> findAll();

    @Query("SELECT p FROM ProdutoEntity p JOIN FETCH p.unidade u LEFT JOIN p.opcionais op LEFT JOIN op.opcionalEntity o WHERE p.emp001 = :emp001 ORDER BY p.descricao")
    List<ProdutoEntity> findAllByEmp001(Long emp001);

    @Query("SELECT p FROM ProdutoEntity p JOIN FETCH p.unidade u LEFT JOIN p.opcionais op LEFT JOIN op.opcionalEntity o WHERE p.emp001 = :emp001 AND p.categoriaId = :categoriaId ORDER BY p.descricao")
    List<ProdutoEntity> findAllByEmp001AndCategoruId(Long emp001, Integer categoriaId);

}
