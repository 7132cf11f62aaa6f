/*
 * Serves two GET lookups of categorias for one empresa, at /categorias and
 * /categorias/fracionados. Each passes the required idEmpresa query parameter to CategoriaService
 * and returns its result with status 200. The two endpoints differ only in which service method
 * they call.
 */
package com.example.megafood_backend.controller;

import com.example.megafood_backend.dto.CategoriaDTO;
import com.example.megafood_backend.service.CategoriaService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import lombok.RequiredArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/categorias")
@RequiredArgsConstructor
@Tag(name = "Categorias")
public class CategoriaController {

    private final CategoriaService categoriaService;

    @Operation(summary = "Find all categorias", description = "Encontrar categorias pelo ID da empresa")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "OK",
            content = @Content(mediaType = "application/json", schema = @Schema(implementation = CategoriaDTO.OutputCategoria.class)))})
    @GetMapping
    public ResponseEntity<Object> findAllCategoriaByEmpresa(@RequestParam("idEmpresa") Long idEmpresa) {
        return ResponseEntity.ok().body(categoriaService.findAllCategories(idEmpresa));
    }

    @Operation(summary = "Find all categorias fracionados", description = "Encontrar categorias fracionadas pelo ID da empresa")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "OK",
            content = @Content(mediaType = "application/json", schema = @Schema(implementation = CategoriaDTO.OutputCategoria.class)))})
    @GetMapping("fracionados")
    public ResponseEntity<Object> findAllCategoriaFracionadosByEmpresa(@RequestParam("idEmpresa") Long idEmpresa) {
        // Only the service call differs from the endpoint above, so any filtering for fracionados
        // happens inside findAllCategoriesFracionados.
        return ResponseEntity.ok().body(categoriaService.findAllCategoriesFracionados(idEmpresa));
    }
}
