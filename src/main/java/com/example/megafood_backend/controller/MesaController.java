/*
 * Serves GET /mesas, listing the mesas of an empresa through MesaService. The tipoVenda filter is
 * optional: it is unwrapped to a nullable String before the call.
 */
package com.example.megafood_backend.controller;

import com.example.megafood_backend.dto.MesaDTO;
import com.example.megafood_backend.service.MesaService;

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
@RequestMapping("/mesas")
@RequiredArgsConstructor
@Tag(name = "Mesas")
public class MesaController {

    private final MesaService mesaService;

    @Operation(summary = "Find all mesas", description = "Encontrar mesas pelo ID da empresa e tipo venda")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "OK",
            content = @Content(mediaType = "application/json", schema = @Schema(implementation = MesaDTO.OutputMesa.class)))})
    @GetMapping
    public ResponseEntity<Object> findMesaByEmpresa(@RequestParam("idEmpresa") Long idEmpresa,
                                                    @RequestParam("tipoVenda") Optional<String> tipoVenda) {
        // The service takes a plain String, so absence becomes null. For example,
        // /mesas?idEmpresa=1 passes null, and /mesas?idEmpresa=1&tipoVenda=X passes "X".
        String tvenda = null;
        if (tipoVenda.isPresent())
            tvenda = tipoVenda.get();
        return ResponseEntity.ok().body(mesaService.findAllMesas(idEmpresa, tvenda));
    }
}
