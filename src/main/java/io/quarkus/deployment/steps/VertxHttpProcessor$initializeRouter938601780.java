/*
 * Creates a second router from the Vert.x supplier (proxykey42), publishes it under proxykey66 and
 * registers seven health routes on it. Each route gets its own SmallRye handler and the BLOCKING
 * handler type. This router is separate from the main one made by the preinitialization task. The
 * finalization task later passes it to mountFrameworkRouter with the /q/ prefix, so the paths here
 * carry no such prefix themselves.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeIndividualHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration;

import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter938601780 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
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
        RuntimeValue initializeRouter = vertxHttpRecorder.initializeRouter((Supplier) context.getValue("proxykey42"));
        // The router is stored before any route is added because every addRoute call below reads
        // it back from proxykey66 instead of using the local variable. Moving this line lower
        // would put those reads ahead of the put.
        context.putValue("proxykey66", initializeRouter);
        // Each BasicRoute is given only a path before it is passed to addRoute, and each route
        // object is used once.
        BasicRoute healthRoute = new BasicRoute();
        healthRoute.setPath("/health");
        // HandlerType.BLOCKING is used for every one of the seven health routes, not only this
        // one.
        vertxHttpRecorder.addRoute((RuntimeValue) context.getValue("proxykey66"), healthRoute,
                new SmallRyeHealthHandler(), HandlerType.BLOCKING);
        BasicRoute livenessRoute = new BasicRoute();
        livenessRoute.setPath("/health/live");
        vertxHttpRecorder.addRoute((RuntimeValue) context.getValue("proxykey66"), livenessRoute,
                new SmallRyeLivenessHandler(), HandlerType.BLOCKING);
        BasicRoute readinessRoute = new BasicRoute();
        readinessRoute.setPath("/health/ready");
        vertxHttpRecorder.addRoute((RuntimeValue) context.getValue("proxykey66"), readinessRoute,
                new SmallRyeReadinessHandler(), HandlerType.BLOCKING);
        BasicRoute groupRoute = new BasicRoute();
        groupRoute.setPath("/health/group");
        vertxHttpRecorder.addRoute((RuntimeValue) context.getValue("proxykey66"), groupRoute,
                new SmallRyeHealthGroupHandler(), HandlerType.BLOCKING);
        BasicRoute individualGroupRoute = new BasicRoute();
        individualGroupRoute.setPath("/health/group/*");
        vertxHttpRecorder.addRoute((RuntimeValue) context.getValue("proxykey66"), individualGroupRoute,
                new SmallRyeIndividualHealthGroupHandler(), HandlerType.BLOCKING);
        BasicRoute wellnessRoute = new BasicRoute();
        wellnessRoute.setPath("/health/well");
        vertxHttpRecorder.addRoute((RuntimeValue) context.getValue("proxykey66"), wellnessRoute,
                new SmallRyeWellnessHandler(), HandlerType.BLOCKING);
        BasicRoute startupRoute = new BasicRoute();
        startupRoute.setPath("/health/started");
        // This is the last of the seven routes. After it the task ends, with the router already
        // published and holding all of them.
        vertxHttpRecorder.addRoute((RuntimeValue) context.getValue("proxykey66"), startupRoute,
                new SmallRyeStartupHandler(), HandlerType.BLOCKING);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
