/*
 * Plain Spring Data CRUD access to OpcionalProdutoEntity rows keyed by Long, declaring no queries
 * of its own.
 */
package com.example.megafood_backend.repository.jpa;

import com.example.megafood_backend.entity.OpcionalProdutoEntity;

import org.springframework.data.jpa.repository.JpaRepository;

public interface OpcionalProdutoJpaRepository extends JpaRepository<OpcionalProdutoEntity, Long> {

}
