/*
 * Gives ArC a fixed list of singleton beans and the qualifier names it must recognise. Two beans
 * build their instance directly in their creator. The rest are synthetic: their creator fetches
 * the function stored in ArcRecorder.syntheticBeanProviders under the bean's identifier and
 * applies it. ArC's singleton context calls a bean's create once, on the first get, and keeps the
 * instance. The synthetic creators read the provider map only at that first get, so the startup
 * tasks that fill the map must have run before anything looks such a bean up.
 */
package io.quarkus.arc.setup;

import io.netty.channel.EventLoopGroup;
import io.quarkiverse.operatorsdk.runtime.QuarkusConfigurationService;
import io.quarkus.arc.Arc;
import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.SyntheticCreationalContext;
import io.quarkus.arc.impl.Qualifiers;
import io.quarkus.arc.impl.SyntheticCreationalContextImpl;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.jackson.runtime.JacksonSupport;
import io.quarkus.netty.BossEventLoopGroup;
import io.quarkus.netty.MainEventLoopGroup;
import io.quarkus.runtime.annotations.CommandLineArguments;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider;
import io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism;
import io.smallrye.context.SmallRyeManagedExecutor;
import io.smallrye.health.SmallRyeHealthReporter;
import io.vertx.core.Vertx;
import io.vertx.ext.web.Router;

import jakarta.enterprise.context.BeforeDestroyed;
import jakarta.enterprise.context.Destroyed;
import jakarta.enterprise.context.Initialized;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.Default;
import jakarta.enterprise.util.AnnotationLiteral;
import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Function;

import org.eclipse.microprofile.context.ThreadContext;

