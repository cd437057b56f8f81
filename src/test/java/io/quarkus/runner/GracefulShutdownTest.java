/*
 * Checks that, with a shutdown timeout set, starting graceful shutdown makes the server refuse new
 * requests with 503.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.quarkus.runtime.Quarkus;
import io.quarkus.runtime.shutdown.ShutdownRecorder;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GracefulShutdownTest {

    @BeforeAll
    static void start() throws Exception {
        RunningApp.start("quarkus.shutdown.timeout", "10s");
    }

    @Test
    void newRequestsGet503OnceGracefulShutdownHasBegun() throws Exception {
        assertEquals(200, RunningApp.get("/q/health").statusCode());
        // Notifies the listener that ApplicationImpl registered with ShutdownRecorder, without
        // stopping the application itself.
        ShutdownRecorder.runShutdown();
        assertEquals(503, RunningApp.get("/q/health").statusCode());
    }

    @AfterAll
    static void stop() {
        Quarkus.asyncExit(0);
    }
}
