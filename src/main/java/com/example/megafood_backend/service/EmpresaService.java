/*
 * Looks up a company by primary key through the JPA repository, either as the entity or mapped to
 * an output DTO. findByIdDTO delegates to findById, so both share the same not-found and error
 * handling.
 */
package com.example.megafood_backend.service;

import com.example.megafood_backend.dto.EmpresaDTO;
import com.example.megafood_backend.entity.EmpresaEntity;
import com.example.megafood_backend.exception.MegaFoodException;
import com.example.megafood_backend.exception.NotFoundException;
import com.example.megafood_backend.mapping.EmpresaMapping;
import com.example.megafood_backend.repository.jpa.EmpresaJpaRepository;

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
public class EmpresaService {

    Logger log = LoggerFactory.getLogger(EmpresaService.class);
    private final EmpresaJpaRepository empresaJpaRepository;
    private final EmpresaMapping empresaMapping;

    /**
     * Any exception from findById reaches this method's own catch blocks, so a MegaFoodException
     * keeps its status and anything else becomes a 500 that names the id.
     */
    public EmpresaDTO.OutputEmpresa findByIdDTO(Long id) {
        try {
            EmpresaDTO.OutputEmpresa outputEmpresa = empresaMapping.entityToDTO(findById(id));
            log.info("Empresa {} encontrada na base de dados.", outputEmpresa.getId());
            return outputEmpresa;
        } catch (MegaFoodException e) {
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("Erro ao buscar empresa de ID {}", id);
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Erro ao buscar empresa de ID " + id);
        }
    }

    /**
     * A missing row throws NotFoundException instead of returning null, so callers can use the
     * result without a check.
     */
    public EmpresaEntity findById(Long id) {
        try {
            Optional<EmpresaEntity> optionalEmpresaEntity = empresaJpaRepository.findById(id);
            if (optionalEmpresaEntity.isEmpty()) {
                log.warn("Empresa não encontrada para o ID {}", id);
                throw new NotFoundException("Empresa não encontrada para o ID " + id);
            }
            return optionalEmpresaEntity.get();
        } catch (MegaFoodException e) {
            // If NotFoundException is a MegaFoodException, this rethrow keeps it from being
            // wrapped as a 500.
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("Erro ao buscar empresa de ID {}", id);
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Erro ao buscar empresa de ID " + id);
        }
    }

}
