/*
 * Wires the topics feature's object graph in one constructor, turning the given config, component,
 * context, lifecycle and owner into Provider fields, each built from providers assigned earlier.
 * Groups of providers are collected into SetFactory pairs of lists and handed to aggregate
 * factories. A DelegateProvider placeholder lets the state-related factories take a reference to
 * the final state provider before that provider exists, breaking the cycle between them. After
 * construction, the public methods only call get on these providers: the two create methods gather
 * ten handlers, getTopicsState reads the delegate and getTopicsManager reads the result list.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TopicsComponent extends BaseComponent {
    public final ComponentConfig config;
    public final AdsComponent2 component;
    public final Registry registry;
    /**
     * All these fields are final, so only the constructor writes them. Many of them are read
     * solely inside the constructor as inputs to later factories.
     */
    public final Provider cacheProvider;
    public final Provider schedulerProvider;
    public final Provider resultListProvider;
    public final Provider fallbackProvider;
    public final Provider mergedProvider;
    /**
     * Both are built from the same context. keyStore goes to the pipeline, registry, session and
     * scope factories; fileStore goes to the upload and status handler factories.
     */
    public final WriterHolder keyStore;
    public final ReaderHolder fileStore;
    public final Provider policyProvider;
    public final Provider defaultPolicy;
    public final Provider fetchProvider;
    public final Provider uploadProvider;
    public final Provider pipelineProvider;
    public final Provider clientProvider;
    public final Provider reportProvider;
    public final Provider registryProvider;
    public final Provider sessionProvider;
    public final Provider observerProvider;
    public final Provider storageProvider;
    public final Provider settingsProvider;
    public final Provider consentProvider;
    public final Provider outputProvider;
    public final Provider eventProvider;
    public final Provider inboxProvider;
    public final Provider logProvider;
    public final Provider executorProvider;
    public final Provider topicsProvider;
    public final Provider recordProvider;
    public final Provider epochProvider;
    public final Provider bucketProvider;
    public final Provider historyProvider;
    public final Provider actionProvider;
    public final Provider handlerProvider;
    public final Provider responseProvider;
    public final Provider stateProvider;
    public final Provider tokenProvider;
    public final Provider policyListProvider;
    public final Provider cookieProvider;
    public final Provider topicProvider;
    public final Provider sessionListProvider;
    public final Provider signalProvider;
    public final Provider cachedProvider;
    public final Provider resultProvider;
    public final Provider engineProvider;
    public final Provider tempProvider;
    public final Provider timerProvider;
    /**
     * Starts unbound; the sweep, refresh, bridge, dispatch and shutdown factories receive it
     * before anything is assigned to its delegate field.
     */
    public final DelegateProvider stateDelegate;
    public final Provider sweepProvider;
    public final Provider refreshProvider;
    public final Provider bridgeProvider;
    public final Provider dispatchProvider;
    public final Provider shutdownProvider;

    /**
     * Assignments run in dependency order, and each reads only fields assigned above it. Moving a
     * line above a field it reads leaves that field unassigned at that point.
     */
    public TopicsComponent(ComponentConfig config, AdsComponent2 component, AppContext context,
            androidx.lifecycle.p_2 lifecycle, TopicsOwner owner) {
        this.config = config;
        this.component = component;
        // One ProviderHolder instance is shared by the scheduler, handler and state-listener
        // factories, so all three receive the same object.
        ProviderHolder provHolder = new ProviderHolder(5);
        // The registry is passed directly, not through a provider, to the cache, upload, pipeline,
        // client, registry, session, topics, epoch, status, scope, engine and temp factories.
        this.registry = new Registry(context);
        Provider cacheSource = component.cacheSourceProvider;
        support.ExecutorHandle executor = config.executorHandle;
        // Must precede schedulerProvider and handlerProvider (through the alias cacheProvider1),
        // because both read it.
        this.cacheProvider = Providers.memoize(new CacheFactory(cacheSource, this.registry, executor, 4));
        this.schedulerProvider = Providers.memoize(new SchedulerFactory(provHolder, this.cacheProvider, 0));
        int cap = SetFactory.DEFAULT_SIZE;
        // Every SetFactory below follows this shape, and each list is presized to exactly the
        // number of entries later added, here 1 and 2. The first list takes providers built in
        // this class, with some component entries; the second takes the component's set fields.
        List api0s = new ArrayList<>(1);
        List api1s = new ArrayList<>(2);
        api1s.add(component.resultSetPrimary);
        api1s.add(component.resultSetSecondary);
        api0s.add(this.schedulerProvider);
        SetFactory apis = new SetFactory(api0s, api1s);
        // The same provider is what getTopicsManager returns and what ScopeFactory receives, so
        // both see the value built over the scheduler and the two result sets.
        this.resultListProvider = Providers.memoize(new ResultListFactory(apis, 1));
        this.fallbackProvider = Providers.memoize(SharedFactories.FALLBACK);
        Provider mResult = config.timeProvider;
        // Read only through the alias rProvider, as one entry of the report set.
        this.mergedProvider = Providers.memoize(new MergeFactory(this.fallbackProvider, mResult, 2));
        this.keyStore = new WriterHolder(context);
        this.fileStore = new ReaderHolder(context);
        NetworkStack networkStack = config.networkStack;
        this.policyProvider = Providers.memoize(new PolicyFactory(networkStack, 3));
        this.defaultPolicy = Providers.memoize(Base32Codec.INSTANCE);
        NetworkStack networkStack1 = config.networkStack;
        DeviceSettings deviceSettings = config.deviceSettings;
        Provider cacheProvider1 = this.cacheProvider;
        // One shared value, passed to the listener factories and several other factories below.
        ExecutorSource executorSource = SharedFactories.EXECUTOR;
        Provider fetchSettings = config.fetchSettingsProvider;
        Provider contextSource = config.contextProvider;
        // Depends on policyProvider and defaultPolicy. It is then read by uploadProvider, which in
        // turn feeds pipelineProvider, so these three must stay in this order.
        this.fetchProvider = Providers.memoize(new FetchFactory(networkStack1, deviceSettings, this.policyProvider,
                this.defaultPolicy, fetchSettings, contextSource));
        Provider regEndpoint = config.endpointProvider;
        Provider region = config.regionProvider;
        Provider environment = component.environmentProvider;
        WriterHolder writerRef = this.keyStore;
        Provider rProvider = this.mergedProvider;
        Provider fallbackRef = this.fallbackProvider;
        this.uploadProvider = Providers.memoize(new UploadFactory(regEndpoint, region, this.registry, this.fileStore,
                this.fetchProvider, environment, 1));
        // Both wrap the raw lifecycle, with different leading numbers; OwnerBinding later wraps
        // owner instead, with 2.
        LifecycleBinding xkArg = new LifecycleBinding(2, lifecycle);
        OwnerBinding afArg = new OwnerBinding(1, lifecycle);
        NetworkStack networkStack2 = config.networkStack;
        Provider config2 = config.timeProvider;
        Provider config3 = config.contextProvider;
        Provider uploadQueue = component.uploadQueueProvider;
        Provider url0 = config.urlProvider;
        Provider uploadStatus = component.uploadStatusProvider;
        LimitSettings limits = config.limitSettings;
        Provider environment1 = component.environmentProvider;
        QueueSettings queueSettings = component.queueSettings;
        // Five listener-style factories later wrap this provider together with executorSource:
        // mgArg for the report set, lgArg for output, eContext3 for record, eArg for response and
        // tArg2 for signal.
        this.pipelineProvider = Providers.memoize(
                new PipelineFactory(networkStack2, config2, config3, writerRef, this.registry, uploadQueue,
                        this.uploadProvider, xkArg, afArg, url0, uploadStatus, limits, environment1, queueSettings));
        PipelineListenerFactory mgArg = new PipelineListenerFactory(this.pipelineProvider, executorSource, 0);
        ClientSettings clientSettings = config.clientSettings;
        this.clientProvider = Providers.memoize(new ClientFactory(this.registry, clientSettings, 1));
        ClientListenerFactory tArg = new ClientListenerFactory(this.clientProvider, executorSource, 3);
        // The report set has four own entries (reportEntry, the merged provider and the pipeline
        // and client listeners) and the component's two report sets, matching capacities 4 and 2.
        List capList = new ArrayList<>(4);
        List nameList = new ArrayList<>(2);
        capList.add(component.reportEntry);
        nameList.add(component.reportSetPrimary);
        nameList.add(component.reportSetSecondary);
        capList.add(rProvider);
        capList.add(mgArg);
        capList.add(tArg);
        SetFactory nested = new SetFactory(capList, nameList);
        // Read by both create methods and, as reportRef, by stateProvider.
        this.reportProvider = Providers.memoize(new ReportFactory(nested, 3));
        NetworkStack config7 = config.networkStack;
        Provider config8 = config.storeProvider;
        Provider bridgeConfig = config.bridgeConfigProvider;
        Provider config9 = config.endpointProvider;
        this.registryProvider = Providers.memoize(
                new RegistryFactory(config7, config8, bridgeConfig, writerRef, this.registry, config9, 1));
        NetworkStack config11 = config.networkStack;
        Provider storeSource = config.storeProvider;
        Provider endpoint = config.endpointProvider;
        Provider location = config.locationProvider;
        Provider jobs = component.jobProvider;
        Provider registryRef = this.registryProvider;
        this.sessionProvider = Providers.memoize(
                new SessionFactory(config11, storeSource, writerRef, this.registry, endpoint, location, jobs));
        // The same triple of registryRef, executorSource and sessionProvider also feeds the event,
        // topic and cached factories, so registryProvider and sessionProvider must both exist
        // first.
        this.observerProvider = Providers.memoize(new ObserverFactory(registryRef, executorSource, this.sessionProvider, 1));
        Provider time = config.timeProvider;
        // The pairing of fallbackProvider with config.timeProvider recurs for the merged, inbox,
        // log, history, token and signal providers, each through a different factory class or
        // trailing number.
        this.storageProvider = Providers.memoize(new StorageFactory(fallbackRef, time, 0));
        Provider flags = config.flagsProvider;
        Dispatcher dispatcher = component.dispatcher;
        this.settingsProvider = Providers.memoize(new SettingsFactory(flags, dispatcher, 1));
        // Wraps settingsProvider (flags plus dispatcher), which must be built first; consent then
        // becomes an entry in the output set's second list.
        this.consentProvider = Providers.memoize(new ConsentFactory(this.settingsProvider, executorSource, 1));
        OutputListenerFactory lgArg = new OutputListenerFactory(this.pipelineProvider, executorSource, 0);
        // The output set gets five own entries: two component outputs, observer, storage and the
        // pipeline listener. Its second list gets three: two component sets plus consent.
        List capList2 = new ArrayList<>(5);
        Provider reportRef = this.reportProvider;
        List nameList2 = new ArrayList<>(3);
        capList2.add(component.outputEntryPrimary);
        capList2.add(component.outputEntrySecondary);
        nameList2.add(component.outputSetPrimary);
        nameList2.add(component.outputSetSecondary);
        capList2.add(this.observerProvider);
        capList2.add(this.storageProvider);
        nameList2.add(this.consentProvider);
        capList2.add(lgArg);
        SetFactory nested2 = new SetFactory(capList2, nameList2);
        // ReportFactory is reused here with 2 instead of 3, over the output set; outputRef later
        // hands the result to the engine factory.
        this.outputProvider = Providers.memoize(new ReportFactory(nested2, 2));
        this.eventProvider = Providers.memoize(new CacheFactory(registryRef, executorSource, this.sessionProvider, 3));
        Provider time1 = config.timeProvider;
        this.inboxProvider = Providers.memoize(new PipelineListenerFactory(fallbackRef, time1, 1));
        Provider time2 = config.timeProvider;
        this.logProvider = Providers.memoize(new SettingsFactory(fallbackRef, time2, 2));
        // Feeds the topics set through exArg and is also passed directly to the final state
        // factory.
        this.executorProvider = Providers.memoize(Base64Utils.INSTANCE);
        ExecutorListenerFactory exArg = new ExecutorListenerFactory(this.executorProvider, executorSource, 0);
        List capList3 = new ArrayList<>(2);
        Provider outputRef = this.outputProvider;
        List nameList3 = new ArrayList<>(1);
        nameList3.add(component.topicsSet);
        capList3.add(this.logProvider);
        capList3.add(exArg);
        SetFactory nested3 = new SetFactory(capList3, nameList3);
        // tfArg then wraps this provider for the record set, so the topics set must be assembled
        // before the record set.
        this.topicsProvider = Providers.memoize(new TopicsFactory(nested3, this.registry, 3));
        SettingsFactory tfArg = new SettingsFactory(this.topicsProvider, executorSource, 0);
        RecordListenerFactory eContext3 = new RecordListenerFactory(this.pipelineProvider, executorSource, 0);
        // The record set gets six own entries (two component entries, event, inbox, the topics
        // wrapper and the pipeline listener) and two component sets.
        List capList4 = new ArrayList<>(6);
        List nameList4 = new ArrayList<>(2);
        capList4.add(component.recordEntryPrimary);
        capList4.add(component.recordEntrySecondary);
        nameList4.add(component.recordSetPrimary);
        nameList4.add(component.recordSetSecondary);
        capList4.add(this.eventProvider);
        capList4.add(this.inboxProvider);
        capList4.add(tfArg);
        capList4.add(eContext3);
        SetFactory nested4 = new SetFactory(capList4, nameList4);
        this.recordProvider = Providers.memoize(new RecordFactory(0, nested4));
        Provider region1 = config.regionProvider;
        // ConsentFactory is reused with the registry and region and the number 2; epochFactory3 is
        // the sole own entry of the bucket set.
        this.epochProvider = Providers.memoize(new ConsentFactory(this.registry, region1, 2));
        TopicsFactory epochFactory3 = new TopicsFactory(this.epochProvider, executorSource, 2);
        List capList5 = new ArrayList<>(1);
        List nameList5 = new ArrayList<>(1);
        nameList5.add(component.bucketSet);
        capList5.add(epochFactory3);
        SetFactory nested5 = new SetFactory(capList5, nameList5);
        this.bucketProvider = Providers.memoize(new ReportFactory(nested5, 4));
        Provider time3 = config.timeProvider;
        this.historyProvider = Providers.memoize(new HistoryFactory(fallbackRef, time3, 0));
        List capList6 = new ArrayList<>(1);
        List nameList6 = new ArrayList<>(1);
        nameList6.add(component.actionSet);
        capList6.add(this.historyProvider);
        SetFactory nested6 = new SetFactory(capList6, nameList6);
        this.actionProvider = Providers.memoize(new ActionFactory(2, nested6));
        // Receives the shared provHolder and the cache provider, and becomes an own entry of the
        // response set.
        this.handlerProvider = Providers.memoize(new HandlerFactory(provHolder, cacheProvider1, 0));
        ClientFactory eArg = new ClientFactory(this.pipelineProvider, executorSource, 2);
        // The largest set: four component response entries, the handler provider and the pipeline
        // listener in the first list, and four component response sets in the second, matching
        // capacities 6 and 4.
        List capList7 = new ArrayList<>(6);
        List nameList7 = new ArrayList<>(4);
        capList7.add(component.responseEntryFirst);
        nameList7.add(component.responseSetFirst);
        capList7.add(component.responseEntrySecond);
        capList7.add(component.responseEntryThird);
        nameList7.add(component.responseSetSecond);
        nameList7.add(component.responseSetThird);
        nameList7.add(component.responseSetFourth);
        capList7.add(component.responseEntryFourth);
        capList7.add(this.handlerProvider);
        capList7.add(eArg);
        SetFactory nested7 = new SetFactory(capList7, nameList7);
        this.responseProvider = Providers.memoize(new support.ResponseFactory(nested7, 3));
        // ActionFactory is used here with 0 and a plain provider (the report provider), whereas
        // its other two uses take a SetFactory.
        this.stateProvider = Providers.memoize(new ActionFactory(0, reportRef));
        // Combines the shared provHolder with stateProvider; this listener and the token provider
        // form the policy set.
        StateListenerFactory handler = new StateListenerFactory(provHolder, this.stateProvider, 2);
        Provider time4 = this.config.timeProvider;
        this.tokenProvider = Providers.memoize(new RecordListenerFactory(fallbackRef, time4, 1));
        List capList8 = new ArrayList<>(2);
        List nameList8 = new ArrayList<>(1);
        nameList8.add(this.component.policySet);
        capList8.add(handler);
        capList8.add(this.tokenProvider);
        SetFactory nested8 = new SetFactory(capList8, nameList8);
        this.policyListProvider = Providers.memoize(new PolicyListFactory(nested8, 1));
        // A single holder over lifecycle, shared by the cookie and timer sources, TimerController
        // and every later factory that takes lifecycleHolder.
        LifecycleHolder lifecycleHolder = new LifecycleHolder(lifecycle);
        CookieSource trArg = new CookieSource(lifecycleHolder);
        Provider time5 = this.config.timeProvider;
        CookieListenerFactory ppArg = new CookieListenerFactory(trArg, time5);
        List capList9 = new ArrayList<>(1);
        List nameList9 = new ArrayList<>(1);
        nameList9.add(this.component.cookieSet);
        capList9.add(ppArg);
        SetFactory nested9 = new SetFactory(capList9, nameList9);
        this.cookieProvider = Providers.memoize(new CookieFactory(nested9));
        this.topicProvider = Providers.memoize(new TopicFactory(registryRef, executorSource, this.sessionProvider, 2));
        List capList10 = new ArrayList<>(1);
        // The session-list and cached sets pass Collections.emptyList() as their second list, so
        // neither has component sets.
        List nameList10 = Collections.emptyList();
        capList10.add(this.topicProvider);
        SetFactory nested10 = new SetFactory(capList10, nameList10);
        this.sessionListProvider = Providers.memoize(new ActionFactory(1, nested10));
        Provider regEndpoint2 = this.config.timeProvider;
        this.signalProvider = Providers.memoize(new OutputListenerFactory(this.fallbackProvider, regEndpoint2, 1));
        ClientListenerFactory tArg2 = new ClientListenerFactory(this.pipelineProvider, executorSource, 1);
        List capList11 = new ArrayList<>(2);
        List nameList11 = new ArrayList<>(1);
        nameList11.add(this.component.signalSet);
        capList11.add(this.signalProvider);
        capList11.add(tArg2);
        SetFactory nested11 = new SetFactory(capList11, nameList11);
        // Not wrapped with Providers.memoize; it is passed only to ResultFactory.
        SignalSetFactory api2 = new SignalSetFactory(nested11);
        this.cachedProvider = Providers.memoize(new CachedFactory(registryRef, executorSource, this.sessionProvider, 0));
        List capList12 = new ArrayList<>(1);
        List nameList12 = Collections.emptyList();
        capList12.add(this.cachedProvider);
        SetFactory nested12 = new SetFactory(capList12, nameList12);
        Provider config15 = this.config.contextProvider;
        // Combines the signal set, the cached set, executorSource and the context provider;
        // createTopicsOutput and createTopicsSnapshot read it as the ResultHandler.
        this.resultProvider = Providers.memoize(new ResultFactory(api2, nested12, executorSource, config15, 0));
        ContextReader contextReader = new ContextReader(context);
        AdsComponent2 component2 = this.component;
        Provider status = component2.statusProvider;
        Provider flagSource = component2.flagSource;
        // Used only by ScopeFactory. contextReader also goes to the sweep, refresh and bridge
        // factories.
        StatusHandlerFactory stHandler = new StatusHandlerFactory(this.registry, contextReader, status, this.fileStore,
                flagSource);
        List capList13 = new ArrayList<>(1);
        List nameList13 = new ArrayList<>(1);
        nameList13.add(this.component.extraSet);
        capList13.add(this.component.extraEntry);
        SetFactory nested13 = new SetFactory(capList13, nameList13);
        ExtraSetFactory api4 = new ExtraSetFactory(nested13);
        Registry registryRef2 = this.registry;
        AdsComponent2 component3 = this.component;
        ExtraSettings extraSettings = component3.extraSettings;
        // Not memoized and passed only to the state factory. It gathers the key store, registry,
        // result list, response provider, extra settings, status handler, fallback provider and
        // extra set.
        ScopeFactory scope3 = new ScopeFactory(this.keyStore, registryRef2, this.resultListProvider,
                this.responseProvider, extraSettings, stHandler, this.fallbackProvider, api4);
        // All three wrap the same owner and feed the engine factory, together with the record,
        // output and action providers built above.
        OwnerViewSource api6 = new OwnerViewSource(owner);
        OwnerStateSource api7 = new OwnerStateSource(owner);
        OwnerEventSource api8 = new OwnerEventSource(owner);
        Provider cacheSource1 = component3.cacheSourceProvider;
        ComponentConfig config1 = this.config;
        HostSettings hostSettings = config1.hostSettings;
        Dispatcher dispatcher1 = component3.dispatcher;
        this.engineProvider = Providers.memoize(
                new EngineFactory(api6, api7, api8, this.recordProvider, outputRef, this.actionProvider, cacheSource1,
                        registryRef2, hostSettings, dispatcher1));
        // Pairs owner with engineProvider; it is passed to the state factory as eHandler.
        StateListenerFactory eHandler = new StateListenerFactory(owner, this.engineProvider, 5);
        this.tempProvider = Providers.memoize(new TempFactory(registryRef2, 2));
        OwnerBinding afCaller = new OwnerBinding(2, owner);
        OwnerCallback bfCaller = new OwnerCallback(1, owner);
        TimerSource wnArg = new TimerSource(lifecycleHolder);
        // PolicyFactory is reused with a TimerSource; the resulting provider goes to both
        // TimerController and the state factory.
        this.timerProvider = Providers.memoize(new PolicyFactory(wnArg, 1));
        DeviceSettings deviceSettings1 = config1.deviceSettings;
        Dispatcher dispatcher2 = component3.dispatcher;
        Provider sizeConfig = config1.timeProvider;
        // One TimerController instance is shared by the shutdown factory and the state factory. It
        // reads tempProvider and timerProvider, so both must be assigned first.
        TimerController toArg = new TimerController(deviceSettings1, dispatcher2, this.tempProvider, lifecycleHolder,
                afCaller, bfCaller, sizeConfig, this.timerProvider);
        // The state provider is bound at the end, after the helpers that depend on it exist.
        this.stateDelegate = new DelegateProvider();
        // These factories take stateDelegate rather than stateSource because stateSource is itself
        // built from the sweep, refresh, bridge, dispatch and shutdown providers; the delegate
        // breaks that cycle.
        this.sweepProvider = Providers.memoize(new SweepFactory(contextReader, this.stateDelegate, lifecycleHolder));
        this.refreshProvider = Providers.memoize(
                new RefreshFactory(contextReader, this.stateDelegate, lifecycleHolder, 2));
        Provider config23 = config1.bridgeConfigProvider;
        this.bridgeProvider = Providers.memoize(
                new BridgeFactory(contextReader, this.stateDelegate, lifecycleHolder, config23, 0));
        this.dispatchProvider = Providers.memoize(new DispatchFactory(this.stateDelegate, lifecycleHolder, 0));
        NetworkStack networkStack3 = config1.networkStack;
        this.shutdownProvider = Providers.memoize(
                new ShutdownFactory(networkStack3, lifecycleHolder, toArg, this.stateDelegate, 2));
        NetworkStack networkStack4 = config1.networkStack;
        Dispatcher dispatcher3 = component3.dispatcher;
        ContextCapabilities contextCap = new ContextCapabilities(networkStack4, dispatcher3);
        Provider time6 = config1.timeProvider;
        InstallSettings installSettings = component3.installSettings;
        Provider url1 = config1.urlProvider;
        HostSettings hostSettings1 = config1.hostSettings;
        NetworkStack networkStack5 = config1.networkStack;
        Provider version = config1.versionProvider;
        // Kept local, so it is reachable only through stateDelegate, which getTopicsState reads.
        Provider stateSource = Providers.memoize(
                new TopicsStateFactory(scope3, time6, lifecycleHolder, eHandler, toArg, this.tempProvider,
                        installSettings, this.sweepProvider, this.refreshProvider, this.bridgeProvider,
                        this.dispatchProvider, this.shutdownProvider, contextCap, url1, hostSettings1, networkStack5,
                        this.timerProvider, this.executorProvider, version));
        // Throws IllegalStateException if something has already bound the delegate, so the binding
        // can happen only once.
        if (this.stateDelegate.delegate != null) {
            throw new IllegalStateException();
        }
        // From here on, every holder of stateDelegate refers through it to stateSource.
        this.stateDelegate.delegate = stateSource;
    }

    /**
     * Calls get on ten providers in a fixed order and casts each to the handler type TopicsOutput
     * expects; a provider yielding another type throws ClassCastException. The key handler comes
     * from the component, and the other nine come from this class.
     */
    public final TopicsOutput createTopicsOutput() {
        return new TopicsOutput((OutputHandler) outputProvider.get(), (ActionHandler) actionProvider.get(),
                (RecordHandler) recordProvider.get(), (ReportHandler) reportProvider.get(),
                (ResponseHandler) responseProvider.get(), (KeyHandler) component.keyHandlerProvider.get(),
                (PolicyHandler) policyListProvider.get(), (CookieHandler) cookieProvider.get(),
                (SessionHandler) sessionListProvider.get(), (ResultHandler) resultProvider.get());
    }

    /**
     * Passes the same ten handlers, in the same order as createTopicsOutput; when either argument
     * list changes, keep the two in step.
     */
    public final TopicsSnapshot createTopicsSnapshot() {
        return new TopicsSnapshot((OutputHandler) outputProvider.get(), (ActionHandler) actionProvider.get(),
                (RecordHandler) recordProvider.get(), (ReportHandler) reportProvider.get(),
                (ResponseHandler) responseProvider.get(), (KeyHandler) component.keyHandlerProvider.get(),
                (PolicyHandler) policyListProvider.get(), (CookieHandler) cookieProvider.get(),
                (SessionHandler) sessionListProvider.get(), (ResultHandler) resultProvider.get());
    }

    @Override
    public final TopicsState getTopicsState() {
        // Reads through the delegate that the constructor binds to stateSource in its final step.
        return (TopicsState) stateDelegate.get();
    }

    @Override
    public final TopicsManager getTopicsManager() {
        // Returns the resultListProvider value, cast to TopicsManager; ScopeFactory receives the
        // same provider.
        return (TopicsManager) resultListProvider.get();
    }
}
