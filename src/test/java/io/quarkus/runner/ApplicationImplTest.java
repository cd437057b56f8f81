/*
 * Starts the application once for the whole class with the arguments "first" and "second", then
 * checks it over HTTP and through the ArC container. Tests share that one running instance, so the
 * health checks registered in one test stay registered for any later request. The AfterAll method
 * stops the application and checks that the server, the worker pool and Vert.x are gone.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.EventLoopGroup;
import io.quarkiverse.operatorsdk.runtime.QuarkusConfigurationService;
import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;
import io.quarkus.jackson.runtime.JacksonSupport;
import io.quarkus.netty.BossEventLoopGroup;
import io.quarkus.netty.MainEventLoopGroup;
import io.quarkus.runtime.Quarkus;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.annotations.CommandLineArguments;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism;
import io.smallrye.context.SmallRyeManagedExecutor;
import io.smallrye.health.api.HealthType;
import io.smallrye.health.registry.HealthRegistries;
import io.vertx.core.Vertx;
import io.vertx.ext.web.Router;

import jakarta.enterprise.util.AnnotationLiteral;

import java.io.IOException;
import java.net.http.HttpResponse;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.eclipse.microprofile.health.HealthCheckResponse;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ApplicationImplTest {

    @BeforeAll
    static void start() throws Exception {
        RunningApp.start();
    }

    @Test
    void startsAndAnswersUnknownPathsWith404WithoutCors() throws Exception {
        // No route matches this path, and CORS is not enabled in this JVM, so the Origin header
        // gets neither a CORS answer nor a rejection.
        HttpResponse<String> response = RunningApp.get("/nothing-here", "Origin", "http://a.example");
        assertEquals(404, response.statusCode());
        assertTrue(response.headers().firstValue("access-control-allow-origin").isEmpty());
    }

    @Test
    void healthRoutesAnswerUpThenDownAndKeepGroupsApart() throws Exception {
        for (String route : new String[] { "", "/live", "/ready", "/started", "/well", "/group", "/group/db" }) {
            HttpResponse<String> response = RunningApp.get("/q/health" + route);
            assertEquals(200, response.statusCode(), route);
            assertTrue(response.body().contains("\"status\": \"UP\""), route);
        }
        // A check registered only in group "db" must appear under /group/db and nowhere else,
        // neither in another group nor in the overall report.
        HealthRegistries.getHealthGroupRegistry("db").register(() -> HealthCheckResponse.up("database"));
        assertTrue(RunningApp.get("/q/health/group/db").body().contains("database"));
        assertFalse(RunningApp.get("/q/health/group/cache").body().contains("database"));
        assertFalse(RunningApp.get("/q/health").body().contains("database"));

        // One DOWN liveness check turns /live and the overall report into 503, while readiness is
        // unaffected and stays 200.
        HealthRegistries.getRegistry(HealthType.LIVENESS).register(() -> HealthCheckResponse.down("broken"));
        for (String route : new String[] { "/live", "" }) {
            HttpResponse<String> response = RunningApp.get("/q/health" + route);
            assertEquals(503, response.statusCode(), route);
            assertTrue(response.body().contains("\"status\": \"DOWN\""), route);
        }
        assertEquals(200, RunningApp.get("/q/health/ready").statusCode());
    }

    @Test
    void beansHandOutWhatTheTasksStored() throws Exception {
        StartupContext context = ApplicationImpl.STARTUP_CONTEXT;
        ArcContainer container = Arc.container();
        // Each bean must be the very object the tasks stored: suppliers are resolved with get,
        // RuntimeValue holders with getValue.
        assertSame(((Supplier<?>) context.getValue("proxykey42")).get(), container.instance(Vertx.class).get());
        assertSame(((RuntimeValue<?>) context.getValue("proxykey53")).getValue(), container.instance(Router.class).get());
        assertSame(((RuntimeValue<?>) context.getValue("proxykey54")).getValue(),
                container.instance(io.vertx.mutiny.ext.web.Router.class).get());
        assertSame(context.getValue("proxykey39"), container.instance(ScheduledExecutorService.class).get());
        assertArrayEquals(new String[] { "first", "second" },
                container.instance(String[].class, new AnnotationLiteral<CommandLineArguments>() {
                }).get());
        assertSame(((Supplier<?>) context.getValue("proxykey43")).get(),
                container.instance(EventLoopGroup.class, MainEventLoopGroup.Literal.INSTANCE).get());
        assertSame(((Supplier<?>) context.getValue("proxykey44")).get(),
                container.instance(EventLoopGroup.class, BossEventLoopGroup.Literal.INSTANCE).get());
        assertNotNull(container.instance(BasicAuthenticationMechanism.class).get().getCredentialTypes());
        assertEquals(42, container.instance(SmallRyeManagedExecutor.class).get().supplyAsync(() -> 42).get(10,
                TimeUnit.SECONDS));
        // src/test/resources/application.properties sets it
        assertEquals(7, container.instance(QuarkusConfigurationService.class).get().concurrentReconciliationThreads());
        // Empty because static init passed Optional.empty() to JacksonSupportRecorder.supplier.
        assertTrue(container.instance(JacksonSupport.class).get().configuredNamingStrategy().isEmpty());
    }

    @AfterAll
    static void stopsThroughTheContextsShutdownTasks() throws Exception {
        // Read before exiting, since the context is closed by the exit and the pool is then
        // checked for shutdown.
        ExecutorService workerPool = (ExecutorService) ApplicationImpl.STARTUP_CONTEXT.getValue("proxykey39");
        Quarkus.asyncExit(0);
        // The exit handler completes EXIT with a null failure when exit code 0 ends the run
        // cleanly.
        assertNull(RunningApp.EXIT.get(30, TimeUnit.SECONDS));
        assertEquals(0, RunningApp.exitCode);
        // The closed server refuses the connection, which the HTTP client reports as IOException.
        assertThrows(IOException.class, () -> RunningApp.get("/q/health"));
        assertTrue(workerPool.isShutdown());
        assertNull(VertxCoreRecorder.getVertx());
    }
}
