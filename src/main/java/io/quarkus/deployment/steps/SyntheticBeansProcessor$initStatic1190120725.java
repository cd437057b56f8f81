/*
 * Wraps the Supplier stored under proxykey60 as a Function with ArcRecorder.createFunction and
 * keeps it under proxykey72. That Function is the only entry in the map passed to
 * initStaticSupplierBeans. An earlier task must have stored proxykey60.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class SyntheticBeansProcessor$initStatic1190120725 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        deploy_0(startupContext, $quarkus$createArray());

    }

    public void deploy_0(StartupContext context, Object[] args) {
        ArcRecorder arcRecorder = new ArcRecorder();
        Function function__io_quarkus_jackson_runtime_JacksonSupport_2 = arcRecorder
                .createFunction((Supplier) context.getValue("proxykey60"));
        context.putValue("proxykey72", function__io_quarkus_jackson_runtime_JacksonSupport_2);
        Map suppliers = new HashMap();
        // The value is read back from proxykey72 rather than taken from the local variable, so the
        // putValue above must come first.
        suppliers.put("io_quarkus_jackson_runtime_JacksonSupport_56c398dc3fd5ab91aef6017dac718758e82b45da",
                context.getValue("proxykey72"));
        arcRecorder.initStaticSupplierBeans(suppliers);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
