/*
 * Translates exceptions thrown by controllers into JSON error responses. MegaFoodException and its
 * subclasses answer with the status and ErrorDTO they build themselves. Bean-validation failures
 * are condensed into one ErrorDTO that names only the first invalid field. Other Spring MVC
 * exceptions keep the default handling of ResponseEntityExceptionHandler.
 */
package com.example.megafood_backend.exception;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.HttpStatusCode;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

@RestControllerAdvice
public class RestExceptionHandler extends ResponseEntityExceptionHandler {

    /**
     * Catches each MegaFoodException subclass that has no handler of its own here, such as
     * BadRequestException. Spring picks the closest matching handler, so NotFoundException and
     * AnauthorizedException go to their own methods, which give the same result.
     */
    @ExceptionHandler(MegaFoodException.class)
    protected ResponseEntity<?> handleRotasExceptionException(MegaFoodException exception) {
        return exception.getMessageError();
    }

    @ExceptionHandler(NotFoundException.class)
    protected ResponseEntity<?> handleNotFoundException(NotFoundException exception) {
        return exception.getMessageError();
    }

    @ExceptionHandler(AnauthorizedException.class)
    protected ResponseEntity<?> handleAccessDeniedException(AnauthorizedException exception) {
        return exception.getMessageError();
    }

    /**
     * The HTTP status of the response is the one Spring passes in, while the body's errorCode is
     * fixed at 400 by getErrorResponse.
     */
    @Override
    protected ResponseEntity<Object> handleMethodArgumentNotValid(
            MethodArgumentNotValidException ex,
            HttpHeaders headers,
            HttpStatusCode status,
            WebRequest request) {
        List<String> errors = getErrors(ex);
        ErrorDTO errorResponse = getErrorResponse(ex, HttpStatus.valueOf(status.value()), errors);
        return new ResponseEntity<>(errorResponse, status);
    }

    private ErrorDTO getErrorResponse(
            MethodArgumentNotValidException ex,
            HttpStatus status,
            List<String> errors) {

        ErrorDTO error = new ErrorDTO();
        error.setErrorCode(HttpStatus.BAD_REQUEST.value());
        String detail = "Requisição possui campos inválidos. ";
        // Only the first field error is appended, in the order the binding result lists them; with
        // no field errors the detail is just the fixed prefix.
        if(!errors.isEmpty()) {
            detail = detail.concat(errors.get(0));
        }
        error.setDetailMessage(detail);

        return error;
    }

    private List<String> getErrors(MethodArgumentNotValidException ex) {
        return ex
                .getBindingResult()
                .getFieldErrors()
                .stream()
                .map(
                        error -> {
                            // A null rejected value prints as empty text, so a failure on field
                            // nome with a null value yields "<message> - nome - ".
                            String messageRejected = "";
                            if(error.getRejectedValue() != null) {
                                messageRejected = error.getRejectedValue().toString();
                            }
                            return error
                                    .getDefaultMessage()
                                    .concat(" - ")
                                    .concat(error.getField())
                                    .concat(" - ")
                                    .concat(messageRejected);
                        }
                )
                .collect(Collectors.toList());
    }

}
