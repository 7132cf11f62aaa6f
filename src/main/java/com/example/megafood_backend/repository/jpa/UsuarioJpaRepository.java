/*
 * Looks up a UsuarioEntity by case-insensitive user name together with a password that the derived
 * query compares by plain equality.
 */
package com.example.megafood_backend.repository.jpa;

import com.example.megafood_backend.entity.UsuarioEntity;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UsuarioJpaRepository extends JpaRepository<UsuarioEntity, Long> {

    Optional<UsuarioEntity> findByNomeUsuarioIgnoreCaseAndPassword(String nomeUsuario, String password);

}
