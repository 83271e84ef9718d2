/*
 * Builds and holds an object graph: the constructor creates each dependency in order, wiring every
 * factory to providers and locals made above it, and the public methods read finished objects back
 * out of those providers. Most nodes are factories wrapped by Providers.cached and kept in final
 * fields. Others are grouped into ProviderSet instances that join single providers with providers
 * of collections. A DeferredRef lets the engine factory be built before the deferred engine that
 * depends on it. buildPolicy assembles an ordered entry set, and createSnapshot,
 * createSessionState and createEngine each call it again rather than keeping a stored Policy.
 */
package app.core;

import android.content.Context;
import android.view.View;

import app.engine.EngineParams;
import app.widget.ViewFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class AppComponent3 extends BaseComponent {

    /**
     * The same instance goes to BridgeFactory, ControllerFactory, NotifierFactory and
     * EngineFactory, so they all share one holder.
     */
    public final BridgeHolder bridgeHolder;
    /**
     * Shared by StateFactory and AdapterFactory.
     */
    public final ReaderHolder readerHolder;
    /**
     * Shared by ControllerFactory, ModelFactory, RepositoryFactory and PolicyFactory.
     */
    public final WriterHolder writerHolder;
    /**
     * Shared by ControllerFactory and EngineFactory.
     */
    public final TimerHolder timerHolder;
    /**
     * Starts unbound, is handed to EngineFactory, is bound to the deferred engine later in the
     * constructor, and is wrapped again by createEngine.
     */
    public final DeferredRef deferredRef;
    /**
     * Passed to RequestFactory, PrefsFactory and the export entry factory.
     */
    public final ProviderHolder registry;

    public final ComponentConfig appModule;
    public final SettingsModule settings;
    public final ComponentFactory factory;
    public final AppContext platform;
    /**
     * In the shown code this SubscriptionList is consumed only by FileFactory.
     */
    public final SubscriptionList scheduler;
    /**
     * This EventBus is given only to the SessionFactory behind networkProvider.
     */
    public final EventBus converter;
    /**
     * Built from appContext and passed to most of the factories below, so it must be assigned
     * before any of them.
     */
    public final Registry dispatcher;
    /**
     * Each provider field below is assigned once in the constructor, after every field it takes as
     * an argument.
     */
    public final Provider httpClientProvider;
    public final Provider requestProvider;
    public final Provider resultProvider;
    public final Provider configProvider;
    public final Provider parserProvider;
    public final Provider authProvider;
    public final Provider linkProvider;
    public final Provider sessionProvider;
    public final Provider syncProvider;
    public final Provider listenerProvider;
    public final Provider contextProvider;
    public final Provider clientProvider;
    public final Provider tokenProvider;
    public final Provider clockProvider;
    public final Provider statusProvider;
    public final Provider stateProvider;
    public final Provider controllerProvider;
    public final Provider storeProvider;
    public final Provider pipelineProvider;
    public final Provider modelProvider;
    public final Provider repositoryProvider;
    public final Provider presenterProvider;
    public final Provider taskProvider;
    public final Provider gatewayProvider;
    public final Provider responseProvider;
    public final Provider routerProvider;
    public final Provider notifierProvider;
    public final Provider cacheProvider;
    public final Provider eventProvider;
    public final Provider loaderProvider;
    public final Provider mapperProvider;
    public final Provider analyticsProvider;
    public final Provider hubProvider;
    public final Provider backgroundProvider;
    public final Provider schedulerProvider;
    public final Provider sinkProvider;
    public final Provider dialogProvider;
    public final Provider flowProvider;
    public final Provider viewProvider;
    public final Provider screenProvider;
    public final Provider prefsProvider;
    public final Provider exporterProvider;
    public final Provider watcherProvider;
    public final Provider dataProvider;
    public final Provider credentialsProvider;
    public final Provider feedProvider;
    public final Provider historyProvider;
    public final Provider keyProvider;
    public final Provider queueProvider;
    public final Provider navigatorProvider;
    public final Provider locationProvider;
    public final Provider frameProvider;
    public final Provider dataSourceProvider;
    public final Provider networkProvider;
    public final Provider fileProvider;
    public final Provider shareProvider;
    public final Provider startupProvider;

    /**
     * Reading a final field or a local before the statement that assigns it does not compile, so
     * the statements must stay in dependency order when lines are moved. Locals such as
     * bridgeFactory, controllerEvents or storeAuth are not wrapped in Providers.cached. They are
     * used directly inside ProviderSet groups or other factories.
     */
    public AppComponent3(ComponentConfig appModule, SettingsModule settingsModule, AppContext appContext,
                         ComponentFactory factory) {
        this.appModule = appModule;
        this.settings = settingsModule;
        // Must exist before requestProvider, prefsProvider and exportEntry, which all take it.
        this.registry = new ProviderHolder(5);
        ListenerSource listenerSource = new ListenerSource();
        this.factory = factory;
        this.platform = appContext;
        this.scheduler = new SubscriptionList();
        this.converter = new EventBus();
        this.dispatcher = new Registry(appContext);
        // Reads settings.appContextProvider through the field assigned just above, which is why
        // settings is set before any provider.
        this.httpClientProvider = Providers.cached(new HttpClientFactory(settings.appContextProvider, dispatcher, this.appModule.sourceFactory, 4));
        this.requestProvider = Providers.cached(new RequestFactory(registry, httpClientProvider, 0));
        this.resultProvider = Providers.cached(new ResultFactory(this.appModule.resultSource, 2));
        this.configProvider = Providers.cached(new ConfigFactory(dispatcher, 0));
        this.parserProvider = Providers.cached(new ParserFactory(this.appModule.handlerSource, configProvider, SharedFactories.defaultParser, 0));
        this.authProvider = Providers.cached(new AuthFactory(this.appModule.applicationSource, parserProvider, 0));
        this.linkProvider = Providers.cached(new LinkFactory(parserProvider, resultProvider, Checks.linkSource, 0));
        // Needs resultProvider, authProvider and linkProvider first. sessionProvider and
        // configProvider are later paired again for syncProvider, analyticsProvider and
        // locationProvider.
        this.sessionProvider = Providers.cached(new SessionFactory(resultProvider, authProvider, this.appModule.executorProvider, linkProvider, this.appModule.optionsProvider, 0));
        this.syncProvider = Providers.cached(new HttpClientFactory(sessionProvider, SharedFactories.executorSource, configProvider, 1));
        this.bridgeHolder = new BridgeHolder(factory);
        // Local and unwrapped; it only feeds the ListenerFactory on the next line.
        BridgeFactory bridgeFactory = new BridgeFactory(bridgeHolder);
        ListenerFactory listenerFactory = new ListenerFactory(listenerSource, bridgeFactory, 3);
        int sizeHint = ProviderSet.SIZE_HINT;
        // each ProviderSet takes single providers first, then providers of collections
        List listenerEntries = new ArrayList<>(2);
        List listenerCollections = new ArrayList<>(3);
        listenerCollections.add(settings.listenerSetProvider);
        listenerCollections.add(settings.extraListenerSetProvider);
        listenerEntries.add(requestProvider);
        listenerCollections.add(syncProvider);
        listenerEntries.add(listenerFactory);
        // getDispatcher returns this provider's value, and PolicyFactory and createEngine also
        // take it.
        this.listenerProvider = Providers.cached(new ListenerSetFactory(new ProviderSet(listenerEntries, listenerCollections), 1));
        // Paired with appModule.executorProvider, this is the base for the client, task, event,
        // loader, sink, flow, watcher and key providers.
        this.contextProvider = Providers.cached(SharedFactories.contextSource);
        this.clientProvider = Providers.cached(new ClientFactory(contextProvider, this.appModule.executorProvider, 2));
        this.writerHolder = new WriterHolder(appContext);
        this.readerHolder = new ReaderHolder(appContext);
        this.tokenProvider = Providers.cached(new TokenFactory(this.appModule.applicationSource, 3));
        this.clockProvider = Providers.cached(ClockSources.defaultClock);
        // tokenProvider and clockProvider are built first because StatusFactory takes them.
        // statusProvider and clockProvider are also passed to StartupFactory at the end.
        this.statusProvider = Providers.cached(new StatusFactory(this.appModule.applicationSource, this.appModule.deviceSource, tokenProvider, clockProvider, this.appModule.eventsProvider, this.appModule.keysProvider));
        this.stateProvider = Providers.cached(new StateFactory(this.appModule.queryProvider, this.appModule.reportProvider, dispatcher, readerHolder, statusProvider, this.settings.inputStateProvider, 1));
        this.timerHolder = new TimerHolder(factory);
        // Has the widest set of inputs, so it comes after stateProvider, timerHolder and both
        // holders. It is later wrapped with SharedFactories.executorSource by EventFactory,
        // KeyFactory, WatcherFactory, AuthFactory and StoreFactory, and buildPolicy reads it
        // directly.
        this.controllerProvider = Providers.cached(new ControllerFactory(this.appModule.applicationSource, this.appModule.executorProvider, this.appModule.keysProvider, writerHolder, dispatcher, this.settings.viewStateProvider, stateProvider, timerHolder, bridgeHolder, this.appModule.outputProvider, this.settings.windowStateProvider, this.appModule.metricsSource, this.settings.inputStateProvider, this.settings.preferenceSource));
        EventFactory controllerEvents = new EventFactory(controllerProvider, SharedFactories.executorSource, 0);
        this.storeProvider = Providers.cached(new StoreFactory(dispatcher, this.appModule.storeSource, 1));
        AuthFactory storeAuth = new AuthFactory(storeProvider, SharedFactories.executorSource, 3);
        // Capacity 4 matches the pipelineEntryProvider, clientProvider, controllerEvents and
        // storeAuth entries; capacity 2 matches the two settings sets.
        List pipelineEntries = new ArrayList<>(4);
        List pipelineCollections = new ArrayList<>(2);
        pipelineEntries.add(settings.pipelineEntryProvider);
        pipelineCollections.add(settings.pipelineSetProvider);
        pipelineCollections.add(settings.extraPipelineSetProvider);
        pipelineEntries.add(clientProvider);
        pipelineEntries.add(controllerEvents);
        pipelineEntries.add(storeAuth);
        // Read by createSnapshot, createSessionState and StartupFactory, and wrapped again by
        // exporterProvider.
        this.pipelineProvider = Providers.cached(new PipelineFactory(new ProviderSet(pipelineEntries, pipelineCollections), 3));
        // modelProvider and repositoryProvider are paired again with executorSource for the
        // presenter, cache, feed and queue providers.
        this.modelProvider = Providers.cached(new ModelFactory(this.appModule.applicationSource, this.appModule.layerProvider, this.appModule.statsProvider, this.writerHolder, dispatcher, this.appModule.queryProvider, 1));
        this.repositoryProvider = Providers.cached(new RepositoryFactory(this.appModule.applicationSource, this.appModule.layerProvider, this.writerHolder, dispatcher, this.appModule.queryProvider, this.appModule.localeProvider, this.settings.identityProvider));
        this.presenterProvider = Providers.cached(new PresenterFactory(modelProvider, SharedFactories.executorSource, repositoryProvider, 1));
        this.taskProvider = Providers.cached(new TaskFactory(this.contextProvider, this.appModule.executorProvider, 0));
        this.gatewayProvider = Providers.cached(new GatewayFactory(this.appModule.filterProvider, this.settings.taskRunner, 1));
        this.responseProvider = Providers.cached(new ResponseFactory(gatewayProvider, SharedFactories.executorSource, 1));
        KeyFactory controllerKeys = new KeyFactory(controllerProvider, SharedFactories.executorSource, 0);
        // Capacity 5 holds two settings entries plus presenterProvider, taskProvider and
        // controllerKeys; capacity 3 holds two settings sets plus responseProvider.
        List routerEntries = new ArrayList<>(5);
        List routerCollections = new ArrayList<>(3);
        routerEntries.add(settings.routerEntryProvider);
        routerEntries.add(settings.extraRouterEntryProvider);
        routerCollections.add(settings.routerSetProvider);
        routerCollections.add(settings.extraRouterSetProvider);
        routerEntries.add(presenterProvider);
        routerEntries.add(taskProvider);
        routerCollections.add(responseProvider);
        routerEntries.add(controllerKeys);
        // Uses the same PipelineFactory class as pipelineProvider but a different ProviderSet, so
        // the two providers stay separate.
        this.routerProvider = Providers.cached(new PipelineFactory(new ProviderSet(routerEntries, routerCollections), 2));
        this.notifierProvider = Providers.cached(new NotifierFactory(this.appModule.applicationSource, bridgeHolder, dispatcher, this.appModule.handlerSource, 1));
        // notifierProvider feeds the hub through this entry, the engine set through
        // notifierListener, and buildPolicy directly.
        NotifierEntryFactory notifierEntry = new NotifierEntryFactory(factory, notifierProvider, 0);
        this.cacheProvider = Providers.cached(new HttpClientFactory(modelProvider, SharedFactories.executorSource, repositoryProvider, 3));
        this.eventProvider = Providers.cached(new EventFactory(contextProvider, this.appModule.executorProvider, 1));
        this.loaderProvider = Providers.cached(new GatewayFactory(contextProvider, this.appModule.executorProvider, 2));
        List mapperEntries = new ArrayList<>(1);
        List mapperCollections = new ArrayList<>(1);
        mapperCollections.add(settings.mapperSetProvider);
        mapperEntries.add(loaderProvider);
        // mapperProvider is wrapped again by mapperGateway for the hub and by mapperResponse for
        // the view group.
        this.mapperProvider = Providers.cached(new MapperFactory(new ProviderSet(mapperEntries, mapperCollections), dispatcher, 3));
        GatewayFactory mapperGateway = new GatewayFactory(mapperProvider, SharedFactories.executorSource, 0);
        WatcherFactory controllerWatcher = new WatcherFactory(controllerProvider, SharedFactories.executorSource, 0);
        this.analyticsProvider = Providers.cached(new AnalyticsFactory(sessionProvider, SharedFactories.executorSource, configProvider, 0));
        // The 7 entries are two settings entries plus notifierEntry, cacheProvider, eventProvider,
        // mapperGateway and controllerWatcher. The 3 collections are two settings sets plus
        // analyticsProvider.
        List hubEntries = new ArrayList<>(7);
        List hubCollections = new ArrayList<>(3);
        hubEntries.add(settings.hubEntryProvider);
        hubEntries.add(settings.extraHubEntryProvider);
        hubCollections.add(settings.hubSetProvider);
        hubCollections.add(settings.extraHubSetProvider);
        hubEntries.add(notifierEntry);
        hubEntries.add(cacheProvider);
        hubEntries.add(eventProvider);
        hubEntries.add(mapperGateway);
        hubEntries.add(controllerWatcher);
        hubCollections.add(analyticsProvider);
        // HubFactory takes its int first, unlike the other group factories. getHub, createSnapshot
        // and screenProvider read this provider.
        this.hubProvider = Providers.cached(new HubFactory(0, new ProviderSet(hubEntries, hubCollections)));
        this.backgroundProvider = Providers.cached(new ResponseFactory(dispatcher, this.appModule.reportProvider, 2));
        MapperFactory backgroundMapper = new MapperFactory(backgroundProvider, SharedFactories.executorSource, 2);
        List schedulerEntries = new ArrayList<>(1);
        List schedulerCollections = new ArrayList<>(1);
        schedulerCollections.add(settings.schedulerSetProvider);
        schedulerEntries.add(backgroundMapper);
        // Passed to EngineFactory and read by createEngine and createMinimalState.
        this.schedulerProvider = Providers.cached(new PipelineFactory(new ProviderSet(schedulerEntries, schedulerCollections), 4));
        this.sinkProvider = Providers.cached(new SinkFactory(this.contextProvider, this.appModule.executorProvider, 0));
        List dialogEntries = new ArrayList<>(1);
        List dialogCollections = new ArrayList<>(1);
        dialogCollections.add(settings.dialogSetProvider);
        dialogEntries.add(sinkProvider);
        this.dialogProvider = Providers.cached(new DialogFactory(2, new ProviderSet(dialogEntries, dialogCollections)));
        this.flowProvider = Providers.cached(new AuthFactory(contextProvider, this.appModule.executorProvider, 2));
        ResponseFactory mapperResponse = new ResponseFactory(mapperProvider, SharedFactories.executorSource, 0);
        List viewEntries = new ArrayList<>(2);
        List viewCollections = new ArrayList<>(1);
        viewCollections.add(settings.viewSetProvider);
        viewEntries.add(flowProvider);
        viewEntries.add(mapperResponse);
        this.viewProvider = Providers.cached(new ViewFactory(new ProviderSet(viewEntries, viewCollections), 2));
        // Needs both hubProvider and viewProvider, so it comes after both. screenEntry,
        // screenExport and buildPolicy consume it.
        this.screenProvider = Providers.cached(new ScreenFactory(dispatcher, hubProvider, viewProvider, 0));
        this.prefsProvider = Providers.cached(new PrefsFactory(registry, httpClientProvider, 0));
        // Receives pipelineProvider itself rather than a ProviderSet.
        this.exporterProvider = Providers.cached(new DialogFactory(0, pipelineProvider));
        ExportEntryFactory exportEntry = new ExportEntryFactory(registry, exporterProvider, 2);
        this.watcherProvider = Providers.cached(new WatcherFactory(contextProvider, this.appModule.executorProvider, 1));
        List dataEntries = new ArrayList<>(2);
        List dataCollections = new ArrayList<>(1);
        dataCollections.add(settings.dataSetProvider);
        dataEntries.add(exportEntry);
        dataEntries.add(watcherProvider);
        this.dataProvider = Providers.cached(new DataFactory(new ProviderSet(dataEntries, dataCollections), 1));
        // Collections.emptyList cannot take adds, which holds here because this group's only input
        // is settings.credentialsSetProvider.
        List credentialsEntries = Collections.emptyList();
        List credentialsCollections = new ArrayList<>(1);
        credentialsCollections.add(settings.credentialsSetProvider);
        this.credentialsProvider = Providers.cached(new CredentialsFactory(new ProviderSet(credentialsEntries, credentialsCollections)));
        this.feedProvider = Providers.cached(new ParserFactory(modelProvider, SharedFactories.executorSource, repositoryProvider, 2));
        List historyEntries = new ArrayList<>(1);
        // No collections are added, so this group is built from feedProvider alone; the queue
        // group below has the same shape.
        List historyCollections = Collections.emptyList();
        historyEntries.add(feedProvider);
        this.historyProvider = Providers.cached(new DialogFactory(1, new ProviderSet(historyEntries, historyCollections)));
        this.keyProvider = Providers.cached(new KeyFactory(contextProvider, this.appModule.executorProvider, 1));
        AuthFactory controllerAuth = new AuthFactory(controllerProvider, SharedFactories.executorSource, 1);
        List keyEntries = new ArrayList<>(2);
        List keyCollections = new ArrayList<>(1);
        keyCollections.add(settings.navigatorSetProvider);
        keyEntries.add(keyProvider);
        keyEntries.add(controllerAuth);
        // Not cached; NavigatorFactory takes it alongside a ProviderSet holding queueProvider
        // alone.
        KeySetFactory keySet = new KeySetFactory(new ProviderSet(keyEntries, keyCollections));
        this.queueProvider = Providers.cached(new QueueFactory(modelProvider, SharedFactories.executorSource, repositoryProvider, 0));
        List queueEntries = new ArrayList<>(1);
        List queueCollections = Collections.emptyList();
        queueEntries.add(queueProvider);
        this.navigatorProvider = Providers.cached(new NavigatorFactory(keySet, new ProviderSet(queueEntries, queueCollections), SharedFactories.executorSource, this.appModule.keysProvider, 0));
        ScreenEntryFactory screenEntry = new ScreenEntryFactory(factory, screenProvider, 1);
        ListenerFactory notifierListener = new ListenerFactory(factory, notifierProvider, 0);
        EngineEntryFactory engineEntry = new EngineEntryFactory(factory, settings.appContextProvider, this.appModule.handlerSource, dispatcher, settings.taskRunner);
        StoreFactory controllerStore = new StoreFactory(controllerProvider, SharedFactories.executorSource, 2);
        // The 8 entries are four settings policy entries plus notifierListener, engineEntry,
        // prefsProvider and controllerStore. The 5 collections are four settings sets plus
        // screenEntry.
        List engineEntries = new ArrayList<>(8);
        List engineCollections = new ArrayList<>(5);
        engineEntries.add(settings.policyEntryProvider);
        engineCollections.add(settings.policySetProvider);
        engineEntries.add(settings.secondaryPolicyEntryProvider);
        engineEntries.add(settings.extraPolicyEntryProvider);
        engineCollections.add(settings.engineSetProvider);
        engineCollections.add(settings.extraEngineSetProvider);
        engineCollections.add(settings.lastEngineSetProvider);
        engineEntries.add(settings.lastPolicyEntryProvider);
        engineCollections.add(screenEntry);
        engineEntries.add(notifierListener);
        engineEntries.add(engineEntry);
        engineEntries.add(prefsProvider);
        engineEntries.add(controllerStore);
        EngineSetFactory engineSet = new EngineSetFactory(factory, new ProviderSet(engineEntries, engineCollections), 0);
        PlatformReader platformReader = new PlatformReader(appContext);
        AdapterFactory adapterFactory = new AdapterFactory(dispatcher, platformReader, settings.workQueueProvider, readerHolder, settings.labelProvider);
        List adapterEntries = new ArrayList<>(1);
        List adapterCollections = new ArrayList<>(1);
        adapterCollections.add(settings.adapterSetProvider);
        adapterEntries.add(settings.adapterEntryProvider);
        AdapterSetFactory adapterSet = new AdapterSetFactory(new ProviderSet(adapterEntries, adapterCollections));
        // Joins listenerProvider, the engine set, adapterFactory and the adapter set.
        // EngineFactory consumes it through policyFactory.
        PolicyFactory policyFactory = new PolicyFactory(writerHolder, dispatcher, listenerProvider, engineSet, settings.policySource, adapterFactory, contextProvider, adapterSet);
        LayoutFactory layoutFactory = new LayoutFactory(factory);
        AttributeFactory attributeFactory = new AttributeFactory(factory);
        // Must exist before EngineFactory, which keeps this reference while its delegate is still
        // null.
        this.deferredRef = new DeferredRef();
        EngineFactory engineFactory = new EngineFactory(policyFactory, settings.appContextProvider, layoutFactory, timerHolder, bridgeHolder, attributeFactory, settings.inputSource, schedulerProvider, deferredRef, this.appModule.executorProvider);
        EngineBinding engineBinding = new EngineBinding(engineFactory);
        // Depends on engineBinding, which wraps engineFactory, which already holds deferredRef. It
        // cannot be built first, so the reference is filled in afterwards.
        DeferredEngineFactory deferredEngine = new DeferredEngineFactory(settings.appContextProvider, settings.gestureSource, settings.taskRunner, engineBinding, this.appModule.statsProvider, 2);
        // the deferred reference may be bound only once
        if (deferredRef.delegate != null) {
            throw new IllegalStateException();
        }
        // Binding here closes the loop deferredRef → deferredEngine → engineBinding →
        // engineFactory → deferredRef. The constructor therefore either leaves deferredRef bound
        // or throws.
        deferredRef.delegate = deferredEngine;
        ExportEntryFactory screenExport = new ExportEntryFactory(factory, screenProvider, 0);
        FrameSourceFactory frameSource = new FrameSourceFactory(this.appModule.applicationSource, this.settings.taskRunner);
        this.frameProvider = Providers.cached(new FrameFactory(frameSource, 2));
        FrameEntryFactory frameEntry = new FrameEntryFactory(factory, frameProvider, 0);
        this.locationProvider = Providers.cached(new LocationFactory(sessionProvider, SharedFactories.executorSource, configProvider, 1));
        List dataSourceEntries = new ArrayList<>(1);
        // One entry, frameEntry, and three collections: the settings set, screenExport and
        // locationProvider.
        List dataSourceCollections = new ArrayList<>(3);
        dataSourceCollections.add(settings.dataSourceSetProvider);
        dataSourceCollections.add(screenExport);
        dataSourceEntries.add(frameEntry);
        dataSourceCollections.add(locationProvider);
        // Read by StartupFactory, getTokenStore and createMinimalState.
        this.dataSourceProvider = Providers.cached(new DataSourceFactory(
                this.settings.appContextProvider,
                new ProviderSet(dataSourceEntries, dataSourceCollections),
                dispatcher));
        // Must precede fileProvider, which takes it, and both feed StartupFactory.
        this.networkProvider = Providers.cached(new SessionFactory(converter, settings.appContextProvider, appModule.handlerSource, dispatcher, this.appModule.networkSourceFactory));
        this.fileProvider = Providers.cached(new FileFactory(scheduler, this.settings.appContextProvider, networkProvider, 0));
        ShareEntryFactory shareEntry = new ShareEntryFactory(factory, settings.shareSource, 0);
        List shareEntries = new ArrayList<>(1);
        List shareCollections = new ArrayList<>(1);
        shareCollections.add(settings.shareSetProvider);
        shareEntries.add(shareEntry);
        this.shareProvider = Providers.cached(new ListenerSetFactory(new ProviderSet(shareEntries, shareCollections), 2));
        // Built last because it takes the router, pipeline, data, data source, session, file,
        // network, share, dialog, status and clock providers, which must all be assigned by this
        // point.
        this.startupProvider = Providers.cached(new StartupFactory(routerProvider, pipelineProvider, this.settings.startupStateProvider, dataProvider,
                this.settings.flowStateProvider, this.appModule.executorProvider, dataSourceProvider, sessionProvider, fileProvider,
                networkProvider, this.appModule.outputProvider, shareProvider,
                this.appModule.queryProvider, this.appModule.reportProvider, this.appModule.statsProvider, this.appModule.localeProvider,
                dialogProvider, statusProvider, clockProvider));
    }

    /**
     * Gathers ten values in the same order and from the same sources as createSessionState; only
     * the result type differs. buildPolicy runs again on every call.
     */
    public final Snapshot createSnapshot() {
        return new Snapshot(
                (Router) routerProvider.get(),
                (DialogState) dialogProvider.get(),
                (Hub) hubProvider.get(),
                (Pipeline) pipelineProvider.get(),
                this.buildPolicy(),
                (FlowState) settings.flowStateProvider.get(),
                (DataState) dataProvider.get(),
                (Credentials) credentialsProvider.get(),
                (History) historyProvider.get(),
                (Navigator) navigatorProvider.get()
        );
    }

    /**
     * Fills the builder in a fixed order: settings entries and sets, rules for the primary queue,
     * the shared entries, and the last settings entry. Then come the screen, notifier, context
     * binding, prefs and controller entries. The result is passed to factory.createPolicy. Each
     * entry built here pairs an object with a TaskQueue: screen and context binding on background,
     * notifier on secondary, controller on primary.
     */
    public final Policy buildPolicy() {
        int capacityHint = EntrySet.CAPACITY_HINT;
        EntrySetBuilder builder = new EntrySetBuilder(13);
        builder.add((PolicyEntry) this.settings.policyEntryProvider.get());
        builder.addAll((Iterable) this.settings.policySetProvider.get());
        builder.add((PolicyEntry) this.settings.secondaryPolicyEntryProvider.get());
        builder.add((PolicyEntry) this.settings.extraPolicyEntryProvider.get());
        RuleSource ruleSource = (RuleSource) this.settings.ruleSourceProvider.get();
        TaskQueue primary = TaskQueues.primary;
        Checks.checkNotNull(primary);
        // The rule entries are derived from the rule source for the primary queue, which is
        // fetched and checked first.
        Set rules = EntryHelpers.entriesFor(ruleSource, primary);
        Checks.checkNotNull(rules);
        builder.addAll(rules);
        builder.addAll(this.settings.sharedModule.policyEntries);
        Set emptyEntries = Collections.emptySet();
        Checks.checkNotNull(emptyEntries);
        builder.addAll(emptyEntries);
        builder.add((PolicyEntry) this.settings.lastPolicyEntryProvider.get());
        TaskQueue background = TaskQueues.background;
        // Wrapped as a one-element set so it goes in through addAll like the other set
        // contributions.
        Set screenEntries = Collections.singleton(
                new PolicyEntry((Screen) screenProvider.get(), background));
        Checks.checkNotNull(screenEntries);
        builder.addAll(screenEntries);
        builder.add(new PolicyEntry(
                (Notifier) notifierProvider.get(), TaskQueues.secondary));
        // Context, time keeper, platform config and signals are bundled into one ContextBinding
        // entry on the background queue; the last three are each passed to Checks.checkNotNull
        // before use.
        Context context = (Context) this.settings.appContextProvider.get();
        TimeKeeper timeKeeper = (TimeKeeper) this.appModule.baseModule.timeKeeper;
        Checks.checkNotNull(timeKeeper);
        Config config = (Config) this.platform.config;
        Checks.checkNotNull(config);
        Signals signals = this.settings.signalModule.signals;
        Checks.checkNotNull(signals);
        builder.add(new PolicyEntry(
                new ContextBinding(context, timeKeeper, config, signals),
                background
        ));
        // prefsProvider's value is added as a PolicyEntry itself, not wrapped with a queue.
        builder.add((PolicyEntry) prefsProvider.get());
        builder.add(new PolicyEntry(
                (Controller) controllerProvider.get(), primary));
        EntrySet entries = builder.build();
        return factory.createPolicy(entries);
    }

    @Override
    public final Engine createEngine() {
        DisplayInfo displayInfo = (DisplayInfo) platform.displayInfo;
        Checks.checkNotNull(displayInfo);
        Config config = (Config) platform.config;
        Checks.checkNotNull(config);
        ListenerRegistry listeners = (ListenerRegistry) listenerProvider.get();
        Policy policy = this.buildPolicy();
        OverlaySettings overlaySettings = this.settings.sharedModule.overlaySettings;
        // platform.config is read again and checked separately for the Descriptor.
        Config descriptorConfig = (Config) platform.config;
        Checks.checkNotNull(descriptorConfig);
        String tag = (String) platform.tag;
        WorkQueue workQueue = (WorkQueue) this.settings.workQueueProvider.get();
        AppFlags flags = platform.flags();
        String label = (String) this.settings.labelProvider.get();
        Descriptor descriptor = new Descriptor(descriptorConfig, tag, workQueue, flags, label);
        ContextState contextState = (ContextState) contextProvider.get();
        // Holds the shared module's engine entries followed by the publisher bound to the primary
        // queue.
        EntrySetBuilder builder = new EntrySetBuilder(2);
        builder.addAll(this.settings.sharedModule.engineEntries);
        Publisher publisher = (Publisher) this.settings.publisherProvider.get();
        TaskQueue primary = TaskQueues.primary;
        Checks.checkNotNull(primary);
        builder.add(new PolicyEntry(publisher, primary));
        EntryGroup entryGroup = new EntryGroup(builder.build());
        EngineParams params = new EngineParams(displayInfo, config, listeners, policy, overlaySettings, descriptor, contextState, entryGroup);
        Context context = (Context) this.settings.appContextProvider.get();
        FrameInfo frameInfo = factory.frameInfo;
        Checks.checkNotNull(frameInfo);
        View view = factory.view;
        Checks.checkNotNull(view);
        CallbackHub callbackHub = factory.callbackHub;
        EventFilter eventFilter = factory.eventFilter;
        Loader loader = (Loader) this.settings.layoutModule.loader;
        Checks.checkNotNull(loader);
        SchedulerState schedulerState = (SchedulerState) schedulerProvider.get();
        // Wraps the same deferredRef the constructor bound, so the Engine reaches the deferred
        // engine through it.
        LazyValue deferredEngine = Providers.lazy(deferredRef);
        Executor executor = (Executor) this.appModule.executorProvider.get();
        return new Engine(params, context, frameInfo, view, callbackHub, eventFilter, loader, schedulerState, deferredEngine, executor);
    }

    public final SessionState createSessionState() {
        return new SessionState(
                (Router) routerProvider.get(),
                (DialogState) dialogProvider.get(),
                (Hub) hubProvider.get(),
                (Pipeline) pipelineProvider.get(),
                this.buildPolicy(),
                (FlowState) settings.flowStateProvider.get(),
                (DataState) dataProvider.get(),
                (Credentials) credentialsProvider.get(),
                (History) historyProvider.get(),
                (Navigator) navigatorProvider.get()
        );
    }

    /**
     * Takes five provider values and does not call buildPolicy.
     */
    public final MinimalState createMinimalState() {
        return new MinimalState(
                (Router) routerProvider.get(),
                (Hub) hubProvider.get(),
                (SchedulerState) schedulerProvider.get(),
                (DataSource) dataSourceProvider.get(),
                (Session) sessionProvider.get()
        );
    }

    @Override
    public final Hub getHub() {
        return (Hub) hubProvider.get();
    }

    /**
     * Returns listenerProvider's ListenerRegistry.
     */
    public final ListenerRegistry getDispatcher() {
        return (ListenerRegistry) listenerProvider.get();
    }

    /**
     * Returns dataSourceProvider's DataSource.
     */
    public final DataSource getTokenStore() {
        return (DataSource) dataSourceProvider.get();
    }

    /**
     * Returns the value of startupProvider, the last provider the constructor wires.
     */
    public final Startup getStartup() {
        return (Startup) startupProvider.get();
    }
}
