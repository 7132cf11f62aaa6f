/*
 * Exposes the lifecycle of a venda (also used for a mesa or comanda) under /vendas: lookup by id,
 * creation, adding itens, marking an item entregue, closing and reopening. Each endpoint passes
 * its input, validated first for the POST bodies, straight to VendaService and returns the result
 * as JSON. Creation and item insertion answer 201, and the rest answer 200. The controller checks
 * no order between these calls for a venda, so any such rule lives in the service.
 */
package com.example.megafood_backend.controller;

import com.example.megafood_backend.dto.VendaDTO;
import com.example.megafood_backend.dto.VendaItemDTO;
import com.example.megafood_backend.service.VendaService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/vendas")
@RequiredArgsConstructor
@Validated
@Tag(name = "Vendas")
public class VendaController {

    private final VendaService vendaService;

    @Operation(summary = "Find by id", description = "Encontrar venda pelo ID")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "OK",
            content = @Content(mediaType = "application/json", schema = @Schema(implementation = VendaDTO.OutputVenda.class)))})
    @GetMapping
    public ResponseEntity<Object> findById(@RequestParam("id") Long id) {
        return ResponseEntity.ok().body(vendaService.findByIdVenda(id));
    }

    @Operation(summary = "Save", description = "Criar venda/mesa/comanda")
    @ApiResponses({@ApiResponse(responseCode = "201", description = "OK",
            content = @Content(mediaType = "application/json", schema = @Schema(implementation = VendaDTO.OutputVenda.class)))})
    @PostMapping("/save")
    public ResponseEntity<Object> createVenda(@RequestBody @Valid VendaDTO.InputVenda input) {
        // Answers 201 Created explicitly, with the created venda as the body and no Location
        // header.
        return ResponseEntity.status(HttpStatus.CREATED).body(vendaService.createVenda(input));
    }

    @Operation(summary = "Save Itens", description = "Insere itens na venda/mesa/comanda")
    @ApiResponses({@ApiResponse(responseCode = "201", description = "OK",
            content = @Content(mediaType = "application/json", schema = @Schema(implementation = VendaDTO.OutputVenda.class)))})
    @PostMapping("/itens/save")
    public ResponseEntity<Object> updateVenda(@RequestBody @Valid VendaDTO.InputUpdateVenda input) {
        return ResponseEntity.status(HttpStatus.CREATED).body(vendaService.updateVenda(input));
    }

    @Operation(summary = "Marcar item como entregue", description = "Marcar item como entregue na venda/mesa/comanda")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "OK",
            content = @Content(mediaType = "application/json", schema = @Schema(implementation = VendaItemDTO.OutputVendaItem.class)))})
    @PostMapping("/itens/entregue")
    public ResponseEntity<Object> marcarItemEntregue(@RequestBody @Valid VendaItemDTO.InputVendaItemEntrergue input) {
        // status(HttpStatus.OK) gives the same 200 as ok(). The body is whatever the service
        // returns for the marked item.
        return ResponseEntity.status(HttpStatus.OK).body(vendaService.marcarItemEntregue(input));
    }

    @Operation(summary = "Close", description = "Fechar venda/mesa/comanda")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "OK",
            content = @Content(mediaType = "application/json", schema = @Schema(implementation = VendaDTO.OutputVenda.class)))})
    @PostMapping("/close")
    public ResponseEntity<Object> closeVenda(@RequestBody @Valid VendaDTO.InputCloseVenda input) {
        // The validated InputCloseVenda goes to closeVenda unchanged. Any rule on which vendas may
        // be closed is enforced there.
        return ResponseEntity.ok().body(vendaService.closeVenda(input));
    }

    @Operation(summary = "Reopen", description = "Reabrir venda/mesa/comanda")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "OK",
            content = @Content(mediaType = "application/json", schema = @Schema(implementation = VendaDTO.OutputVenda.class)))})
    @PostMapping("/reopen")
    public ResponseEntity<Object> reopenVenda(@RequestBody @Valid VendaDTO.InputReopenVenda input) {
        // Reopening mirrors closing: same status, with the body validated and handed to
        // reopenVenda, which decides what a reopened venda looks like.
        return ResponseEntity.ok().body(vendaService.reopenVenda(input));
    }
}
