/*
 * Starts the HTTP server through VertxHttpRecorder.startServer. It passes the Vert.x supplier from
 * proxykey42, the ShutdownContext, the supplier stored under proxykey17 and an empty list,
 * together with the fixed NORMAL launch mode and four boolean flags. The Vert.x core task must
 * have stored proxykey42 beforehand.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket189362710 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        deploy_0(startupContext, $quarkus$createArray());

    }

    public void deploy_0(StartupContext context, Object[] args) {
        HttpBuildTimeConfig httpBuildTimeConfig = Config.HttpBuildTimeConfig;
        ManagementInterfaceBuildTimeConfig managementInterfaceBuildTimeConfig = Config.ManagementInterfaceBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration_2;
        ManagementInterfaceConfiguration managementInterfaceConfiguration = Config.ManagementInterfaceConfiguration;
        RuntimeValue runtimeValue = new RuntimeValue(httpConfiguration);
        RuntimeValue<ManagementInterfaceConfiguration> runtimeValue2 = new RuntimeValue(managementInterfaceConfiguration);
        // deploy declares no checked exceptions, so an IOException from startServer is rethrown
        // inside an UncheckedIOException. That exception keeps the original as its cause and
        // propagates out of this task.
        try {
            // The recorder is built inline from the same four configuration values as in the other
            // HTTP tasks and is not kept after the call.
            new VertxHttpRecorder(httpBuildTimeConfig, managementInterfaceBuildTimeConfig, runtimeValue, runtimeValue2).startServer(
                (Supplier) context.getValue("proxykey42"),
                (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                LaunchMode.NORMAL, false, true,
                (Supplier) context.getValue("proxykey17"), new ArrayList(), false, true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
