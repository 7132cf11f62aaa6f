/*
 * Serves GET /empresas, looking up one empresa by the required id query parameter through
 * EmpresaService and returning the DTO it builds with status 200.
 */
package com.example.megafood_backend.controller;

import com.example.megafood_backend.dto.EmpresaDTO;
import com.example.megafood_backend.service.EmpresaService;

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
@RequestMapping("/empresas")
@RequiredArgsConstructor
@Tag(name = "Empresas")
public class EmpresaController {

    private final EmpresaService empresaService;

    @Operation(summary = "Find by id", description = "Encontrar empresa pelo ID")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "OK",
            content = @Content(mediaType = "application/json", schema = @Schema(implementation = EmpresaDTO.OutputEmpresa.class)))})
    @GetMapping
    public ResponseEntity<Object> findById(@RequestParam("id") Long id) {
        return ResponseEntity.ok().body(empresaService.findByIdDTO(id));
    }
}
