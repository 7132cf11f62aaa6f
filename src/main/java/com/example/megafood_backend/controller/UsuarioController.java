/*
 * Serves POST /usuarios/login, validating the credentials body and passing it to UsuarioService,
 * whose result comes back as JSON with status 200.
 */
package com.example.megafood_backend.controller;

import com.example.megafood_backend.dto.UsuarioDTO;
import com.example.megafood_backend.service.UsuarioService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import jakarta.validation.Valid;

import lombok.RequiredArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/usuarios")
@RequiredArgsConstructor
@Validated
@Tag(name = "Usuários")
public class UsuarioController {

    private final UsuarioService usuarioService;

    @Operation(summary = "Login", description = "Realiza o login do usuário")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "OK",
            content = @Content(mediaType = "application/json", schema = @Schema(implementation = UsuarioDTO.OutputUsuario.class)))})
    @PostMapping("/login")
    public ResponseEntity<Object> authenticate(@RequestBody @Valid UsuarioDTO.InputUsuario inputUsuario) {
        // Only success maps to 200 here. How a failed login is reported, whether by exception or
        // by result, is decided inside the service.
        return ResponseEntity.ok().body(usuarioService.login(inputUsuario));
    }
}
