/*
 * Starts the Spring Boot application, whose component scanning picks up the controllers and
 * services in sibling packages.
 */
package com.example.megafood_backend;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class MegafoodBackendApplication {

	public static void main(String[] args) {
		SpringApplication.run(MegafoodBackendApplication.class, args);
	}
}
