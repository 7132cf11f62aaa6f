/*
 * Unchecked error that becomes a 400 response whose body carries the given message.
 */
package com.example.megafood_backend.exception;

import org.springframework.http.HttpStatus;

public class BadRequestException extends MegaFoodException {

    public BadRequestException(String message) {
        super(HttpStatus.BAD_REQUEST, message);
    }
}