/**
 * The beans a Quarkus build would generate for this program, loaded by ArC through
 * META-INF/services/io.quarkus.arc.ComponentsProvider: the health reporter the health routes look up, the thread
 * context the managed-executor supplier looks up, and one bean per synthetic bean that the two SyntheticBeansProcessor
 * tasks register with ArcRecorder, whose instance is the function registered under its identifier.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

    @Override
    public Components getComponents() {
        List<InjectableBean<?>> beans = List.of(
                new SingletonBean(SmallRyeHealthReporter.class.getName(), SmallRyeHealthReporter.class, context -> {
                    SmallRyeHealthReporter reporter = new SmallRyeHealthReporter();
                    // The reporter is built with new rather than by the container, so no lifecycle
                    // callback runs on its own; postConstruct is called by hand before the
                    // instance is handed out.
                    reporter.postConstruct();
                    return reporter;
                }),
                new SingletonBean(ThreadContext.class.getName(), ThreadContext.class,
                        context -> new SmallRyeContextPropagationProvider().getAllThreadContext()),
                synthetic("io_quarkus_jackson_runtime_JacksonSupport_56c398dc3fd5ab91aef6017dac718758e82b45da",
                        JacksonSupport.class),
                synthetic("io_vertx_core_Vertx_74affa450965de1cd6a7217ce7ce0dbad2c16185", Vertx.class),
                synthetic("java_util_concurrent_ScheduledExecutorService_1b99e1c346b34659814e428c17b35c11784b2a51",
                        ScheduledExecutorService.class),
                synthetic("java_lang_Object_b49eef409da9bd88621c260e1a58c4aaaa2f771a", String[].class,
                        new AnnotationLiteral<CommandLineArguments>() {
                        }),
                synthetic("io_netty_channel_EventLoopGroup_67c518110073b27accf75cf9340a9d4b218043d8", EventLoopGroup.class,
                        MainEventLoopGroup.Literal.INSTANCE),
                synthetic("io_netty_channel_EventLoopGroup_06abb04b8d3bf6733527a55687d18606021e7fd3", EventLoopGroup.class,
                        BossEventLoopGroup.Literal.INSTANCE),
                synthetic("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_5d8cd432eb19b071245394468a24fceab684333e",
                        BasicAuthenticationMechanism.class),
                synthetic("io_smallrye_context_SmallRyeManagedExecutor_c8a6ee336643116a9fee059a268fd28fbb8024a8",
                        SmallRyeManagedExecutor.class),
                synthetic("io_quarkiverse_operatorsdk_runtime_QuarkusConfigurationService_77538e441026d3a1c0cc6f90dad684ecd10721f4",
                        QuarkusConfigurationService.class),
                synthetic("io_vertx_ext_web_Router_c4b5b978284772a5145c279f1fc79bbfdf406675", Router.class),
                synthetic("io_vertx_mutiny_ext_web_Router_699a59409fb0af34fca1a238b17f88f025b00790",
                        io.vertx.mutiny.ext.web.Router.class));
        // These are the qualifier names the container is told about; the three custom ones
        // (CommandLineArguments, MainEventLoopGroup, BossEventLoopGroup) match the qualifiers
        // passed to synthetic beans above.
        Set<String> qualifiers = Set.of(Any.class.getName(), Default.class.getName(), Named.class.getName(),
                Initialized.class.getName(), BeforeDestroyed.class.getName(), Destroyed.class.getName(),
                CommandLineArguments.class.getName(), MainEventLoopGroup.class.getName(),
                BossEventLoopGroup.class.getName());
        // Only the bean list and the qualifier names carry content; every other collection handed
        // to Components is empty.
        return new Components(beans, List.of(), List.of(), Set.of(), Map.of(), List::of, Map.of(), qualifiers);
    }

    private static SingletonBean synthetic(String identifier, Class<?> type, Annotation... qualifier) {
        // The map is read inside the lambda, not when the bean is built, so it may still be empty
        // while getComponents runs. A provider missing at first use makes get return null, and the
        // apply call then throws NullPointerException.
        return new SingletonBean(identifier, type, context -> ArcRecorder.syntheticBeanProviders.get(identifier).apply(context),
                qualifier);
    }

    /**
     * A bean created once, on first use, by its creator function and kept in the singleton context.
     */
    static class SingletonBean implements InjectableBean<Object> {

        /**
         * Also serves as the key into ArcRecorder.syntheticBeanProviders for synthetic beans, so
         * it must equal the key their provider was registered under.
         */
        private final String identifier;
        private final Class<?> type;
        /**
         * Receives the SyntheticCreationalContext that create builds, and returns the one instance
         * the singleton context keeps.
         */
        private final Function<SyntheticCreationalContext<Object>, Object> creator;
        private final Set<Annotation> qualifiers;

        SingletonBean(String identifier, Class<?> type, Function<SyntheticCreationalContext<Object>, Object> creator,
                Annotation... qualifier) {
            this.identifier = identifier;
            this.type = type;
            this.creator = creator;
            // Only the first qualifier passed is kept, together with Any. For example, the main
            // event loop bean gets {MainEventLoopGroup literal, Any}. A bean given none gets ArC's
            // default qualifier set.
            this.qualifiers = qualifier.length == 0 ? Qualifiers.DEFAULT_QUALIFIERS
                    : Set.of(qualifier[0], Any.Literal.INSTANCE);
        }

        @Override
        public String getIdentifier() {
            return identifier;
        }

        @Override
        public Kind getKind() {
            // Every bean built here reports SYNTHETIC, the health reporter and thread context
            // beans included.
            return Kind.SYNTHETIC;
        }

        @Override
        public Class<? extends Annotation> getScope() {
            return Singleton.class;
        }

        @Override
        public Set<Type> getTypes() {
            // The type set holds the bean's class and Object, so a lookup by any other supertype
            // or interface does not match it.
            return Set.of(type, Object.class);
        }

        @Override
        public Set<Annotation> getQualifiers() {
            return qualifiers;
        }

        @Override
        public Class<?> getBeanClass() {
            return type;
        }

        @Override
        public Object create(CreationalContext<Object> creationalContext) {
            // Both maps are empty, so a creator gets no injected references or parameters through
            // this context, only the wrapped CreationalContext.
            return creator.apply(new SyntheticCreationalContextImpl<>(creationalContext, Map.of(), Map.of()));
        }

        @Override
        public Object get(CreationalContext<Object> creationalContext) {
            // The singleton context returns the instance it already holds, or calls create once
            // and keeps the result. Repeated lookups therefore return the same object, as the
            // tests check with assertSame.
            return Arc.container().getActiveContext(Singleton.class).get(this, creationalContext);
        }
    }
}
