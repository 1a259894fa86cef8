/*
 * Starts the state service. Its scan from this root package reaches the GraphQL services and the
 * configuration and infrastructure beans under domain.
 */
package com.dravanix.state;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class StateApplication {

    public static void main(String[] args) {
        SpringApplication.run(StateApplication.class, args);
    }
}
