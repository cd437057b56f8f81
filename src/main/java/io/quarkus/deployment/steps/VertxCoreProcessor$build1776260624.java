/*
 * Configures Vert.x from VertxConfiguration together with the shared executor (proxykey39) and
 * publishes three suppliers. The supplier returned by configureVertx goes under proxykey42, and
 * the main and boss event-loop suppliers go under proxykey43 and proxykey44. The router, server
 * and synthetic-bean tasks read these keys, so this task runs after the thread-pool task and
 * before them.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;

public class VertxCoreProcessor$build1776260624 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());

    }

    public void deploy_0(StartupContext context, Object[] args) {
        VertxCoreRecorder vertxCoreRecorder = new VertxCoreRecorder();
        Supplier supplier = vertxCoreRecorder.configureVertx(
                Config.VertxConfiguration,
                LaunchMode.NORMAL, (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                new ArrayList(),
                (ExecutorService) context.getValue("proxykey39"));
        context.putValue("proxykey42", supplier);
        // mainSupplier and bossSupplier are taken from the same recorder instance, after
        // configureVertx has been called on it.
        Supplier mainEventLoopSupplier = vertxCoreRecorder.mainSupplier();
        context.putValue("proxykey43", mainEventLoopSupplier);
        Supplier bossEventLoopSupplier =
                vertxCoreRecorder.bossSupplier();
        context.putValue("proxykey44", bossEventLoopSupplier);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
