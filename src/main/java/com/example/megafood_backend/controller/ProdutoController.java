/*
 * Serves GET /produtos, listing the produtos of an empresa through ProdutoService, optionally
 * narrowed by a categoria. The optional idCategoria is unwrapped to a nullable Integer before the
 * call.
 */
package com.example.megafood_backend.controller;

import com.example.megafood_backend.dto.ProdutoDTO;
import com.example.megafood_backend.service.ProdutoService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Optional;

import lombok.RequiredArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/produtos")
@RequiredArgsConstructor
@Tag(name = "Produtos")
public class ProdutoController {

    private final ProdutoService produtoService;

    @Operation(summary = "Find all produtos", description = "Encontrar produtos pelo ID da empresa e ID da categoria")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "OK",
            content = @Content(mediaType = "application/json", schema = @Schema(implementation = ProdutoDTO.OutputProduto.class)))})
    @GetMapping
    public ResponseEntity<Object> findAllProdutoByEmpresa(@RequestParam("idEmpresa") Long idEmpresa,
                                                          @RequestParam("idCategoria") Optional<Integer> idCategoria) {

        // The service takes a nullable Integer. For example, /produtos?idEmpresa=5 passes null as
        // the category, and /produtos?idEmpresa=5&idCategoria=2 passes 2.
        Integer idCat = null;
        if (idCategoria.isPresent())
            idCat = idCategoria.get();

        return ResponseEntity.ok().body(produtoService.findAll(idEmpresa, idCat));
    }
}
