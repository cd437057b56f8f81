/*
 * Completes the HTTP routing setup. It creates a graceful-shutdown filter, passes the main router
 * (proxykey53) and the router from proxykey66 to mountFrameworkRouter with the /q/ prefix, and
 * builds a single filter. It then calls finalizeRouter with the bean container, Vert.x supplier,
 * routers, shutdown config and shared executor. Because it reads proxykey15, 39, 42, 53, 54, 66
 * and 87, the thread-pool, Vert.x core and both router-initialization tasks must run first, as
 * must whatever stores proxykey15 and proxykey87.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter2040953008 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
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
        // This one filter instance is both published under proxykey92 and passed to finalizeRouter
        // below, so both refer to the same object.
        GracefulShutdownFilter gracefulShutdownFilter = vertxHttpRecorder.createGracefulShutdownHandler();
        context.putValue("proxykey92", gracefulShutdownFilter);
        vertxHttpRecorder.mountFrameworkRouter((RuntimeValue) context.getValue("proxykey53"),
                (RuntimeValue) context.getValue("proxykey66"), "/q/");
        // The bean container read from proxykey87 becomes the first argument of finalizeRouter.
        BeanContainer beanContainer = (BeanContainer) context.getValue("proxykey87");
        // The capacity of 1 matches the single filter added below: the handler from proxykey15 at
        // priority 300, marked as not being a failure handler.
        ArrayList filters = new ArrayList(1);
        Filters.SimpleFilter simpleFilter = new Filters.SimpleFilter();
        simpleFilter.setFailureHandler(false);
        simpleFilter.setHandler((Handler) context.getValue("proxykey15"));
        simpleFilter.setPriority(300);
        filters.add(simpleFilter);
        // The live-reload and shutdown configs come from static fields of the generated Config
        // class, not from the context.
        LiveReloadConfig liveReloadConfig = Config.LiveReloadConfig_2;
        ShutdownConfig shutdownConfig = Config.ShutdownConfig;
        // Arguments are positional and several share a type. The paths come in order "/" then
        // "/q/".
        vertxHttpRecorder.finalizeRouter(beanContainer, null, filters, new ArrayList(),
                (Supplier) context.getValue("proxykey42"), liveReloadConfig, Optional.empty(),
                (RuntimeValue) context.getValue("proxykey53"), (RuntimeValue) context.getValue("proxykey54"),
                (RuntimeValue) context.getValue("proxykey66"), null, "/", "/q/",
                LaunchMode.NORMAL, false, null, gracefulShutdownFilter, shutdownConfig,
                (Executor) context.getValue("proxykey39"));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
