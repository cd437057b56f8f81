package io.quarkus.runner;

import io.quarkus.runtime.Application;
import io.quarkus.runtime.Quarkus;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.CompletableFuture;

/**
 * Starts ApplicationImpl through Quarkus.run, as the jar's main does, with an exit handler in place of System.exit.
 * Each test class runs in its own JVM (see the surefire configuration), because the configuration and the ArC
 * container are set up once per JVM.
 */
final class RunningApp {

    static final CompletableFuture<Throwable> EXIT = new CompletableFuture<>();
    static volatile int exitCode = -1;
    static int port;

    static void start(String... properties) throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("quarkus.http.port", String.valueOf(port));
        for (int i = 0; i < properties.length; i += 2) {
            System.setProperty(properties[i], properties[i + 1]);
        }
        new Thread(() -> Quarkus.run(null, (code, failure) -> {
            exitCode = code;
            EXIT.complete(failure);
        }, "first", "second")).start();
        for (int i = 0; i < 600 && !EXIT.isDone(); i++) {
            Application application = Application.currentApplication();
            if (application != null && application.isStarted()) {
                return;
            }
            Thread.sleep(50);
        }
    }

    static HttpResponse<String> get(String path, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path));
        if (headers.length > 0) {
            request.headers(headers);
        }
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
    }
}
