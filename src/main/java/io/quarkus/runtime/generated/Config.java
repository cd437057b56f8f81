package io.quarkus.runtime.generated;

import io.quarkiverse.operatorsdk.runtime.BuildTimeOperatorConfiguration;
import io.quarkiverse.operatorsdk.runtime.RunTimeOperatorConfiguration;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxConfigBuilder;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceBuildTimeConfig;
import io.quarkus.vertx.http.runtime.management.ManagementInterfaceConfiguration;
import io.smallrye.config.SmallRyeConfig;

/**
 * The configuration roots the startup tasks read, each filled once from the running configuration:
 * application.properties on the classpath and in ./config, system properties and the environment,
 * falling back to the defaults of the roots' @ConfigItem annotations. The same configuration is
 * installed as the program's own, so that everything reading it through ConfigProvider agrees.
 */
public class Config {

    private static final SmallRyeConfig CONFIG = new VertxConfigBuilder()
            .configBuilder(ConfigUtils.configBuilder(true, LaunchMode.NORMAL)).build();

    static {
        QuarkusConfigFactory.setConfig(CONFIG);
    }

    public static final ThreadPoolConfig ThreadPoolConfig = read(new ThreadPoolConfig());
    public static final VertxConfiguration VertxConfiguration = read(new VertxConfiguration());
    public static final HttpBuildTimeConfig HttpBuildTimeConfig = read(new HttpBuildTimeConfig());
    public static final ManagementInterfaceBuildTimeConfig ManagementInterfaceBuildTimeConfig = read(
            new ManagementInterfaceBuildTimeConfig());
    public static final HttpConfiguration HttpConfiguration_2 = read(new HttpConfiguration());
    public static final ManagementInterfaceConfiguration ManagementInterfaceConfiguration = read(
            new ManagementInterfaceConfiguration());
    public static final LiveReloadConfig LiveReloadConfig_2 = read(new LiveReloadConfig());
    public static final ShutdownConfig ShutdownConfig = read(new ShutdownConfig());
    public static final RunTimeOperatorConfiguration RunTimeOperatorConfiguration = read(new RunTimeOperatorConfiguration());
    public static final BuildTimeOperatorConfiguration BuildTimeOperatorConfiguration = read(
            new BuildTimeOperatorConfiguration());

    private static <T> T read(T root) {
        ConfigInstantiator.handleObject(root, CONFIG);
        return root;
    }
}
