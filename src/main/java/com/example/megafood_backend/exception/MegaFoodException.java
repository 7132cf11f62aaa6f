/*
 * Base unchecked exception that carries an HTTP status and builds its own error response. Each
 * subclass fixes the status, and RestExceptionHandler returns getMessageError's result unchanged.
 */
package com.example.megafood_backend.exception;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

public class MegaFoodException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final HttpStatus status;

    public MegaFoodException(HttpStatus status, String message) {
        super(message);
        this.status = status;
    }

    /**
     * Builds a new ErrorDTO on every call; for example, a NOT_FOUND status gives errorCode 404
     * plus this exception's message.
     */
    public ResponseEntity<ErrorDTO> getMessageError() {
        ErrorDTO error = new ErrorDTO();
        error.setErrorCode(status.value());
        error.setDetailMessage(this.getMessage());

        return ResponseEntity.status(status).body(error);
    }
}
