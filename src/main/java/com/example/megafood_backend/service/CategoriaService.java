/*
 * Loads the product categories of one company through the JDBC repository and maps each entity to
 * an output DTO. There are two lookups: all categories, or only the fractioned ones. Both run in
 * the class-wide read-only transaction. A MegaFoodException passes through unchanged, and any
 * other failure is logged and rethrown as a MegaFoodException with status 500.
 */
package com.example.megafood_backend.service;

import com.example.megafood_backend.dto.CategoriaDTO;
import com.example.megafood_backend.entity.CategoriaEntity;
import com.example.megafood_backend.exception.MegaFoodException;
import com.example.megafood_backend.mapping.CategoriaMapping;
import com.example.megafood_backend.repository.jdbc.CategoriaJdbcRepository;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class CategoriaService {

    Logger log = LoggerFactory.getLogger(CategoriaService.class);
    private final CategoriaJdbcRepository categoriaJdbcRepository;
    private final CategoriaMapping categoriaMapping;
    private final ProdutoService produtoService;

    /**
     * An empty result is only logged as a warning and returned as an empty list, so callers never
     * get an exception for a company with no categories.
     */
    public List<CategoriaDTO.OutputCategoria> findAllCategories(Long idEmpresa) {
        try {
            List<CategoriaEntity> categoriaEntityList = categoriaJdbcRepository.findAllByEmpresaId(idEmpresa);
            if (categoriaEntityList.isEmpty()) {
                log.warn("Nenhuma categoria encontrada para a empresa de ID {}", idEmpresa);
            }
            log.info("{} categorias encontradas na base de dados.", categoriaEntityList.size());
            // The list comes from Stream.toList(), so it is unmodifiable and has one DTO for each
            // entity, in repository order.
            return categoriaEntityList.stream().map(categoriaMapping::entityToDTO).toList();
        } catch (MegaFoodException e) {
            // This is rethrown before the generic catch so that an error already carrying its own
            // status is not turned into a 500.
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("Erro ao buscar categorias com ID da empresa {}", idEmpresa);
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Erro ao buscar categorias com id da empresa " + idEmpresa);
        }
    }

    /**
     * Follows the same flow as findAllCategories, but reads through findAllFracionadasByEmpresaId,
     * so only the subset that query returns is mapped.
     */
    public List<CategoriaDTO.OutputCategoria> findAllCategoriesFracionados(Long idEmpresa) {
        try {
            List<CategoriaEntity> categoriaEntityList = categoriaJdbcRepository.findAllFracionadasByEmpresaId(idEmpresa);
            if (categoriaEntityList.isEmpty()) {
                log.warn("Nenhuma categoria fracionada encontrada para a empresa de ID {}", idEmpresa);
            }
            log.info("{} categorias fracionadas encontradas na base de dados.", categoriaEntityList.size());
            return categoriaEntityList.stream().map(categoriaMapping::entityToDTO).toList();
        } catch (MegaFoodException e) {
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("Erro ao buscar categorias fracionadas com ID da empresa {}", idEmpresa);
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Erro ao buscar categorias fracionadas com id da empresa " + idEmpresa);
        }
    }

}
