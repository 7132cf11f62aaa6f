/*
 * Unchecked error that becomes a 404 response with the given message.
 */
package com.example.megafood_backend.exception;

import org.springframework.http.HttpStatus;

public class NotFoundException extends MegaFoodException {
    public NotFoundException(String message) {
        super(HttpStatus.NOT_FOUND, message);
    }
}
