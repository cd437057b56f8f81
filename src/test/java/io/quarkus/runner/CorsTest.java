/*
 * Enables CORS for a single allowed origin in this JVM, then checks one request from that origin
 * and one from another.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.runtime.Quarkus;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CorsTest {

    @BeforeAll
    static void start() throws Exception {
        RunningApp.start("quarkus.http.cors", "true", "quarkus.http.cors.origins", "http://a.example");
    }

    @Test
    void allowsTheConfiguredOriginAndRejectsAnother() throws Exception {
        // The allowed origin is echoed back in access-control-allow-origin, and the health route
        // still answers 200.
        HttpResponse<String> allowed = RunningApp.get("/q/health", "Origin", "http://a.example");
        assertEquals(200, allowed.statusCode());
        assertEquals("http://a.example", allowed.headers().firstValue("access-control-allow-origin").orElse(null));
        HttpResponse<String> rejected = RunningApp.get("/q/health", "Origin", "http://b.example");
        // Any other origin is refused with 403 and gets no allow-origin header.
        assertEquals(403, rejected.statusCode());
        assertTrue(rejected.headers().firstValue("access-control-allow-origin").isEmpty());
    }

    @AfterAll
    static void stop() {
        Quarkus.asyncExit(0);
    }
}
