/*
 * Authenticates a user by name and password and looks users up by id through the JPA repository.
 * On login, the cash register service is also queried for the company given in the input before
 * the user DTO is built, so an error from that lookup blocks the login.
 */
package com.example.megafood_backend.service;

import com.example.megafood_backend.dto.UsuarioDTO;
import com.example.megafood_backend.entity.UsuarioEntity;
import com.example.megafood_backend.exception.AnauthorizedException;
import com.example.megafood_backend.exception.MegaFoodException;
import com.example.megafood_backend.exception.NotFoundException;
import com.example.megafood_backend.mapping.UsuarioMapping;
import com.example.megafood_backend.repository.jpa.UsuarioJpaRepository;

import java.util.Optional;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class UsuarioService {

    Logger log = LoggerFactory.getLogger(UsuarioService.class);
    private final UsuarioJpaRepository usuarioJpaRepository;
    private final UsuarioMapping usuarioMapping;
    private final CaixaService caixaService;

    /**
     * The user name is trimmed and matched case-insensitively, and the password is passed as
     * received, so both values must match in one query. No match throws AnauthorizedException. A
     * failure that is not a MegaFoodException, including a null user name reaching trim, becomes
     * AnauthorizedException with the user's name.
     */
    public UsuarioDTO.OutputUsuario login(UsuarioDTO.InputUsuario inputUsuario) {
        try {
            log.warn("Iniciando login do usuário {}", inputUsuario.getNomeUsuario());
            Optional<UsuarioEntity> optionalUser = usuarioJpaRepository.findByNomeUsuarioIgnoreCaseAndPassword(
                    inputUsuario.getNomeUsuario().trim(),
                    inputUsuario.getSenha()
            );
            if (optionalUser.isEmpty()) {
                log.warn("Usuário {} ou senha incorretas", inputUsuario.getNomeUsuario());
                throw new AnauthorizedException("Usuário ou senha inválidos");
            }
            // The returned value is not used. The call affects login only through an exception,
            // and a MegaFoodException from it is rethrown to the caller unchanged.
            caixaService.findUltimoCaixaAbertoByEmpresa(inputUsuario.getIdEmpresa());
            UsuarioDTO.OutputUsuario outputUsuario = usuarioMapping.entityToDTO(optionalUser.get());
            log.info("Usuário {} autenticado com sucesso.", outputUsuario.getNomeUsuario());
            return outputUsuario;
        } catch (MegaFoodException e) {
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("Falha na autenticação do usuário {}", inputUsuario.getNomeUsuario());
            throw new AnauthorizedException("Falha na autenticação do usuário " + inputUsuario.getNomeUsuario());
        }
    }

    /**
     * Returns the entity or throws NotFoundException for an unknown id. Other failures become a
     * MegaFoodException with status 500.
     */
    public UsuarioEntity findById(Long id) {
        try {
            Optional<UsuarioEntity> optionalUsuarioEntity = usuarioJpaRepository.findById(id);
            if (optionalUsuarioEntity.isEmpty()) {
                log.warn("Usuário não encontrada para o ID {}", id);
                throw new NotFoundException("Usuário não encontrada para o ID " + id);
            }
            return optionalUsuarioEntity.get();
        } catch (MegaFoodException e) {
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("Erro ao buscar usuário de ID {}", id);
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Erro ao buscar usuário de ID " + id);
        }
    }

}
