/*
 * Plain Spring Data CRUD access to EmpresaEntity rows keyed by Long, with no custom queries.
 */
package com.example.megafood_backend.repository.jpa;

import com.example.megafood_backend.entity.EmpresaEntity;

import org.springframework.data.jpa.repository.JpaRepository;

public interface EmpresaJpaRepository extends JpaRepository<EmpresaEntity, Long> {

}
