/*
 * Plain Spring Data CRUD access to ApiEntity rows keyed by Long, with no custom queries.
 */
package com.example.megafood_backend.repository.jpa;

import com.example.megafood_backend.entity.ApiEntity;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ApiJpaRepository extends JpaRepository<ApiEntity, Long> {

}
