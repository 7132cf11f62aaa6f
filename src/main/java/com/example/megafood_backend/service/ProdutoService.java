/*
 * Lists the products of a company, optionally narrowed to one category, through the JPA repository
 * and maps them to output DTOs inside a read-only transaction. An empty result is returned as an
 * empty list with a warning, and unexpected errors are rethrown as a MegaFoodException with status
 * 500.
 */
package com.example.megafood_backend.service;

import com.example.megafood_backend.dto.ProdutoDTO;
import com.example.megafood_backend.entity.ProdutoEntity;
import com.example.megafood_backend.exception.MegaFoodException;
import com.example.megafood_backend.mapping.ProdutoMapping;
import com.example.megafood_backend.repository.jdbc.ProdutoJdbcRepository;
import com.example.megafood_backend.repository.jpa.ProdutoJpaRepository;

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
public class ProdutoService {

    Logger log = LoggerFactory.getLogger(ProdutoService.class);
    private final ProdutoJdbcRepository produtoJdbcRepository;
    private final ProdutoJpaRepository produtoJpaRepository;
    private final ProdutoMapping produtoMapping;

    public List<ProdutoDTO.OutputProduto> findAll(Long idEmpresa, Integer idCategoria) {
        try {
            // A null idCategoria selects the company-wide query. Any non-null value, including
            // zero, goes to the query filtered by category.
            List<ProdutoEntity> produtoEntityList = idCategoria == null ? produtoJpaRepository.findAllByEmp001(idEmpresa) : produtoJpaRepository.findAllByEmp001AndCategoruId(idEmpresa, idCategoria);
            if (produtoEntityList.isEmpty()) {
                log.warn("Nenhum produto encontrado para a empresa de ID {} e categoria de ID {}", idEmpresa, idCategoria);
            }
            log.info("{} produtos encontradas na base de dados.", produtoEntityList.size());
            // The mapped list keeps the repository's order and is unmodifiable because it comes
            // from Stream.toList().
            return produtoEntityList.stream().map(produtoMapping::entityToDTO).toList();
        } catch (MegaFoodException e) {
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            log.error("Erro ao buscar produtos com ID da empresa {}", idEmpresa);
            throw new MegaFoodException(HttpStatus.INTERNAL_SERVER_ERROR, "Erro ao buscar produtos com id da empresa " + idEmpresa);
        }
    }

}
