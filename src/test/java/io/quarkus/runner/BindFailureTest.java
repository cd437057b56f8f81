/*
 * Keeps a port bound while starting the application on it, and expects the start to fail with exit
 * code 1 and a bind exception as the root cause.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import io.quarkus.runtime.QuarkusBindException;
import io.quarkus.runtime.util.ExceptionUtil;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class BindFailureTest {

    @Test
    void aPortInUseFailsTheStart() throws Exception {
        // Port 0 picks a free port, and the socket keeps it bound until the try block ends.
        try (ServerSocket busy = new ServerSocket(0)) {
            // start returns early once EXIT completes, so the wait below sees the already-reported
            // failure.
            RunningApp.start("quarkus.http.port", String.valueOf(busy.getLocalPort()));
            Throwable failure = RunningApp.EXIT.get(30, TimeUnit.SECONDS);
            assertEquals(1, RunningApp.exitCode);
            assertInstanceOf(QuarkusBindException.class, ExceptionUtil.getRootCause(failure));
        }
    }
}
