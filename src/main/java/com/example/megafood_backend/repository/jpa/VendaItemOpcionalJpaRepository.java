/*
 * Spring Data JPA repository providing generated CRUD, paging and sorting for
 * VendaItemOpcionalEntity rows.
 */
package com.example.megafood_backend.repository.jpa;

import com.example.megafood_backend.entity.VendaItemOpcionalEntity;
import com.example.megafood_backend.entity.id.VendaItemOpcionalEntityId;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Lookups take a VendaItemOpcionalEntityId instance as the key.
 */
public interface VendaItemOpcionalJpaRepository extends JpaRepository<VendaItemOpcionalEntity, VendaItemOpcionalEntityId> {

}
