/*
 * Plain Spring Data CRUD access to OpcionalEntity rows, identified by the composite key class
 * OpcionalEntityId instead of a single column.
 */
package com.example.megafood_backend.repository.jpa;

import com.example.megafood_backend.entity.OpcionalEntity;
import com.example.megafood_backend.entity.id.OpcionalEntityId;

import org.springframework.data.jpa.repository.JpaRepository;

public interface OpcionalJpaRepository extends JpaRepository<OpcionalEntity, OpcionalEntityId> {

}
