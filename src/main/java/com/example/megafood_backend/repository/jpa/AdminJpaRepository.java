/*
 * Spring Data repository for AdminEntity rows keyed by Long, with derived lookups by
 * case-insensitive user name, by user name plus enabled flag, by uuid and by company id.
 */
package com.example.megafood_backend.repository.jpa;

import com.example.megafood_backend.entity.AdminEntity;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AdminJpaRepository extends JpaRepository<AdminEntity, Long> {

    Optional<AdminEntity> findByNomeUsuarioIgnoreCase(String nomeUsuario);

    Optional<AdminEntity> findByNomeUsuarioIgnoreCaseAndHabilitado(String nomeUsuario, Boolean habilitado);

    Optional<AdminEntity> findByUuid(String uuid);

    List<AdminEntity> findByIdEmpresa(Long idEmpresa);

}
