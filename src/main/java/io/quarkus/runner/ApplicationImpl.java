/*
 * Boots the application in two phases around one shared StartupContext. The static initializer
 * runs once per JVM: it records values under the keys the static tasks read, runs the static
 * synthetic-bean task and starts the ArC container. doStart records the runtime values, runs the
 * runtime tasks in a fixed order, wires the shutdown listener and only then opens the HTTP socket.
 * Tasks exchange everything through string keys in the context, so a value must be stored before
 * the first task that reads it.
 */
package io.quarkus.runner;

import io.quarkiverse.operatorsdk.runtime.CRDGenerationInfo;
import io.quarkiverse.operatorsdk.runtime.ConfigurationServiceRecorder;
import io.quarkiverse.operatorsdk.runtime.Version;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.SyntheticBeansProcessor$initRuntime975230615;
import io.quarkus.deployment.steps.SyntheticBeansProcessor$initStatic1190120725;
import io.quarkus.deployment.steps.ThreadPoolSetup$createExecutor2117483448;
import io.quarkus.deployment.steps.VertxCoreProcessor$build1776260624;
import io.quarkus.deployment.steps.VertxHttpProcessor$bodyHandler1176441513;
import io.quarkus.deployment.steps.VertxHttpProcessor$finalizeRouter2040953008;
import io.quarkus.deployment.steps.VertxHttpProcessor$initializeRouter938601780;
import io.quarkus.deployment.steps.VertxHttpProcessor$openSocket189362710;
import io.quarkus.deployment.steps.VertxHttpProcessor$preinitializeRouter1141331088;
import io.quarkus.jackson.runtime.JacksonSupportRecorder;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.Quarkus;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownListener;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * The application that Quarkus.run loads by this name. Static init creates the one StartupContext, stores the keys
 * that no static task stores and starts ArC; doStart stores the runtime keys no task stores and runs the startup
 * tasks in the order their class comments require; doStop closes the context, whose shutdown tasks close the
 * server, Vert.x, the worker pool and ArC.
 */
public class ApplicationImpl extends Application {

    /**
     * Shared by the static initializer, doStart, doStop and the tests, which read task results
     * from it by key.
     */
    static final StartupContext STARTUP_CONTEXT;

    static {
        Timing.staticInitStarted(false);
        StartupContext context = new StartupContext();
        STARTUP_CONTEXT = context;
        VertxCoreRecorder vertxCoreRecorder = new VertxCoreRecorder();
        context.putValue("proxykey13", vertxCoreRecorder.executionContextHandler());
        context.putValue("proxykey21", vertxCoreRecorder.createThreadFactory(LaunchMode.NORMAL));
        context.putValue("proxykey60", new JacksonSupportRecorder().supplier(Optional.empty()));
        // Runs after the three static keys above are stored and before the container starts, so
        // that whatever it registers is in place when ArC initializes.
        new SyntheticBeansProcessor$initStatic1190120725().deploy(context);
        ArcRecorder arcRecorder = new ArcRecorder();
        try {
            // The container receives the ShutdownContext kept in this StartupContext, which is how
            // closing the context in doStop can also stop ArC.
            context.putValue("proxykey87", arcRecorder.initBeanContainer(arcRecorder.initContainer(
                    (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), null, false), List.of()));
        } catch (Exception e) {
            // Wrapping a failure this way fails the class initialization, so this class cannot be
            // used afterwards in the same JVM.
            throw new ExceptionInInitializerError(e);
        }
    }

    public ApplicationImpl() {
        super(false);
    }

    public static void main(String... args) {
        Quarkus.run(args);
    }

    @Override
    protected void doStart(String[] args) {
        StartupContext context = STARTUP_CONTEXT;
        // The arguments are stored before any task runs. The tests see the values passed to
        // Quarkus.run, "first" and "second", through the CommandLineArguments bean.
        context.setCommandLineArguments(args);
        context.putValue("proxykey15", new CORSRecorder(Config.HttpConfiguration_2).corsHandler());
        context.putValue("proxykey17", new VertxCoreRecorder().calculateEventLoopThreads(Config.VertxConfiguration));
        context.putValue("proxykey33", new HttpSecurityRecorder(new RuntimeValue<>(Config.HttpConfiguration_2),
                Config.HttpBuildTimeConfig).setupBasicAuth(Config.HttpBuildTimeConfig));
        context.putValue("proxykey64", new ConfigurationServiceRecorder().configurationServiceSupplier(
                Version.loadFromProperties(), Map.of(), new CRDGenerationInfo(false, false, Map.of(), Set.of()),
                Config.RunTimeOperatorConfiguration, Config.BuildTimeOperatorConfiguration, LaunchMode.NORMAL));
        // This task stores the worker pool under proxykey39, which the next line reads. Swapping
        // the two lines would pass null to initializeManagedExecutor.
        new ThreadPoolSetup$createExecutor2117483448().deploy(context);
        context.putValue("proxykey46", new SmallRyeContextPropagationRecorder()
                .initializeManagedExecutor((ExecutorService) context.getValue("proxykey39")));
        // The order matters: Vert.x is built first, then the router is prepared and initialized
        // and its body handler added. The runtime synthetic beans come after those router steps,
        // because the Router beans hand out values stored under proxykey53 and proxykey54. The
        // router is finalized last.
        for (StartupTask task : new StartupTask[] { new VertxCoreProcessor$build1776260624(),
                new VertxHttpProcessor$preinitializeRouter1141331088(), new VertxHttpProcessor$initializeRouter938601780(),
                new VertxHttpProcessor$bodyHandler1176441513(), new SyntheticBeansProcessor$initRuntime975230615(),
                new VertxHttpProcessor$finalizeRouter2040953008() }) {
            task.deploy(context);
        }
        // The graceful-shutdown filter is read by no task: Application.stop reaches it through ShutdownRecorder.
        new ShutdownRecorder(Config.ShutdownConfig).setListeners(List.of((ShutdownListener) context.getValue("proxykey92")));
        // Opening the socket last means no request arrives before the router is finalized and the
        // shutdown listener is set. A port already in use fails the start at this point, as
        // BindFailureTest shows.
        new VertxHttpProcessor$openSocket189362710().deploy(context);
        Timing.printStartupTime(getName(), null, Application.class.getPackage().getImplementationVersion(),
                "cdi, jackson, operator-sdk, smallrye-context-propagation, smallrye-health, vertx, vertx-http",
                ConfigUtils.getProfiles(), false, false);
    }

    @Override
    protected void doStop() {
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        // Also the name printed in the startup line above.
        return "http-runtime";
    }
}
