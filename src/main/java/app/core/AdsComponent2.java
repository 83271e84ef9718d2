/*
 * Assembles a graph of provider and factory objects from a parent ComponentConfig and the module
 * and option arguments, then hands the top of that graph to callers. The constructor builds the
 * nodes in dependency order, passing each factory the providers it needs, so a node can only use
 * fields and locals assigned above it. Many nodes share the same inputs: configHolder,
 * configProvider, contentProvider, uploadProvider, clientProvider, historyProvider, topicSource,
 * the parent's sources and SharedFactories.EXECUTOR. requestHandler and sessionController read
 * from registryProvider and sessionProvider. createAppComponent and createTopicsComponent build
 * child components that receive parent and this component.
 */
package app.core;

import factory.CachedRunnerFactory;
import factory.ConfigFactory;
import factory.DataSourceFactory;
import factory.DispatchRunnerFactory;
import factory.ResultRunnerFactory;
import listeners.CompletionListener;
import modules.RecordModule;
import providers.SignalFactory;
import signals.SignalDefaults;

/**
 * Besides the constructor, the class body holds only the four overrides at its end. Each non-final
 * field is assigned exactly once, in the constructor. Because the fields are public and non-final,
 * outside code can replace them later. A factory built during construction keeps the object
 * reference it was given and does not see the new value.
 */
public final class AdsComponent2 extends AdsComponentBase {
    /**
     * Initialised in its declaration, so it is set before the constructor body runs. The two
     * create methods pass it to the child components they build.
     */
    public final AdsComponent2 self = this;
    /**
     * Source of most sources, settings and options read in the constructor, either as parent.x or
     * through ComponentConfig.xOf(parent). The create methods also forward it to each child
     * component.
     */
    public final ComponentConfig parent;
    /**
     * Within this class it is read only in the constructor, where it feeds keyHelper and
     * contextReader.
     */
    public final ContextModule appContext;
    public ConfigHolderFactory configHolder;
    public ValueProvider clientProvider;
    public ValueProvider configProvider;
    public ValueProvider cacheProvider;
    public RequestFactory requestFactory;
    public SessionHelperFactory sessionHelper;
    public ValueProvider bridgeProvider;
    public ValueProvider schedulerProvider;
    public ValueProvider storageProvider;
    public ValueProvider clockProvider;
    public ValueProvider locationProvider;
    public ValueProvider scanProvider;
    public ProviderSet signalProviders;
    public ValueProvider signalProvider;
    public ValueProvider renderProvider;
    public ValueProvider policyProvider;
    public ValueProvider historyProvider;
    public TopicsFactory topicsHelper;
    public ValueProvider fetchProvider;
    public SettingsRepoFactory settingsRepo;
    public ValueProvider observerProvider;
    public ValueProvider uploadProvider;
    public MeasurementFactory adsMeasurement;
    public InspectorDataFactory inspectorData;
    public ProviderMap nativeBridges;
    public ValueProvider contentProvider;
    public ConfigFactory cookieHandler;
    public ClientFactory renderInBrowser;
    public ValueProvider optOutProvider;
    public VerticalOptOutFactory verticalOptOut;
    public ConsentConfigFactory consentConfig;
    public SignalFactory inspectorGesture;
    public TestModeFactory testModeHandler;
    public ValueProvider privacyProvider;
    public TopicsRecorderFactory topicsRecorder;
    public ObservationFactory observationHandler;
    public RuleBridgeFactory ruleBridge;
    public AdFilterFactory adFilter;
    public ValueProvider responseProvider;
    public ValueProvider adProvider;
    public ValueProvider renderListProvider;
    public ContentFactory recordHandler;
    public InstanceProvider fallbackProvider;
    public ValueProvider uiProvider;
    public ValueProvider topicsListProvider;
    public ValueProvider pageProvider;
    public ValueProvider eventProvider;
    public ValueProvider cacheHolder;
    public HistoryFactory historyHelper;
    public CacheHelperFactory cacheHelper;
    public ValueProvider tokenProvider;
    public CacheRunnerFactory cacheRunner;
    public SnapshotFactory snapshotHelper;
    public ValueProvider snapshotProvider;
    public ValueProvider downloadProvider;
    public TopicsListFactory downloadHelper;
    public SessionFactory sessionFactory;
    public FileHelperFactory fileHelper;
    public KeyHelperFactory keyHelper;
    public KeyFactory keyProvider;
    public KeyCacheFactory keyCache;
    public ValueProvider topicStore;
    public ValueProvider topicSource;
    public TopicWrapperFactory topicWrapper;
    public PageFactory pageHelper;
    public SessionStateFactory sessionHelper2;
    public RecordFactory recordHelper;
    public ScanFactory recordManager;
    public EngineFactory engineHelper;
    public LocationFactory engineProvider;
    public VerticalOptOutFactory engineAdapter;
    public TestModeFactory handlerAdapter;
    public CacheRunnerFactory dispatchRunner;
    public TokenFactory dispatchHelper;
    public MeasurementFactory shutdownHelper;
    public ShutdownFactory shutdownRunner;
    public RenderFactory timerHelper;
    public ValueProvider timerProvider;
    public ObserverFactory sweepHelper;
    public RefreshFactory refreshHelper;
    public TopicsListFactory refreshProvider;
    public ConfigFactory bridgeHandler;
    public TimerFactory sessionRunner;
    public SignalFactory tempHelper;
    public SignalFactory tempHelper2;
    public ObserverFactory resultHelper;
    public ValueProvider resultProvider;
    public ResultRunnerFactory resultRunner;
    /**
     * From here on the fields are final, so the compiler requires each to be assigned exactly once
     * on every path through the constructor. None of them can be reassigned afterwards.
     */
    public final ValueProvider contentEntryProvider;
    public final ValueProvider keyEntryProvider;
    public final ValueProvider resultSetProvider;
    public final ValueProvider loaderProvider;
    public final ValueProvider loaderListProvider;
    public final ValueProvider sessionProvider;
    public final ValueProvider resultDefaultsProvider;
    public final ValueProvider resultRunnerProvider;
    public final ValueProvider contextOptOutProvider;
    public final ValueProvider uploadDefaultsProvider;
    public final ValueProvider keyCacheProvider;
    public final ValueProvider adapterStateProvider;
    public final ValueProvider timingProvider;
    public final ValueProvider firstPartyConfigProvider;
    public final ValueProvider rendererRegistryProvider;
    public final ValueProvider rendererSelectorProvider;
    public final ValueProvider observerListProvider;
    public final ValueProvider listenerSetProvider;
    public final ValueProvider cacheRunnerProvider;
    public final ValueProvider eventSessionProvider;
    public final ValueProvider loaderResponseProvider;
    public final ValueProvider uploadEventProvider;
    public final ValueProvider networkSessionProvider;
    public final ValueProvider registryProvider;
    /**
     * The final fields from dataSource down are built last, in the constructor's closing block. No
     * node in the constructor takes them as input, so reordering their assignments among
     * themselves does not change what any other node receives.
     */
    public final DataSourceFactory dataSource;
    public final OutputFactory outputHelper;
    public final OutputRunnerFactory outputRunner;
    public final SnapshotRunnerFactory snapshotRunner;
    public final ListenerSetFactory registryHelper;
    public final KeyRegistryFactory keyRegistry;
    public final EventHelperFactory eventHelper;
    public final ValueProvider renderEventProvider;
    public final ScanFactory eventRunner;
    public final LogFactory logHelper;
    public final LogRunnerFactory logRunner;
    public final ValueProvider messageProvider;
    public final CachedFactory cachedHelper;
    public final CachedRunnerFactory cachedRunner;
    public final StrategyFactory resultHelper2;
    public final LogFactory resultHelper3;
    public final ActionFactory actionHelper;
    public final ValueProvider eventCacheProvider;
    public final ValueProvider observationProvider;
    public final ValueProvider uiRenderProvider;
    public final ValueProvider pageEventProvider;
    public final TimerFactory engineRunner;
    public final EngineStateFactory engineHelper2;
    public final EngineTaskFactory engineHelper3;
    public final ValueProvider loaderMessageProvider;
    public final ValueProvider engineListenerProvider;
    public final ActionFactory refreshHelper2;
    public final RefreshRunnerFactory refreshRunner;
    public final DispatchRunnerFactory dispatchRunner2;
    public final DispatchFactory dispatchHelper2;
    public final ConsentConfigFactory dispatchConsent;
    public final ObserverFactory dispatchSweep;
    public final ShutdownStateFactory shutdownHelper2;
    public final ValueProvider outputProvider;

