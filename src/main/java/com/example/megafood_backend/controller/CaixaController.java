/*
 * Serves GET /caixas, passing the required idEmpresa query parameter to CaixaService and returning
 * the caixa it finds as JSON with status 200.
 */
package com.example.megafood_backend.controller;

import com.example.megafood_backend.dto.CaixaDTO;
import com.example.megafood_backend.service.CaixaService;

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
@RequestMapping("/caixas")
@RequiredArgsConstructor
@Tag(name = "Caixas")
public class CaixaController {

    private final CaixaService caixaService;

    @Operation(summary = "Find caixa by empresa", description = "Encontrar caixa pelo ID da empresa")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "OK",
            content = @Content(mediaType = "application/json", schema = @Schema(implementation = CaixaDTO.OutputCaixa.class)))})
    @GetMapping
    public ResponseEntity<Object> findCaixaByEmpresa(@RequestParam("idEmpresa") Long idEmpresa) {
        // The lookup is findUltimoCaixaAbertoByEmpresa, so what is returned when the empresa has
        // no such caixa is decided by that service.
        return ResponseEntity.ok().body(caixaService.findUltimoCaixaAbertoByEmpresa(idEmpresa));
    }
}
