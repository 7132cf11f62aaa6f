/*
 * Exposes the administrative HTTP endpoints under /admin, each handing its work straight to the
 * injected AdminService and wrapping the outcome in a response. The two POST bodies are checked
 * against their bean validation constraints before the method runs, so a body that fails is
 * rejected and the service is never called. The controller keeps no state of its own beyond the
 * service reference.
 */
package com.example.megafood_backend.controller;

import com.example.megafood_backend.dto.DispositivoDTO;
import com.example.megafood_backend.dto.LicencaDTO;
import com.example.megafood_backend.service.AdminService;

import io.swagger.v3.oas.annotations.Hidden;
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
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/admin")
@RequiredArgsConstructor
@Validated
@Tag(name = "Admin")
public class AdminController {

    private final AdminService adminService;

    @Operation(summary = "Licença", description = "Verifica usuário habilitado")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "OK",
            content = @Content(mediaType = "application/json", schema = @Schema(implementation = LicencaDTO.OutputLicenca.class)))})
    @PostMapping("/license")
    public ResponseEntity<Object> license(@RequestBody @Valid LicencaDTO.InputLicenca inputLicenca) {
        // The service result becomes the JSON body with status 200. The Object return type lets
        // any result type through.
        return ResponseEntity.ok().body(adminService.license(inputLicenca));
    }

    @Operation(summary = "Habilitar dispositivo", description = "Habilitar um novo dispositivo")
    @ApiResponses({@ApiResponse(responseCode = "201", description = "OK",
            content = @Content(mediaType = "application/json", schema = @Schema(implementation = DispositivoDTO.OutputDispositivo.class)))})
    @PostMapping("/habilitar-dispositivo")
    public ResponseEntity<Object> habilitarDispositivo(@RequestBody @Valid DispositivoDTO.InputDispositivo input) {
        // Answers 200 through ok() with whatever the service returns as the body.
        return ResponseEntity.ok().body(adminService.habilitarDispositivo(input));
    }

    /**
     * Left out of the generated OpenAPI docs, so it is absent from the Swagger UI, yet it is still
     * mapped and reachable as DELETE /admin/delete-all.
     */
    @Hidden
    @DeleteMapping("/delete-all")
    public ResponseEntity<Object> deleteAllDispositivo() {
        adminService.deleteAllDispositivo();
        // Sends 204 with an empty body only after the service call returns. If the service throws,
        // no 204 is sent.
        return ResponseEntity.noContent().build();
    }
}