    /**
     * Each argument reaches only some nodes. fileModule reaches only fileHelper, adModule only
     * adProvider, and recordModule only recordHandler. loaderModule is used as an instance only
     * for loaderResponseProvider; elsewhere only its static BRIDGE and FETCH appear.
     * fallbackOptions and strategyOptions are wrapped with InstanceProvider.ofNullable.
     * listenerModule, trackerModule, eventModule and configModule each feed many nodes.
     */
    public AdsComponent2(ComponentConfig parent, FileModule fileModule, ContextModule appContext, EventModule eventModule, RecordModule recordModule, LoaderModule loaderModule, ListenerModule listenerModule, TrackerModule trackerModule, ConfigModule configModule, AdModule adModule, FallbackOptions fallbackOptions, StrategyOptions strategyOptions) {
        // Inside the constructor the names parent and appContext refer to the parameters, which
        // shadow the fields. The reads further down therefore do not depend on these two
        // assignments coming first.
        this.parent = parent;
        this.appContext = appContext;

        // Built first because it is the most widely shared input. cacheProvider, requestFactory,
        // tokenProvider, sessionFactory, topicStore, pageHelper, the signal entries and
        // registryProvider all take it.
        configHolder = new ConfigHolderFactory(configModule);
        clientProvider = ScopedProviders.cached(new ClientFactory(parent.clientSource, 5));
        configProvider = ScopedProviders.cached(new ConfigFactory(configHolder, 6));
        // Depends on configHolder and configProvider built just above. TimingExecutor2.EMPTY_SET
        // fills the same kind of slot here as in requestFactory, keySet and several signal
        // entries.
        cacheProvider = ScopedProviders.cached(new CacheFactory(parent.cacheSource, parent.settingsSource, configHolder, configProvider, TimingExecutor2.EMPTY_SET));
        // Unlike its neighbours, it is not wrapped with ScopedProviders.cached. Its only consumer
        // is registryProvider at the end of the constructor.
        requestFactory = new RequestFactory(parent.requestOptions, parent.contextFactory, parent.deviceInfo, configHolder, TimingExecutor2.EMPTY_SET, clientProvider, cacheProvider);

        sessionHelper = new SessionHelperFactory(parent.contextFactory);
        bridgeProvider = ScopedProviders.cached(LoaderModule.BRIDGE);
        // Needs sessionHelper and bridgeProvider from the two lines above. It is later shared by
        // uiProvider, adapterStateProvider and firstPartyLoader.
        schedulerProvider = ScopedProviders.cached(new SchedulerFactory(parent.contextFactory, sessionHelper, parent.deviceInfo, ListenerModule.SCHEDULER, bridgeProvider));

        storageProvider = ScopedProviders.cached(SharedFactories.STORAGE);
        clockProvider = ScopedProviders.cached(SignalDefaults.CLOCK);
        // builder(2) matches the two put calls. The map keys storageProvider and clockProvider by
        // SignalType and is combined with schedulerProvider in SignalMapFactory to build
        // locationProvider.
        ProviderMap signalMap = ProviderMap.builder(2)
                .put(SignalType.SIGNALS, storageProvider)
                .put(SignalType.RENDERER, clockProvider)
                .build();
        locationProvider = ScopedProviders.cached(
                new LocationFactory(SharedFactories.EXECUTOR, new SignalMapFactory(schedulerProvider, signalMap), 2));

        // Set sizes: individual providers first, then collection providers.
        scanProvider = ScopedProviders.cached(new ScanFactory(
                cacheProvider,
                ProviderSet
                        .builder(2, 0)
                        .addProvider(ScanDefaults.DEFAULT)
                        .addProvider(ListenerModule.SCAN)
                        .build(),
                parent.scanSource,
                2));

        // A one-entry set: builder(1, 0) holds one individual provider and no collection
        // providers. It is kept as a field and joined with signalProvider to build renderProvider.
        signalProviders = ProviderSet
                .builder(1, 0)
                .addProvider(SignalSources.DEFAULT)
                .build();
        signalProvider = ScopedProviders.cached(new SignalFactory(bridgeProvider, 5));

        renderProvider = ScopedProviders.cached(new RenderFactory(
                signalProviders,
                signalProvider,
                6));
        // Chains scanProvider and renderProvider, so it must come after both. It then becomes one
        // of the two individual entries of the upload set.
        policyProvider = ScopedProviders.cached(new PolicyFactory(
                scanProvider,
                SharedFactories.EXECUTOR,
                renderProvider,
                2));

        // Paired with listenerModule in many factories: topicsHelper, historyHelper, historyEvent,
        // dataSource, snapshotRunner, eventRunner, cachedHelper, engineRunner and engineListener.
        historyProvider = ScopedProviders.cached(new LocationFactory(parent.historySource, parent.requestOptions, 4));
        topicsHelper = new TopicsFactory(listenerModule, historyProvider);
        fetchProvider = ScopedProviders.cached(LoaderModule.FETCH);
        // Built once and shared. It feeds the settings reader nested in observerProvider and,
        // later, loaderTask.
        settingsRepo = new SettingsRepoFactory(
                new SettingsSourceFactory(parent.contextFactory),
                parent.settingsDefaults);
        // Three factories are nested here. ObserverListFactory combines fetchProvider with a
        // SettingsReaderFactory over settingsRepo and preferences. The inner factories are not
        // stored in fields, so nothing else can reuse them.
        observerProvider = ScopedProviders.cached(new ObserverFactory(
                new ObserverListFactory(
                        fetchProvider,
                        new SettingsReaderFactory(
                                settingsRepo,
                                parent.preferences)),
                SharedFactories.EXECUTOR,
                7));

        // The set passed to UploadSetFactory is sized builder(2, 2). policyProvider and
        // observerProvider are the two individual entries, and locationProvider and topicsHelper
        // the two collection entries, in the order they were added. uploadProvider then feeds
        // downloadProvider, adLoader, both renderer factories, transportUpload, transportProcessor
        // and registryProvider.
        uploadProvider = ScopedProviders.cached(new UploadFactory(
                SharedFactories.EXECUTOR,
                parent.uploadSource,
                new UploadSetFactory(ProviderSet.builder(2, 2)
                        .addCollectionProvider(locationProvider)
                        .addProvider(policyProvider)
                        .addCollectionProvider(topicsHelper)
                        .addProvider(observerProvider)
                        .build()),
                4));

        adsMeasurement = new MeasurementFactory(parent.measurementSource, 1);
        inspectorData = new InspectorDataFactory(parent.inspectorSource, 0);
        // builder(2) matches the two string-keyed entries. The map is passed as the first argument
        // of RuleBridgeFactory, separately from the nine-entry map built there.
        nativeBridges = ProviderMap.builder(2)
                .put("setAppMeasurementNPA", adsMeasurement)
                .put("setInspectorServerData", inspectorData)
                .build();

        // One of the most shared nodes. cookieHandler, snapshotHelper, snapshotProvider,
        // downloadProvider, keyCache, engineProvider, resultRunner, networkEntry, the renderer and
        // first-party factories and networkQueue all take it.
        contentProvider = ScopedProviders.cached(new ContentFactory(configModule, parent.contextFactory, 1));
        cookieHandler = new ConfigFactory(contentProvider, 2);
        renderInBrowser = new ClientFactory(parent.browserSource, 0);
        optOutProvider = ScopedProviders.cached(new MeasurementFactory(parent.preferences, 0));
        verticalOptOut = new VerticalOptOutFactory(parent.preferences, 1);
        consentConfig = new ConsentConfigFactory(0, parent.contextFactory);
        inspectorGesture = new SignalFactory(parent.inspectorSource, 1);
        testModeHandler = new TestModeFactory(parent.inspectorSource, 1);
        // Wrapped with SingleProviders.single rather than ScopedProviders.cached.
        // contextOptOutProvider and uploadDefaultsProvider later use the same wrapper.
        privacyProvider = SingleProviders.single(PrivacyDefaults.DEFAULT);
        // Shared by observationHandler on the next line and, later, topicsEntry among the signal
        // entries.
        topicsRecorder = new TopicsRecorderFactory(parent.contextFactory);
        observationHandler = new ObservationFactory(topicsRecorder, 0);

        // builder(9) matches the nine put calls. Each key is bound to one handler built above. The
        // keys are plain strings that the compiler does not check, so a misspelt key simply
        // produces a different entry.
        ruleBridge = new RuleBridgeFactory(nativeBridges, ProviderMap.builder(9)
                .put("setCookie", cookieHandler)
                .put("setRenderInBrowser", renderInBrowser)
                .put("contentUrlOptedOutSetting", optOutProvider)
                .put("contentVerticalOptedOutSetting", verticalOptOut)
                .put("setAppMeasurementConsentConfig", consentConfig)
                .put("setInspectorGesture", inspectorGesture)
                .put("setTestMode", testModeHandler)
                .put("setPrivacyPreservingApiConsent", privacyProvider)
                .put("invokeGetTopicsApiWithRecordObservation", observationHandler)
                .build());

        adFilter = new AdFilterFactory(parent.filterSource, parent.filterRules, parent.filterSettings, parent.eventSource);
        responseProvider = ScopedProviders.cached(new ResponseFactory(configModule, configProvider, 3));
        // Needs adFilter and responseProvider from the two lines above. adProvider is then shared
        // by resultRunnerProvider, nativeRenderer, rendererRegistryProvider, adResponse and
        // adRequest.
        adProvider = ScopedProviders.cached(new AdFactory(
                adModule,
                parent.scanSource,
                adFilter,
                responseProvider,
                parent.adSource,
                1));

        renderListProvider = ScopedProviders.cached(new RenderListFactory(parent.contextFactory, parent.settingsSource, 6));
        // recordModule reaches the graph only here. recordHandler is the first individual entry of
        // the set inside sessionProvider.
        recordHandler = new ContentFactory(recordModule, renderListProvider, 2);

        // Uses ofNullable where componentInstance below uses of. The result is shared by
        // uiProvider and shutdownHelper.
        fallbackProvider = InstanceProvider.ofNullable(fallbackOptions);
        // Combines schedulerProvider with fallbackProvider. It feeds topicsListProvider,
        // observerListProvider, cacheRunnerProvider, renderEventProvider, messageProvider and
        // uiRenderProvider.
        uiProvider = ScopedProviders.cached(new UiFactory(schedulerProvider, fallbackProvider, 3));
        topicsListProvider = ScopedProviders.cached(new TopicsListFactory(uiProvider, SharedFactories.EXECUTOR, 4));
        pageProvider = ScopedProviders.cached(new LocationFactory(cacheProvider, parent.cacheSource, 3));

        eventProvider = ScopedProviders.cached(new EventFactory(signalProvider, parent.eventSource, parent.settingsSource, 4));
        // pageProvider and eventProvider are combined here. The same pair is combined again in
        // uploadEventProvider and pageEventProvider, each through its own newly built factory.
        cacheHolder = ScopedProviders.cached(new CacheHolderFactory(pageProvider, SharedFactories.EXECUTOR, eventProvider, 5));
        historyHelper = new HistoryFactory(listenerModule, historyProvider);
        cacheHelper = new CacheHelperFactory(2, trackerModule);

        // Shared by cacheRunner, tokenRenderList and dispatchSweep.
        tokenProvider = ScopedProviders.cached(new TokenFactory(parent.inspectorSource, configHolder, configProvider, 1));
        cacheRunner = new CacheRunnerFactory(tokenProvider, SharedFactories.EXECUTOR, 4);
        snapshotHelper = new SnapshotFactory(contentProvider);
        // snapshotHelper already wraps contentProvider, and this line combines both again. The
        // pair later reaches sessionFactory, dispatchHelper and adLoader.
        snapshotProvider = ScopedProviders.cached(new LocationFactory(contentProvider, snapshotHelper, 5));
        downloadProvider = ScopedProviders.cached(new ObserverFactory(uploadProvider, contentProvider, 6));
        // The VerticalOptOutFactory built inline is not kept in a field. downloadHelper becomes
        // the single collection entry of signalSet.
        downloadHelper = new TopicsListFactory(new VerticalOptOutFactory(SharedFactories.EXECUTOR, 4), parent.uploadSource, 6);

        sessionFactory = new SessionFactory(SharedFactories.EXECUTOR, configHolder, snapshotProvider, parent.preferences, 2);
        fileHelper = new FileHelperFactory(fileModule);
        keyHelper = new KeyHelperFactory(appContext);
        keyProvider = new KeyFactory(keyHelper, 2);
        // builder(1, 1) holds EMPTY_SET as the one individual entry and keyProvider as the one
        // collection entry. The same set instance is shared by keyCache, recordManager and
        // engineAdapter.
        ProviderSet keySet = ProviderSet
                .builder(1, 1)
                .addCollectionProvider(keyProvider)
                .addProvider(TimingExecutor2.EMPTY_SET)
                .build();
        keyCache = new KeyCacheFactory(SharedFactories.EXECUTOR, fileHelper, contentProvider, keySet, 4);

        // Starts the chain topicStore, then topicSource, then topicWrapper. topicSource also feeds
        // topicListener, topicHandler, outputRunner, eventHelper, logRunner and
        // eventCacheProvider.
        topicStore = ScopedProviders.cached(new CacheHolderFactory(parent.scanSource, parent.settingsSource, configHolder, 2));
        topicSource = ScopedProviders.cached(new UiFactory(
                parent.scanSource,
                topicStore,
                1));
        topicWrapper = new TopicWrapperFactory(topicSource);

        // Takes topicWrapper, topicSource, renderListProvider, cacheProvider and configHolder, so
        // it has to come after all of them.
        pageHelper = new PageFactory(parent.contextFactory, topicWrapper, parent.pageSource, topicSource, renderListProvider, configHolder, cacheProvider, parent.pageSettings, 0);
        sessionHelper2 = new SessionStateFactory(parent.sessionSource, configHolder, parent.contextFactory, parent.sessionSettings);
        recordHelper = new RecordFactory(parent.scanSource, configHolder, 3);
        recordManager = new ScanFactory(SharedFactories.EXECUTOR, parent.contextFactory, keySet, 3);

        // The fields from pageHelper through resultRunner are gathered as individual entries of
        // signalSet. Most of them take SharedFactories.EXECUTOR.
        engineHelper = new EngineFactory(SharedFactories.EXECUTOR, parent.engineSource, parent.engineSettings, parent.engineOptions, 1);
        engineProvider = new LocationFactory(contentProvider, SharedFactories.EXECUTOR, 7);
        engineAdapter = new VerticalOptOutFactory(keySet, 3);

        handlerAdapter = new TestModeFactory(new HandlerFactory(configModule), 6);
        dispatchRunner = new CacheRunnerFactory(parent.contextFactory, SharedFactories.EXECUTOR, 6);
        dispatchHelper = new TokenFactory(snapshotHelper, snapshotProvider, parent.contextFactory, 3);
        shutdownHelper = new MeasurementFactory(fallbackProvider, 5);
        shutdownRunner = new ShutdownFactory(SharedFactories.EXECUTOR, configHolder, parent.deviceInfo, parent.settingsSource, 1);

        timerHelper = new RenderFactory(SharedFactories.EXECUTOR, parent.contextFactory, 7);
        timerProvider = ScopedProviders.cached(new TimerFactory(parent.timerSource, parent.contextFactory, SharedFactories.EXECUTOR, 0));
        sweepHelper = new ObserverFactory(timerProvider, SharedFactories.EXECUTOR, 8);
        refreshHelper = new RefreshFactory(SharedFactories.EXECUTOR, parent.contextFactory, parent.deviceInfo, parent.refreshSource, 1);
        refreshProvider = new TopicsListFactory(SharedFactories.EXECUTOR, parent.contextFactory, 8);

        bridgeHandler = new ConfigFactory(SharedFactories.EXECUTOR, 7);
        sessionRunner = new TimerFactory(parent.timerSettings, SharedFactories.EXECUTOR, parent.contextFactory, 1);
        tempHelper = new SignalFactory(SharedFactories.EXECUTOR, 6);
        tempHelper2 = new SignalFactory(parent.browserSource, 7);
        resultHelper = new ObserverFactory(SharedFactories.EXECUTOR, parent.sessionSettings, 9);
        resultProvider = ScopedProviders.cached(new ResultFactory(parent.engineSource, 5));
        resultRunner = new ResultRunnerFactory(SharedFactories.EXECUTOR, parent.uploadSource, TimingExecutor2.EMPTY_SET, parent.resultSource, contentProvider, configHolder, resultProvider, parent.engineSource, parent.resultSettings, 1);

        // These locals through topicsEntry are used only as entries of signalSet and are not kept
        // in fields.
        BatchFactory batchFactory = new BatchFactory(SharedFactories.EXECUTOR, parent.contextFactory, 2);
        // The ofNullable wrapper of strategyOptions reaches only strategyFactory on the next line.
        InstanceProvider strategy = InstanceProvider.ofNullable(strategyOptions);
        StrategyFactory strategyFactory = new StrategyFactory(4, strategy);
        TopicsListFactory bridgeConfig = new TopicsListFactory(bridgeProvider, configProvider, 7);
        ConfigEntryFactory configEntry = new ConfigEntryFactory(SharedFactories.EXECUTOR, parent.entrySource, configHolder, TimingExecutor2.EMPTY_SET, 1);
        CacheRunnerFactory inspectorRunner = new CacheRunnerFactory(SharedFactories.EXECUTOR, parent.inspectorSource, 7);
        NetworkEntryFactory networkEntry = new NetworkEntryFactory(parent.uploadSource, TimingExecutor2.EMPTY_SET, contentProvider, configHolder, parent.requestOptions);
        UiFactory configUi = new UiFactory(SharedFactories.EXECUTOR, configHolder, 6);
        ContentEntryFactory contentEntry = new ContentEntryFactory(parent.contextFactory, parent.sessionSettings, parent.uploadSource, SharedFactories.EXECUTOR, 2);
        DataSourceFactory dataSourceEntry = new DataSourceFactory(SharedFactories.EXECUTOR, configHolder, parent.dataSourceSettings, 1);
        StrategyFactory contextStrategy = new StrategyFactory(3, ComponentConfig.contextFactoryOf(parent));
        EngineFactory contextEngine = new EngineFactory(ComponentConfig.contextFactoryOf(parent), SharedFactories.EXECUTOR, configHolder, ComponentConfig.deviceInfoOf(parent), 2);
        ObservationFactory executorObservation = new ObservationFactory(SharedFactories.EXECUTOR, 5);
        TopicsEntryFactory topicsEntry = new TopicsEntryFactory(ComponentConfig.preferencesOf(parent), ComponentConfig.contextFactoryOf(parent), SharedFactories.EXECUTOR, ComponentConfig.networkSourceOf(parent), topicsRecorder, configHolder, 0);

        // The counts match the calls that follow. There are 39 addProvider calls and one
        // addCollectionProvider call, downloadHelper. Adding or removing an entry means updating
        // these arguments to match.
        ProviderSet signalSet = ProviderSet.builder(39, 1)
                .addCollectionProvider(downloadHelper)
                .addProvider(sessionFactory)
                .addProvider(keyCache)
                .addProvider(pageHelper)
                .addProvider(sessionHelper2)
                .addProvider(recordHelper)
                .addProvider(recordManager)
                .addProvider(engineHelper)
                .addProvider(engineProvider)
                .addProvider(engineAdapter)
                .addProvider(handlerAdapter)
                .addProvider(dispatchRunner)
                .addProvider(dispatchHelper)
                .addProvider(shutdownHelper)
                .addProvider(shutdownRunner)
                .addProvider(timerHelper)
                .addProvider(sweepHelper)
                .addProvider(refreshHelper)
                .addProvider(ComponentConfig.primarySignalOf(parent))
                .addProvider(refreshProvider)
                .addProvider(ComponentConfig.secondarySignalOf(parent))
                .addProvider(bridgeHandler)
                .addProvider(sessionRunner)
                .addProvider(tempHelper)
                .addProvider(tempHelper2)
                .addProvider(resultHelper)
                .addProvider(resultRunner)
                .addProvider(batchFactory)
                .addProvider(strategyFactory)
                .addProvider(bridgeConfig)
                .addProvider(configEntry)
                .addProvider(inspectorRunner)
                .addProvider(networkEntry)
                .addProvider(configUi)
                .addProvider(contentEntry)
                .addProvider(dataSourceEntry)
                .addProvider(contextStrategy)
                .addProvider(contextEngine)
                .addProvider(executorObservation)
                .addProvider(topicsEntry)
                .build();
        // Combines signalSet with clientProvider and the collector settings. The result is passed
        // on only to adLoader.
        SignalCollectorFactory signalCollector = new SignalCollectorFactory(ComponentConfig.contextFactoryOf(parent), signalSet, clientProvider, ComponentConfig.collectorSettingsOf(parent));

        // Starts the chain contentEntryProvider, keyEntryProvider, resultSetProvider.
        // contentEntryProvider also feeds observationProvider near the end.
        contentEntryProvider = ScopedProviders.cached(new ContentEntryFactory(ComponentConfig.adapterSourceOf(parent), ComponentConfig.adapterSettingsOf(parent), configHolder, configProvider, 1));
        keyEntryProvider = ScopedProviders.cached(new KeyFactory(contentEntryProvider, 0));
        // builder(0, 1) holds keyEntryProvider as its only entry, added as a collection provider.
        resultSetProvider = ScopedProviders.cached(new ResultFactory(ProviderSet.builder(0, 1)
                .addCollectionProvider(keyEntryProvider)
                .build(), 1));
        // Takes eleven inputs, including signalCollector and resultSetProvider. It is a plain
        // local not wrapped with cached, and the same instance goes to loaderTask and
        // registryProvider.
        AdLoaderFactory adLoader = new AdLoaderFactory(uploadProvider, ComponentConfig.deviceInfoOf(parent), snapshotHelper, sessionHelper, snapshotProvider, downloadProvider, ComponentConfig.preferencesOf(parent), bridgeProvider, signalCollector, configHolder, resultSetProvider);
        LoaderTaskFactory loaderTask = new LoaderTaskFactory(ComponentConfig.contextFactoryOf(parent), adLoader, fetchProvider, settingsRepo, ComponentConfig.preferencesOf(parent));
        // Wraps loaderTask. loaderListProvider on the next line becomes an entry of
        // sessionProvider, and loaderMessageProvider near the end also reads loaderProvider.
        loaderProvider = ScopedProviders.cached(new CacheRunnerFactory(loaderTask, ComponentConfig.preferencesOf(parent), 5));
        loaderListProvider = ScopedProviders.cached(new TopicsListFactory(loaderProvider, SharedFactories.EXECUTOR, 5));

        // builder(5, 2) matches five individual entries (recordHandler, topicsListProvider,
        // cacheHolder, cacheRunner, loaderListProvider) and two collection entries (historyHelper,
        // cacheHelper). sessionController returns this provider's value.
        sessionProvider = ScopedProviders.cached(new OutputRunnerFactory(trackerModule, ProviderSet.builder(5, 2)
                .addProvider(recordHandler)
                .addProvider(topicsListProvider)
                .addProvider(cacheHolder)
                .addCollectionProvider(historyHelper)
                .addCollectionProvider(cacheHelper)
                .addProvider(cacheRunner)
                .addProvider(loaderListProvider)
                .build(), 3));

        ConfigReaderFactory configReader = new ConfigReaderFactory(configModule);
        resultDefaultsProvider = ScopedProviders.cached(ListenerModule.RESULT);
        // Shared by adResponse and adRequest, so it must be built before both.
        resultRunnerProvider = ScopedProviders.cached(new ResultRunnerFactory(adProvider, ComponentConfig.deviceInfoOf(parent), topicWrapper, ComponentConfig.resultOptionsOf(parent), contentProvider, configReader, resultDefaultsProvider, ComponentConfig.adapterSourceOf(parent), ComponentConfig.adapterOptionsOf(parent), 2));

        ContextReaderFactory contextReader = new ContextReaderFactory(appContext);
        ConfigValueFactory configValue = new ConfigValueFactory(configModule);
        TrackerFactory tracker = new TrackerFactory(trackerModule);
        NativeRendererFactory nativeRenderer = new NativeRendererFactory(ComponentConfig.rendererOptionsOf(parent), contextReader, configValue, tracker, adProvider, responseProvider);
        // A one-entry map filled with putProvider, as are the other renderer maps. It is handed to
        // rendererSelectorProvider together with sdkRenderers and firstPartyRenderers.
        ProviderMap recursiveRenderers = ProviderMap.builder(1)
                .putProvider("RecursiveRendererNative", nativeRenderer)
                .build();

        // Wraps this very component while the constructor is still running. rendererContext,
        // rtbPolicy and firstPartyRenderer receive it, and the fields assigned below this line
        // hold their values only once the constructor returns.
        InstanceProvider componentInstance = InstanceProvider.of(this);
        RendererContextFactory rendererContext = new RendererContextFactory(contentProvider, componentInstance, ComponentConfig.rendererSourceOf(parent), 4);
        RendererFactory thirdPartyRenderer = new RendererFactory(uploadProvider, ComponentConfig.rendererSettingsOf(parent), ComponentConfig.thirdPartyOptionsOf(parent), rendererContext);
        RtbAdapterFactory rtbAdapter = new RtbAdapterFactory(resultProvider, ComponentConfig.rtbSourceOf(parent));
        PolicyFactory rtbPolicy = new PolicyFactory(contentProvider, componentInstance, ComponentConfig.deviceInfoOf(parent), 3);
        // Uses the same RendererFactory type as thirdPartyRenderer, over the same uploadProvider
        // and renderer settings. The two differ only in their last two inputs.
        RendererFactory rtbRenderer = new RendererFactory(uploadProvider, ComponentConfig.rendererSettingsOf(parent), rtbAdapter, rtbPolicy);
        // builder(2) matches the two named entries.
        ProviderMap sdkRenderers = ProviderMap.builder(2)
                .putProvider("ThirdPartyRenderer", thirdPartyRenderer)
                .putProvider("RtbRendererNative", rtbRenderer)
                .build();

        contextOptOutProvider = SingleProviders.single(new VerticalOptOutFactory(ComponentConfig.contextFactoryOf(parent), 0));
        // Depends on contextOptOutProvider from the line above. Its only consumer is
        // firstPartyLoader.
        uploadDefaultsProvider = SingleProviders.single(new UploadFactory(contextOptOutProvider, ComponentConfig.adapterSourceOf(parent), SharedFactories.EXECUTOR, 2));
        keyCacheProvider = ScopedProviders.cached(new KeyCacheFactory(ComponentConfig.contextFactoryOf(parent), ComponentConfig.networkSourceOf(parent), ComponentConfig.cacheHelperOf(parent), clientProvider, 0));
        TestModeFactory pageDataHandler = new TestModeFactory(ComponentConfig.pageDataOf(parent), 3);
        // Combines keyCacheProvider, pageDataHandler, schedulerProvider and the adapter options.
        // firstPartyConfigProvider and firstPartyLoader both take it.
        adapterStateProvider = ScopedProviders.cached(new AdapterStateFactory(contentProvider, ComponentConfig.adapterOptionsOf(parent), keyCacheProvider, ComponentConfig.deviceInfoOf(parent), ComponentConfig.logFactoryOf(parent), schedulerProvider, pageDataHandler, ComponentConfig.adapterDefaultsOf(parent)));
        timingProvider = ScopedProviders.cached(ListenerModule.TIMING);
        firstPartyConfigProvider = ScopedProviders.cached(new FirstPartyConfigFactory(configHolder, ComponentConfig.rendererSourceOf(parent), adapterStateProvider, contentProvider, ComponentConfig.collectorSettingsOf(parent), ComponentConfig.firstPartySourceOf(parent), ComponentConfig.firstPartySettingsOf(parent), ComponentConfig.firstPartyOptionsOf(parent), timingProvider));
        // Takes sixteen inputs. The same loader instance goes to both firstPartyTask and
        // firstPartyPipeline, and the pipeline then feeds firstPartyRenderer.
        FirstPartyLoaderFactory firstPartyLoader = new FirstPartyLoaderFactory(contentProvider, uploadDefaultsProvider, ComponentConfig.adapterOptionsOf(parent), ComponentConfig.deviceInfoOf(parent), ComponentConfig.logFactoryOf(parent), schedulerProvider, configHolder, firstPartyConfigProvider, adapterStateProvider, ComponentConfig.networkSourceOf(parent), ComponentConfig.collectorSettingsOf(parent), ComponentConfig.firstPartySourceOf(parent), ComponentConfig.firstPartySettingsOf(parent), ComponentConfig.firstPartyOptionsOf(parent), timingProvider, ComponentConfig.adapterDefaultsOf(parent));
        FirstPartyTaskFactory firstPartyTask = new FirstPartyTaskFactory(firstPartyLoader);
        FirstPartyPipelineFactory firstPartyPipeline = new FirstPartyPipelineFactory(firstPartyLoader, firstPartyTask);
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(componentInstance, SharedFactories.EXECUTOR, firstPartyPipeline, ComponentConfig.rendererDefaultsOf(parent), timingProvider, 1);
        ProviderMap firstPartyRenderers = ProviderMap.builder(1)
                .putProvider("FirstPartyRenderer", firstPartyRenderer)
                .build();

        rendererRegistryProvider = ScopedProviders.cached(new RendererRegistryFactory(ComponentConfig.rendererOptionsOf(parent), configValue, tracker, contextReader, ComponentConfig.pageDataOf(parent), adProvider));
        // Joins the three renderer maps with rendererRegistryProvider and keyHelper. It is shared
        // by adResponse and adRequest.
        rendererSelectorProvider = ScopedProviders.cached(new RendererSelectorFactory(recursiveRenderers, sdkRenderers, firstPartyRenderers, rendererRegistryProvider, keyHelper));
        AdResponseFactory adResponse = new AdResponseFactory(ComponentConfig.networkSourceOf(parent), rendererSelectorProvider, adProvider, resultRunnerProvider);
        // adResponse is its last input, so the response factory has to be built before the request
        // factory.
        AdRequestFactory adRequest = new AdRequestFactory(ComponentConfig.contextFactoryOf(parent), uploadProvider, adProvider, sessionProvider, resultRunnerProvider, ComponentConfig.firstPartySettingsOf(parent), rendererSelectorProvider, ComponentConfig.networkSourceOf(parent), responseProvider, clientProvider, adResponse);

        EventListenerFactory topicListener = new EventListenerFactory(eventModule, topicSource, 0);
        observerListProvider = ScopedProviders.cached(new ObserverFactory(uiProvider, SharedFactories.EXECUTOR, 4));
        // builder(2, 0) matches the two individual entries, topicListener and
        // observerListProvider.
        listenerSetProvider = ScopedProviders.cached(new ListenerSetFactory(1, ProviderSet.builder(2, 0)
                .addProvider(topicListener)
                .addProvider(observerListProvider)
                .build()));

        // Wraps null through ofNullable. It fills the seventh argument of RegistryFactory.
        InstanceProvider emptyInstance = InstanceProvider.ofNullable(null);
        NetworkClientFactory networkClient = new NetworkClientFactory(ComponentConfig.contextFactoryOf(parent));
        NetworkStateFactory networkState = new NetworkStateFactory(ComponentConfig.networkConfigOf(parent));
        // networkState is shared by this dispatcher and by transportStream. The dispatcher itself
        // is shared by networkRequest and networkQueue.
        NetworkDispatcherFactory networkDispatcher = new NetworkDispatcherFactory(ComponentConfig.contextFactoryOf(parent), ComponentConfig.networkSettingsOf(parent), networkState, ComponentConfig.dispatcherSourceOf(parent), ComponentConfig.networkOptionsOf(parent));
        NetworkRequestFactory networkRequest = new NetworkRequestFactory(networkClient, networkDispatcher, ComponentConfig.networkOptionsOf(parent), ComponentConfig.contextFactoryOf(parent), ComponentConfig.deviceInfoOf(parent));
        NetworkQueueFactory networkQueue = new NetworkQueueFactory(new NetworkContentFactory(contentProvider), networkDispatcher);
        NetworkSignalFactory networkSignal = new NetworkSignalFactory(ComponentConfig.contextFactoryOf(parent), configHolder, networkQueue, ComponentConfig.networkSourceOf(parent), fetchProvider, clientProvider);
        // Unlike the ProviderMap builders, this builder takes no size. It holds one entry,
        // networkSignal, under the key Network.
        LazyProviderMap networkSignals = LazyProviderMap.builder()
                .put("Network", networkSignal)
                .build();

        EventHandlerFactory topicHandler = new EventHandlerFactory(eventModule, topicSource, 0);
        cacheRunnerProvider = ScopedProviders.cached(new CacheRunnerFactory(uiProvider, SharedFactories.EXECUTOR, 3));
        eventSessionProvider = ScopedProviders.cached(new EventSessionFactory(ComponentConfig.contextFactoryOf(parent), configHolder, ComponentConfig.deviceInfoOf(parent), ComponentConfig.preferencesOf(parent), ComponentConfig.eventSourceOf(parent), ComponentConfig.networkOptionsOf(parent)));
        loaderResponseProvider = ScopedProviders.cached(new ResponseFactory(loaderModule, eventSessionProvider, 2));
        uploadEventProvider = ScopedProviders.cached(new UploadFactory(pageProvider, SharedFactories.EXECUTOR, eventProvider, 3));
        HistoryEventFactory historyEvent = new HistoryEventFactory(listenerModule, historyProvider);
        OutputFactory trackerOutput = new OutputFactory(trackerModule, 1);
        RenderListFactory tokenRenderList = new RenderListFactory(tokenProvider, SharedFactories.EXECUTOR, 4);
        NetworkSessionFactory networkSession = new NetworkSessionFactory(ComponentConfig.contextFactoryOf(parent), ComponentConfig.sessionSourceOf(parent));
        networkSessionProvider = ScopedProviders.cached(new RenderListFactory(networkSession, SharedFactories.EXECUTOR, 5));
        // builder(6, 2) matches six individual and two collection entries, historyEvent and
        // trackerOutput. The same eventSet is passed to networkPipeline and transportProcessor.
        EventSetFactory eventSet = new EventSetFactory(ProviderSet.builder(6, 2)
                .addProvider(topicHandler)
                .addProvider(cacheRunnerProvider)
                .addProvider(loaderResponseProvider)
                .addProvider(uploadEventProvider)
                .addCollectionProvider(historyEvent)
                .addCollectionProvider(trackerOutput)
                .addProvider(tokenRenderList)
                .addProvider(networkSessionProvider)
                .build());
        NetworkPipelineFactory networkPipeline = new NetworkPipelineFactory(networkSignals, eventSet);

        TransportFactory transport = new TransportFactory(ComponentConfig.contextFactoryOf(parent), ComponentConfig.networkSourceOf(parent));
        TransportClientFactory transportClient = new TransportClientFactory(transport);
        TransportUploadFactory transportUpload = new TransportUploadFactory(transportClient, uploadProvider);
        TransportReaderFactory transportReader = new TransportReaderFactory(ComponentConfig.contextFactoryOf(parent), ComponentConfig.networkSourceOf(parent));
        TransportStreamFactory transportStream = new TransportStreamFactory(ComponentConfig.contextFactoryOf(parent), ComponentConfig.transportConfigOf(parent), ComponentConfig.transportStateOf(parent), networkState);
        TransportExchangeFactory transportExchange = new TransportExchangeFactory(transportReader, transportStream);
        // Reuses eventSet and receives transportExchange, which joins transportReader and
        // transportStream. It takes uploadProvider, configHolder and clientProvider as well.
        TransportProcessorFactory transportProcessor = new TransportProcessorFactory(eventSet, transportExchange, uploadProvider, configHolder, ComponentConfig.deviceInfoOf(parent), ComponentConfig.networkOptionsOf(parent), clientProvider, ComponentConfig.contextFactoryOf(parent));

        // Collects thirteen inputs from the whole graph, so it can only be built after all of
        // them. requestHandler returns this provider's value.
        registryProvider = ScopedProviders.cached(new RegistryFactory(requestFactory, configHolder, uploadProvider, ruleBridge, adRequest, listenerSetProvider, emptyInstance, networkRequest, adLoader, networkPipeline, responseProvider, transportUpload, transportProcessor));

        dataSource = new DataSourceFactory(listenerModule, historyProvider);
        outputHelper = new OutputFactory(trackerModule, 0);
        outputRunner = new OutputRunnerFactory(eventModule, topicSource, 1);
        snapshotRunner = new SnapshotRunnerFactory(listenerModule, historyProvider);
        registryHelper = new ListenerSetFactory(4, trackerModule);
        keyRegistry = new KeyRegistryFactory(configModule);
        eventHelper = new EventHelperFactory(eventModule, topicSource, 1);
        renderEventProvider = ScopedProviders.cached(new RenderFactory(uiProvider, SharedFactories.EXECUTOR, 5));
        eventRunner = new ScanFactory(listenerModule, historyProvider);
        logHelper = new LogFactory(0, trackerModule);
        logRunner = new LogRunnerFactory(eventModule, topicSource, 0);
        messageProvider = ScopedProviders.cached(new MessageFactory(uiProvider, SharedFactories.EXECUTOR, 3));
        cachedHelper = new CachedFactory(listenerModule, historyProvider, 1);
        cachedRunner = new CachedRunnerFactory(2, trackerModule);
        resultHelper2 = new StrategyFactory(5, trackerModule);
        resultHelper3 = new LogFactory(1, trackerModule);
        actionHelper = new ActionFactory(trackerModule, 1);
        eventCacheProvider = ScopedProviders.cached(new EventCacheFactory(eventModule, topicSource, 1));
        observationProvider = ScopedProviders.cached(new ObservationFactory(contentEntryProvider, 2));
        uiRenderProvider = ScopedProviders.cached(new RenderListFactory(uiProvider, SharedFactories.EXECUTOR, 2));
        pageEventProvider = ScopedProviders.cached(new EventFactory(pageProvider, SharedFactories.EXECUTOR, eventProvider, 3));
        engineRunner = new TimerFactory(listenerModule, historyProvider);
        engineHelper2 = new EngineStateFactory(0, trackerModule);
        engineHelper3 = new EngineTaskFactory(trackerModule, 0);
        loaderMessageProvider = ScopedProviders.cached(new MessageFactory(loaderProvider, SharedFactories.EXECUTOR, 4));
        EngineListenerFactory engineListener = new EngineListenerFactory(listenerModule, historyProvider);
        EngineTaskFactory engineTask = new EngineTaskFactory(trackerModule, 1);
        // builder(0, 2) holds two collection entries and no individual ones.
        engineListenerProvider = ScopedProviders.cached(new ConfigFactory(ProviderSet.builder(0, 2)
                .addCollectionProvider(engineListener)
                .addCollectionProvider(engineTask)
                .build(), 4));
        refreshHelper2 = new ActionFactory(trackerModule, 0);
        refreshRunner = new RefreshRunnerFactory();
        dispatchRunner2 = new DispatchRunnerFactory(3, trackerModule);
        dispatchHelper2 = new DispatchFactory(trackerModule);
        dispatchConsent = new ConsentConfigFactory(3, trackerModule);
        // Reads tokenProvider, like cacheRunner and tokenRenderList above.
        dispatchSweep = new ObserverFactory(tokenProvider, SharedFactories.EXECUTOR, 5);
        shutdownHelper2 = new ShutdownStateFactory(1, trackerModule);

        OutputEntryFactory outputEntry = new OutputEntryFactory(2, trackerModule);
        // builder(0, 1) holds outputEntry as its only entry, added as a collection provider.
        outputProvider = ScopedProviders.cached(new TestModeFactory(
                ProviderSet.builder(0, 1)
                        .addCollectionProvider(outputEntry)
                        .build(), 4));
    }

    @Override
    public final AdRequestHandler requestHandler() {
        // Casts whatever registryProvider yields. If the object is not an AdRequestHandler, the
        // cast throws ClassCastException.
        return (AdRequestHandler) registryProvider.get();
    }

    @Override
    public final SessionController sessionController() {
        // Casts the value from sessionProvider. A value of another type makes the cast throw
        // ClassCastException.
        return (SessionController) sessionProvider.get();
    }

    @Override
    public final AppComponent4 createAppComponent(AppContext appComponent, androidx.lifecycle.p_2 outcomeBridge, CompletionListener listener) {
        // Each call builds a new child. Here parent is the field, and self passes this component.
        return new AppComponent4(parent, self, appComponent, outcomeBridge, listener);
    }

    @Override
    public final TopicsComponent createTopicsComponent(AppContext appComponent, androidx.lifecycle.p_2 outcomeBridge, TopicsListener topicsListener) {
        // Like createAppComponent, each call builds a new child from parent and self, with a
        // topics listener in place of a completion listener.
        return new TopicsComponent(parent, self, appComponent, outcomeBridge, topicsListener);
    }
}
