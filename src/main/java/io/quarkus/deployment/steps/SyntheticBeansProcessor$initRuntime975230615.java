/*
 * Turns startup values that earlier tasks left in the shared StartupContext into Function objects
 * and hands them, as one map, to ArcRecorder.initRuntimeSupplierBeans. Each value is read by key,
 * wrapped with createFunction and stored back under a fresh proxykey. The map is then filled by
 * reading those keys from the context again, so every putValue must stay ahead of the map. The
 * task relies on the executor (proxykey39), the Vert.x suppliers (proxykey42, 43, 44) and the
 * routers (proxykey53, 54) already being stored by the thread-pool, Vert.x core and
 * router-preinitialization tasks. It also needs proxykey33, proxykey46 and proxykey64 to be
 * present.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class SyntheticBeansProcessor$initRuntime975230615 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        // Records the step name on the context before the work runs, then calls deploy_0 with the
        // empty array from $quarkus$createArray.
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        deploy_0(startupContext, $quarkus$createArray());

    }

    public void deploy_0(StartupContext context, Object[] args) {
        ArcRecorder arcRecorder = new ArcRecorder();
        // The cast in front of each getValue chooses the createFunction overload at compile time,
        // so it has to match the kind of object the earlier task stored under that key.
        Function function__io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_1 = arcRecorder
                .createFunction((Supplier) context.getValue("proxykey33"));
        context.putValue("proxykey70", function__io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_1);
        // The raw command-line arguments come from a fixed context key rather than a proxykey, but
        // they are wrapped the same way and kept as proxykey73.
        Function function__java_lang_Object_3 = arcRecorder
                .createFunction((Supplier) context.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args"));
        context.putValue("proxykey73", function__java_lang_Object_3);
        // proxykey39 holds the executor itself, not a Supplier, so it goes to the Object
        // overload of createFunction.
        Function function__java_util_concurrent_ScheduledExecutorService_5 = arcRecorder
                .createFunction(context.getValue("proxykey39"));
        context.putValue("proxykey74", function__java_util_concurrent_ScheduledExecutorService_5);
        Function function__io_vertx_core_Vertx_6 = arcRecorder.createFunction((Supplier) context.getValue("proxykey42"));
        context.putValue("proxykey75", function__io_vertx_core_Vertx_6);
        // proxykey44 holds the boss event-loop supplier and proxykey43 the main one, as stored by
        // the Vert.x core task; their functions go to proxykey76 and proxykey77 respectively.
        Function function__io_netty_channel_EventLoopGroup_7 = arcRecorder.createFunction((Supplier) context.getValue("proxykey44"));
        context.putValue("proxykey76", function__io_netty_channel_EventLoopGroup_7);
        Function function__io_netty_channel_EventLoopGroup_10 = arcRecorder
                .createFunction((Supplier) context.getValue("proxykey43"));
        context.putValue("proxykey77", function__io_netty_channel_EventLoopGroup_10);
        Function function__io_smallrye_context_SmallRyeManagedExecutor_11 = arcRecorder
                .createFunction((Supplier) context.getValue("proxykey46"));
        context.putValue("proxykey78", function__io_smallrye_context_SmallRyeManagedExecutor_11);
        // The router-preinitialization task stores both routers as RuntimeValue objects, so these
        // two calls use the RuntimeValue overload.
        Function function__io_vertx_ext_web_Router_13 = arcRecorder.createFunction((RuntimeValue) context.getValue("proxykey53"));
        context.putValue("proxykey79", function__io_vertx_ext_web_Router_13);
        Function function__io_vertx_mutiny_ext_web_Router_14 = arcRecorder
                .createFunction((RuntimeValue) context.getValue("proxykey54"));
        context.putValue("proxykey80", function__io_vertx_mutiny_ext_web_Router_14);
        Function function__io_quarkiverse_operatorsdk_runtime_QuarkusConfigurationService_15 = arcRecorder
                .createFunction((Supplier) context.getValue("proxykey64"));
        context.putValue("proxykey81", function__io_quarkiverse_operatorsdk_runtime_QuarkusConfigurationService_15);
        // Each key is a bean identifier string, and each value is the Function stored above, read
        // back by its proxykey. What matters is the pairing of each key with its proxykey, not the
        // order of the put calls, which HashMap does not keep.
        Map suppliers = new HashMap();
        suppliers.put("io_vertx_core_Vertx_74affa450965de1cd6a7217ce7ce0dbad2c16185",
                context.getValue("proxykey75"));
        suppliers.put("java_util_concurrent_ScheduledExecutorService_1b99e1c346b34659814e428c17b35c11784b2a51",
                context.getValue("proxykey74"));
        suppliers.put("java_lang_Object_b49eef409da9bd88621c260e1a58c4aaaa2f771a",
                context.getValue("proxykey73"));
        // The first EventLoopGroup entry receives proxykey77, built from the main supplier, and
        // the second receives proxykey76, built from the boss supplier.
        suppliers.put("io_netty_channel_EventLoopGroup_67c518110073b27accf75cf9340a9d4b218043d8",
                context.getValue("proxykey77"));
        suppliers.put("io_netty_channel_EventLoopGroup_06abb04b8d3bf6733527a55687d18606021e7fd3",
                context.getValue("proxykey76"));
        suppliers.put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_5d8cd432eb19b071245394468a24fceab684333e",
                context.getValue("proxykey70"));
        suppliers.put("io_smallrye_context_SmallRyeManagedExecutor_c8a6ee336643116a9fee059a268fd28fbb8024a8",
                context.getValue("proxykey78"));
        suppliers.put("io_quarkiverse_operatorsdk_runtime_QuarkusConfigurationService_77538e441026d3a1c0cc6f90dad684ecd10721f4", context.getValue("proxykey81"));
        suppliers.put("io_vertx_ext_web_Router_c4b5b978284772a5145c279f1fc79bbfdf406675", context.getValue("proxykey79"));
        suppliers.put("io_vertx_mutiny_ext_web_Router_699a59409fb0af34fca1a238b17f88f025b00790",
                context.getValue("proxykey80"));
        // All ten entries go over in this single call, so every function has to be in the map
        // before it is made.
        arcRecorder.initRuntimeSupplierBeans(suppliers);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
