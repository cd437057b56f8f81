/*
 * Builds the application's ExecutorService from the thread-pool configuration and publishes it
 * under proxykey39. The Vert.x core, router-finalization and synthetic-bean tasks read it from
 * there. The ThreadFactory (proxykey21), the ContextHandler (proxykey13) and the ShutdownContext
 * must already be in the context when this task runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor2117483448 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        deploy_0(startupContext, $quarkus$createArray());

    }

    public void deploy_0(StartupContext context, Object[] args) {
        ThreadPoolConfig config = Config.ThreadPoolConfig;
        ExecutorRecorder executorRecorder = new ExecutorRecorder(config);
        // The launch mode is fixed at NORMAL here, not read from configuration.
        ExecutorService executorService = executorRecorder.setupRunTime(
                (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), LaunchMode.NORMAL,
                (ThreadFactory) context.getValue("proxykey21"), (ContextHandler) context.getValue("proxykey13"));
        context.putValue("proxykey39", executorService);

    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
