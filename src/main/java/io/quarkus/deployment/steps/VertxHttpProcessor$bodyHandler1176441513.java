/*
 * Builds a body handler from the HTTP build-time and runtime configuration and stores it under
 * proxykey51 for later startup tasks. It reads nothing from the context, so it has no ordering tie
 * to the other tasks shown.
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
import io.vertx.core.Handler;

public class VertxHttpProcessor$bodyHandler1176441513 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.bodyHandler");
        deploy_0(startupContext, $quarkus$createArray());

    }

    public void deploy_0(StartupContext context, Object[] args) {
        HttpBuildTimeConfig httpBuildTimeConfig = Config.HttpBuildTimeConfig;
        ManagementInterfaceBuildTimeConfig managementInterfaceBuildTimeConfig = Config.ManagementInterfaceBuildTimeConfig;
        HttpConfiguration httpConfiguration = Config.HttpConfiguration_2;
        ManagementInterfaceConfiguration managementInterfaceConfiguration = Config.ManagementInterfaceConfiguration;
        // The two runtime configurations are wrapped in RuntimeValue because the VertxHttpRecorder
        // constructor takes them in that form. The first wrapper is left raw-typed, while the
        // second carries its type parameter.
        RuntimeValue runtimeValue = new RuntimeValue(httpConfiguration);
        RuntimeValue<ManagementInterfaceConfiguration> runtimeValue2 = new RuntimeValue(managementInterfaceConfiguration);
        // Only createBodyHandler is called on this recorder, and the recorder itself is not kept.
        Handler handler = new VertxHttpRecorder(httpBuildTimeConfig, managementInterfaceBuildTimeConfig,
                runtimeValue, runtimeValue2).createBodyHandler();
        context.putValue("proxykey51", handler);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
