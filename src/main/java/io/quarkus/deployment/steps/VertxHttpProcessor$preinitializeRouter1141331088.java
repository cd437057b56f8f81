/*
 * Creates the main router from the Vert.x supplier (proxykey42) and derives a Mutiny router from
 * it, publishing them under proxykey53 and proxykey54. The finalization and synthetic-bean tasks
 * read both keys, so this task has to run after the Vert.x core task and before those.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration;

import java.util.function.Supplier;

public class VertxHttpProcessor$preinitializeRouter1141331088 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        deploy_0(startupContext, $quarkus$createArray());

    }

    public void deploy_0(StartupContext context, Object[] args) {
        HttpBuildTimeConfig httpBuildTimeConfig = Config.HttpBuildTimeConfig;
        ManagementInterfaceBuildTimeConfig managementInterfaceBuildTimeConfig = Config.ManagementInterfaceBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration_2;
        ManagementInterfaceConfiguration managementInterfaceConfiguration = Config.ManagementInterfaceConfiguration;
        RuntimeValue runtimeValue = new RuntimeValue(httpConfiguration);
        RuntimeValue<ManagementInterfaceConfiguration> runtimeValue2 = new RuntimeValue(managementInterfaceConfiguration);
        VertxHttpRecorder vertxHttpRecorder = new VertxHttpRecorder(httpBuildTimeConfig, managementInterfaceBuildTimeConfig,
                runtimeValue, runtimeValue2);
        // The initializeRouter task also calls initializeRouter with the same supplier. Each
        // call's result is stored under its own key: proxykey53 here and proxykey66 there.
        RuntimeValue initializeRouter = vertxHttpRecorder.initializeRouter((Supplier) context.getValue("proxykey42"));
        // The Mutiny router is built from the value read back from proxykey53, so this put has to
        // come before the createMutinyRouter call.
        context.putValue("proxykey53", initializeRouter);
        RuntimeValue createMutinyRouter = vertxHttpRecorder
                .createMutinyRouter((RuntimeValue) context.getValue("proxykey53"));
        context.putValue("proxykey54", createMutinyRouter);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
