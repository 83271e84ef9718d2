/*
 * Wires a fixed graph of factories and providers from a config and a signal environment, all
 * inside the constructor, so every field is ready once construction returns. Several
 * environment-backed providers are built once and shared by the factories that need them, and most
 * factories also get the config's background executor or the shared CoreFactories executor. Four
 * stage providers go into a map keyed by PipelineStage, that map feeds the pipeline factory, and
 * the pipeline provider is in turn the only collection in the service provider's set.
 * createAppInfo reads the environment's source back to build an app info object.
 */
package app.core;

import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import defaults.DefaultProviders;
import modules.StaticProviders;

public final class ComponentContainer {
    public final ComponentConfig config;
    public final SignalEnvironment environment;

    public final ValueProvider packageProvider;
    public final CompositeSignalFactory signalFactory;
    public final BundleSignalFactory bundleFactory;
    public final MultiSourceFactory taskFactory;
    public final GatewayFactory gateway;
    public final ChannelFactory handler;
    public final SchedulerFactory scheduler;
    public final SingleSourceFactory clock;
    public final QueryFactory queryFactory;
    public final ResultFactory resultFactory;
    public final ValueProvider signalProvider;
    public final ValueProvider buildUrlProvider;
    public final ValueProvider httpProvider;
    public final ValueProvider preProcessProvider;
    public final ValueProvider pipelineProvider;
    public final ValueProvider serviceProvider;

    public ComponentContainer(ComponentConfig config, SignalEnvironment environment) {
        this.config = config;
        this.environment = environment;
        // CachedProviders.of turns a factory into the ValueProvider that is stored; every
        // ValueProvider field below is produced the same way.
        this.packageProvider = CachedProviders.of(new PackageFactory(config.timeProvider, 5));
        // These three environment providers are made once and passed to several factories below,
        // so all of those factories read the same environment.
        EnvironmentContextProvider contextProvider = new EnvironmentContextProvider(environment);
        EnvironmentIdProvider idProvider = new EnvironmentIdProvider(environment);
        EnvironmentVersionProvider versionProvider = new EnvironmentVersionProvider(environment);
        // This single executor instance is shared by the task, gateway, handler, clock, pipeline
        // and service factories.
        ExecutorFactory executor = CoreFactories.executor;
        this.signalFactory = new CompositeSignalFactory(config.context, config.backgroundExecutor, contextProvider, idProvider, versionProvider);
        EnvironmentBundleProvider bundleProvider = new EnvironmentBundleProvider(environment);
        this.bundleFactory = new BundleSignalFactory(config.context, bundleProvider);
        this.taskFactory = new MultiSourceFactory(SharedFactories.taskSource, contextProvider, config.context, config.settings, config.backgroundExecutor, executor, bundleProvider, 1);
        this.gateway = new GatewayFactory(GatewayFactories.gateway, executor, config.context, 4);
        this.handler = new ChannelFactory(CommonSupport.handlerFactory, executor, bundleProvider, 6);
        this.scheduler = new SchedulerFactory(StaticProviders.schedulerFactory, config.backgroundExecutor, config.context, 1);
        this.clock = new SingleSourceFactory(executor, 3);
        this.queryFactory = new QueryFactory(config.settings, new EnvironmentQueryProvider(environment), versionProvider, bundleProvider, config.backgroundExecutor);
        this.resultFactory = new ResultFactory(bundleProvider, config.settings, config.backgroundExecutor);
        // Not kept in a field; its only use is as an argument to the pipeline factory.
        GmsSignalFactory gmsSignalFactory = new GmsSignalFactory(4, environment);
        this.signalProvider = CachedProviders.of(SharedFactories.gmsSignals);
        this.buildUrlProvider = CachedProviders.of(DefaultProviders.buildUrlFactory);
        this.httpProvider = CachedProviders.of(HttpFactories.http);
        this.preProcessProvider = CachedProviders.of(CommonFactories.preProcessFactory);
        // Providers keyed by the pipeline stage they serve
        ProviderMapBuilder stages = new ProviderMapBuilder(4);
        stages.put(PipelineStage.GMS_SIGNALS, this.signalProvider);
        stages.put(PipelineStage.BUILD_URL, this.buildUrlProvider);
        stages.put(PipelineStage.HTTP, this.httpProvider);
        stages.put(PipelineStage.PRE_PROCESS, this.preProcessProvider);
        // The stage map is built from the four stage fields, so those fields must be assigned and
        // put before build is called here.
        this.pipelineProvider = CachedProviders.of(new PipelineFactory(gmsSignalFactory, config.context, executor, stages.build(), 1));
        // The provider set gets an empty entry list and one collection holding the pipeline
        // provider, so pipelineProvider must already be assigned when the service factory is
        // created.
        List entries = Collections.emptyList();
        List collections = new ArrayList<>(1);
        collections.add(this.pipelineProvider);
        this.serviceProvider = CachedProviders.of(new ServiceFactory(executor, config.backgroundExecutor, new SetWrapperFactory(new ProviderSet(entries, collections)), 4));
    }

    /**
     * Casts the environment's source to AppInfoHolder, which throws ClassCastException for any
     * other type. The background executor comes from ExecutorHolder rather than the config and is
     * passed to CommonSupport.ensurePresent before use.
     */
    public final AppInfoSource createAppInfo() {
        BackgroundExecutor backgroundExecutor = ExecutorHolder.background;
        CommonSupport.ensurePresent(backgroundExecutor);
        // The metadata string is run through TextUtil.normalize before it becomes the
        // AppInfoSource's second argument.
        String normalized = TextUtil.normalize(((AppInfoHolder) environment.source).metadata.getString(""));
        PackageInfo packageInfo = ((AppInfoHolder) environment.source).packageInfo;
        return new AppInfoSource(backgroundExecutor, normalized);
    }
}
