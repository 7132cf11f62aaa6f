/*
 * Three sale-type constants, matched by name wherever mappers call valueOf on stored text.
 */
package com.example.megafood_backend.enums;

public enum TipoVendaEnum {
    M,
    C,
    B
}
