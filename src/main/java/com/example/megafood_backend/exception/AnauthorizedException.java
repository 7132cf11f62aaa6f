/*
 * Unchecked error that the shared REST handler turns into a 401 response carrying the given
 * message.
 */
package com.example.megafood_backend.exception;

import org.springframework.http.HttpStatus;

public class AnauthorizedException extends MegaFoodException {

    private static final long serialVersionUID = 1L;

    public AnauthorizedException(String message) {
        super(HttpStatus.UNAUTHORIZED, message);
    }
}
