/*
 * JSON error body that pairs a numeric HTTP status with a detail message; Lombok @Data generates
 * its getters, setters and equality.
 */
package com.example.megafood_backend.exception;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import lombok.Data;

@Data
@JsonRootName("error")
public class ErrorDTO {

    @JsonProperty("errorCode")
    private Integer errorCode;

    @JsonProperty("detailMessage")
    private String detailMessage;
}
