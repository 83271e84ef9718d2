/*
 * Builds and holds one component's object graph for ad loading. The constructor creates the
 * factories, wraps many of them in bindings through Providers.of, and passes earlier bindings into
 * later ones, so the order of statements follows the order of dependencies. A few shared values
 * are each created or read once and handed to many consumers: httpClientHolder, the background
 * taskExecutor, the system clock and the parent component's bindings. Related bindings are
 * gathered into BindingSet and BindingMap collections (signal sources, listeners, string-keyed
 * handlers, named renderers and loaders) and fed into the loaders. The overridden accessors at the
 * bottom read the finished graph: two of them call get on bindings, and newRequestComponent hands
 * this instance and the parent to a new RequestComponent.
 */
package app.core;

import app.base.AdUnitModule;
import app.binding.ExecutorObserver;
import app.binding.ExecutorTask;
import app.binding.IdSignalSource;
import app.binding.RequestStateFactory;
import app.binding.StateFactory;
import app.internal.ConsentFactory;
import app.util.RendererBindings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every field is public and final and is assigned once, in the constructor or, for self, in its
 * initializer, so the graph is fixed once construction ends.
 */
public final class ModuleSet extends AdComponent {
   /**
    * Its initializer runs before the constructor body, so self already refers to this object when
    * the constructor wraps it in selfBinding for the renderers.
    */
   public final ModuleSet self = this;
   /**
    * Kept so that newRequestComponent can pass the same parent to each RequestComponent. The
    * constructor reads shared bindings from it both as plain fields and through RootComponent
    * static accessors.
    */
   public final RootComponent parentComponent;
   /**
    * Read by appContext() and also passed straight to the event, bridge and context factories and
    * listeners built in the constructor.
    */
   public final ContextModule context;
   /**
    * Supplies the scheduler returned by scheduler(). It is also given to the ad listener set,
    * adListModule and the executor-keyed trackers and handlers assigned at the end of the
    * constructor.
    */
   public final ExecutorModule executor;
   /**
    * Created once from the context, so the signals, network, request, loader and status factories
    * all share one holder instance.
    */
   public final HttpClientHolder httpClientHolder;
   /**
    * Binding read by adInfo(). It is also passed into the signals module, the signal collector,
    * the adapter factory, the app-open loader, the network loader and the request pipeline.
    */
   public final Binding adProvider;
   public final Binding appStateProvider;
   public final Binding signalsProvider;
   public final SignalsModule signalsModule;
   public final StorageModule storageModule;
   public final Binding storageProvider;
   public final Binding networkProvider;
   public final Binding rendererProvider;
   public final Binding rendererRegistryProvider;
   public final Binding adRequestProvider;
   public final Binding cacheProvider;
   public final Binding consentProvider;
   public final Binding topicsProvider;
   public final Binding resolverProvider;
   public final Binding sessionProvider;
   public final Binding sessionProvider2;
   public final SettingsModule settingsModule;
   public final Binding settingsProvider;
   /**
    * Built from ConfigSet over requestSet. Many later stages take it: cacheProvider3, the session
    * module, the RTB and third-party renderers, the app-open loader, the response handler, the
    * request pipeline and the ad loader factory.
    */
   public final Binding configProvider;
   /**
    * Built from the context and appInfo. Many consumers take it, among them cacheModule, the
    * renderers, the network events and the request signal sources, so they all share one event
    * binding.
    */
   public final Binding eventProvider;
   public final Binding timerProvider;
   public final Binding clockProvider;
   public final TopicsModule cryptModule;
   /**
    * Holds two string-keyed maps: the two configuration handlers and the nine bridge handlers. It
    * is passed whole into the ad loader factory.
    */
   public final HandlerModule bridgeModule;
   public final Binding bridgeProvider;
   public final Binding bridgeProvider2;
   public final Binding bridgeProvider3;
   public final EventFactory bridgeFactory;
   public final Binding userProvider;
   public final Binding userProvider2;
   public final Binding userProvider3;
   public final Binding userProvider4;
   public final Binding userProvider5;
   public final AdViewModule adViewModule;
   public final TaskFactory adListModule;
   public final Binding adListProvider;
   public final AdLoaderModule adLoaderModule;
   public final CacheModule cacheModule;
   public final Binding cacheProvider2;
   public final Binding cacheProvider3;
   public final Binding cacheProvider4;
   public final Binding loaderProvider;
   public final LoaderModule loaderModule;
   public final Binding loaderProvider2;
   public final Binding loaderProvider3;
   public final Binding loaderProvider4;
   public final Binding loaderProvider5;
   public final Binding loaderProvider6;
   public final SessionModule sessionModule;
   public final Binding sessionProvider3;
   public final Binding sessionProvider4;
   /**
    * The binding behind listenerRegistry(). It combines the executor module with the seven-member
    * adListeners set.
    */
   public final Binding sessionProvider5;
   public final Binding stateProvider;
   public final Binding sessionProvider6;
   public final Binding sessionProvider7;
   public final Binding sessionProvider8;
   public final Binding sessionProvider9;
   public final Binding sessionProvider10;
   public final Binding sessionProvider11;
   public final Binding sessionProvider12;
   public final Binding sessionProvider13;
   public final Binding sessionProvider14;
   public final Binding sessionProvider15;
   public final Binding sessionProvider16;
   /**
    * The binding behind adLoader(). Its factory takes thirteen collaborators assembled earlier, so
    * it has to be assigned after all of them.
    */
   public final Binding sessionProvider17;
   public final IdSignalSource sessionProvider26;
   public final ExecutorListenerFactory sessionModule2;
   public final ListenerSetFactory sessionModule3;
   public final SessionTracker sessionModule4;
   public final ListenerGroup sessionModule5;
   public final ContextTracker sessionModule6;
   public final ViewListenerBinding sessionModule7;
   public final Binding sessionProvider27;
   public final SessionObserver sessionModule8;
   public final ExecutorObserver sessionModule9;
   public final ListenerSignalSource sessionModule10;
   public final ViewObserver sessionModule11;
   public final Binding sessionProvider28;
   public final CacheFactory sessionModule12;
   public final ExecutorBinding sessionModule13;
   public final ExecutorBinding sessionModule14;
   public final ExecutorTracker sessionModule15;
   public final Binding sessionProvider29;
   public final Binding sessionProvider30;
   public final Binding sessionProvider31;
   public final Binding sessionProvider32;
   public final StorageSignalSource sessionModule16;
   public final ExecutorMonitor sessionModule17;
   public final ExecutorCallback sessionModule18;
   public final Binding sessionProvider33;
   public final Binding sessionProvider34;
   public final ExecutorTracker sessionModule19;
   public final DefaultTracker sessionModule20;
   public final ExecutorTask sessionModule21;
   public final Binding sessionProvider35;
   public final ExecutorHandler sessionModule22;
   public final ExecutorHandler sessionModule23;

   /**
    * Java's definite-assignment rule rejects reading a final field (by name or as this.x) or a
    * local before it is assigned. Moving a statement above the one that creates its inputs
    * therefore fails to compile instead of silently passing null. The listener arguments go into
    * ofNullable bindings, and the other module arguments are handed to the factories that need
    * them.
    */
   public ModuleSet(RootComponent parentComponent, ListenerModule listenerModule, AdUnitModule adUnitModule, TrackerModule trackerModule, ConfigModule configModule, ExecutorModule executor, ContextModule context, ClientModule clientModule, AdEventListener eventListener, AdErrorListener errorListener) {
      this.parentComponent = parentComponent;
      this.context = context;
      this.executor = executor;
      // Has to come before every factory that takes httpClientHolder; the state factory on the
      // next line is the first of them.
      this.httpClientHolder = new HttpClientHolder(context);
      this.adProvider = Providers.of(new AdInfoFactory(parentComponent.adInfoBinding, 5));
      this.appStateProvider = Providers.of(new StateFactory(this.httpClientHolder, 6));
      // One clock binding, read once, is shared by the signals factory, the signals module,
      // clockSet, the request-state and request signal sources, and the consent signals.
      SystemClockBinding clock = CommonBindings.SYSTEM_CLOCK;
      this.signalsProvider = Providers.of(new SignalsFactory(parentComponent.userAgentBinding, parentComponent.sdkInfo, this.httpClientHolder, this.appStateProvider, clock));
      // The background executor is read once here, so every factory below that takes taskExecutor
      // receives the same binding.
      TaskExecutor taskExecutor = ExecutorBindings.BACKGROUND;
      this.signalsModule = new SignalsModule(parentComponent.requestBinding, parentComponent.appInfo, parentComponent.deviceInfo, this.httpClientHolder, clock, this.adProvider, this.signalsProvider);
      this.storageModule = new StorageModule(parentComponent.appInfo);
      this.storageProvider = Providers.of(TrackerModule.STORAGE_FACTORY);
      TaskExecutor configExecutor = ConfigModule.CONFIG_EXECUTOR;
      // networkProvider combines the app info, storageModule, the device info, the configuration
      // executor and storageProvider. It is reused by the renderer map, userProvider and the
      // renderer factory behind sessionProvider8.
      this.networkProvider = Providers.of(new NetworkFactory(parentComponent.appInfo, this.storageModule, parentComponent.deviceInfo, configExecutor, this.storageProvider));
      this.rendererProvider = Providers.of(ExecutorBindings.SIGNALS_FACTORY);
      this.rendererRegistryProvider = Providers.of(RendererBindings.RENDERER_FACTORY);
      // value is read but not used
      int mapMarker = BindingMap.MARKER;
      // A two-entry map keyed by SignalType. RendererMap pairs it with networkProvider, and
      // RequestFactory turns that pair into adRequestProvider on the background executor.
      MapBuilder rendererMapBuilder = new MapBuilder(2);
      rendererMapBuilder.put(SignalType.SIGNALS, this.rendererProvider);
      rendererMapBuilder.put(SignalType.RENDERER, this.rendererRegistryProvider);
      BindingMap rendererMap = rendererMapBuilder.build();
      RendererMap rendererBindings = new RendererMap(this.networkProvider, rendererMap);
      this.adRequestProvider = Providers.of(new RequestFactory(taskExecutor, rendererBindings, 2));
      // value is read but not used
      int setMarker = BindingSet.MARKER;
      // The second list passed to BindingSet stays empty here, and the first receives the default
      // listener followed by the default renderer.
      List listeners = new ArrayList<>(2);
      List listenerCollections = Collections.emptyList();
      listeners.add(ListenerBindings.DEFAULT_LISTENER);
      listeners.add(ConfigModule.DEFAULT_RENDERER);
      BindingSet listenerSet = new BindingSet(listeners, listenerCollections);
      // cacheProvider depends on signalsProvider, so it comes after it. resolverProvider below
      // depends on cacheProvider in turn.
      this.cacheProvider = Providers.of(new CacheFactory(this.signalsProvider, listenerSet, parentComponent.cacheBinding, 2));
      List consents = new ArrayList<>(1);
      List consentCollections = Collections.emptyList();
      consents.add(ConsentBindings.DEFAULT_CONSENT);
      BindingSet consentSet = new BindingSet(consents, consentCollections);
      // consentProvider depends only on storageProvider. topicsProvider then takes both the
      // one-element consentSet and consentProvider, so both must exist first.
      this.consentProvider = Providers.of(new ConsentFactory(this.storageProvider, 5));
      this.topicsProvider = Providers.of(new TopicsFactory(consentSet, this.consentProvider, 6));
      this.resolverProvider = Providers.of(new ResolverFactory(this.cacheProvider, taskExecutor, this.topicsProvider, 2));
      // Built from the parent's session and request bindings. It is passed to sessionListener,
      // adViewModule, sessionEvents and the configModule-based trackers at the end of the
      // constructor.
      this.sessionProvider = Providers.of(new RequestFactory(parentComponent.sessionBinding, parentComponent.requestBinding, 4));
      SessionListenerFactory sessionListener = new SessionListenerFactory(configModule, this.sessionProvider);
      this.sessionProvider2 = Providers.of(TrackerModule.SESSION_FACTORY);
      // The settings chain is reader, then module, then loader with the time source, then source
      // with sessionProvider2, then a factory on the background executor. settingsModule is kept
      // as a field because SessionLoader reuses it.
      SettingsReader settingsReader = new SettingsReader(parentComponent.appInfo);
      this.settingsModule = new SettingsModule(settingsReader, parentComponent.settingsBinding);
      SettingsLoader settingsLoader = new SettingsLoader(this.settingsModule, parentComponent.timeSource);
      SettingsSource settingsSource = new SettingsSource(this.sessionProvider2, settingsLoader);
      this.settingsProvider = Providers.of(new SettingsFactory(settingsSource, taskExecutor, 7));
      // The adds interleave, but each list ends up in a fixed order: the first list is
      // resolverProvider then settingsProvider, and the second is adRequestProvider then
      // sessionListener.
      List resolvers = new ArrayList<>(2);
      List requestCollections = new ArrayList<>(2);
      requestCollections.add(this.adRequestProvider);
      resolvers.add(this.resolverProvider);
      requestCollections.add(sessionListener);
      resolvers.add(this.settingsProvider);
      BindingSet requestSet = new BindingSet(resolvers, requestCollections);
      ConfigSet configSet = new ConfigSet(requestSet);
      // configProvider is the first consumer of the combined request set. Anything that needs
      // configuration must be built after this line.
      this.configProvider = Providers.of(new ConfigFactory(taskExecutor, parentComponent.configBinding, configSet, 4));
      // Both handlers go into the small configuration map under string keys. They are not part of
      // the nine-entry handler map built further down.
      MeasurementHandlerFactory measurementHandler = new MeasurementHandlerFactory(parentComponent.measurementModule, 1);
      InspectorHandlerFactory inspectorHandler = new InspectorHandlerFactory(parentComponent.inspectorBinding, 0);
      MapBuilder configHandlerBuilder = new MapBuilder(2);
      configHandlerBuilder.put("setAppMeasurementNPA", measurementHandler);
      configHandlerBuilder.put("setInspectorServerData", inspectorHandler);
      BindingMap configHandlers = configHandlerBuilder.build();
      this.eventProvider = Providers.of(new EventFactory(context, parentComponent.appInfo, 1));
      StateFactory cookieHandler = new StateFactory(this.eventProvider, 2);
      AdInfoFactory browserHandler = new AdInfoFactory(parentComponent.browserBinding, 0);
      // timerProvider is stored as a field and also placed in the handler map under
      // contentUrlOptedOutSetting, so one binding serves both uses.
      this.timerProvider = Providers.of(new MeasurementHandlerFactory(parentComponent.timeSource, 0));
      OptOutHandlerFactory verticalOptOutHandler = new OptOutHandlerFactory(parentComponent.timeSource, 1);
      ConsentConfigHandlerFactory consentConfigHandler = new ConsentConfigHandlerFactory(0, parentComponent.appInfo);
      // Read once into a local that is shared by the gesture and test-mode handlers. The inspector
      // handler and adListProvider read the parent's field directly instead.
      Binding inspectorBinding = parentComponent.inspectorBinding;
      ConsentFactory gestureHandler = new ConsentFactory(inspectorBinding, 1);
      TestModeHandlerFactory testModeHandler = new TestModeHandlerFactory(inspectorBinding, 1);
      // Unlike its neighbours, this is wrapped with SingleProviders.of, not Providers.of. It is
      // stored as a field and also registered under setPrivacyPreservingApiConsent.
      this.clockProvider = SingleProviders.of(PrivacyBindings.PRIVACY_CONSENT_HANDLER);
      this.cryptModule = new TopicsModule(parentComponent.appInfo);
      TopicsHandlerFactory topicsHandler = new TopicsHandlerFactory(this.cryptModule, 0);
      // Sized for the nine string keys put below. Each key is stored with the handler beside it,
      // so the spelling of the key decides which name that handler is filed under.
      MapBuilder handlerBuilder = new MapBuilder(9);
      handlerBuilder.put("setCookie", cookieHandler);
      handlerBuilder.put("setRenderInBrowser", browserHandler);
      handlerBuilder.put("contentUrlOptedOutSetting", this.timerProvider);
      handlerBuilder.put("contentVerticalOptedOutSetting", verticalOptOutHandler);
      handlerBuilder.put("setAppMeasurementConsentConfig", consentConfigHandler);
      handlerBuilder.put("setInspectorGesture", gestureHandler);
      handlerBuilder.put("setTestMode", testModeHandler);
      handlerBuilder.put("setPrivacyPreservingApiConsent", this.clockProvider);
      handlerBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsHandler);
      BindingMap handlers = handlerBuilder.build();
      this.bridgeModule = new HandlerModule(configHandlers, handlers);
      // Built from four parent bindings and used only by the client factory behind
      // bridgeProvider2.
      WebViewFactory webViewFactory = new WebViewFactory(parentComponent.webViewBinding, parentComponent.packageBinding, parentComponent.schedulerBinding, parentComponent.looperBinding);
      this.bridgeProvider = Providers.of(new BridgeFactory(context, this.appStateProvider, 3));
      // Takes bridgeProvider, so that binding has to exist first. bridgeProvider2 is later passed
      // to the recursive renderer, the renderer selector, the app-open loader and
      // sessionProvider6.
      this.bridgeProvider2 = Providers.of(new ClientFactory(clientModule, parentComponent.cacheBinding, webViewFactory, this.bridgeProvider, parentComponent.rendererBinding, 1));
      this.bridgeProvider3 = Providers.of(new BridgeStateFactory(parentComponent.appInfo, parentComponent.sdkInfo, 6));
      // Combines the ad unit module with bridgeProvider3, and is added first to the ad listener
      // set.
      this.bridgeFactory = new EventFactory(adUnitModule, this.bridgeProvider3, 2);
      // Wrapped with ofNullable, unlike selfBinding, which uses of. The same binding feeds
      // userProvider and eventListenerSignals.
      InstanceBinding eventListenerBinding = InstanceBinding.ofNullable(eventListener);
      // userProvider feeds userProvider2 and, later, sessionProvider10, sessionProvider12,
      // sessionProvider27, sessionProvider28 and sessionProvider31.
      this.userProvider = Providers.of(new UserFactory(this.networkProvider, eventListenerBinding, 3));
      this.userProvider2 = Providers.of(new UserListenerFactory(this.userProvider, taskExecutor, 4));
      this.userProvider3 = Providers.of(new RequestFactory(this.signalsProvider, parentComponent.userAgentBinding, 3));
      this.userProvider4 = Providers.of(new UserStateFactory(this.consentProvider, parentComponent.looperBinding, parentComponent.sdkInfo, 4));
      // Combines userProvider3 and userProvider4, so both must be assigned first. userProvider2
      // and userProvider5 both go into the ad listener set.
      this.userProvider5 = Providers.of(new UserSetFactory(this.userProvider3, taskExecutor, this.userProvider4, 5));
      this.adViewModule = new AdViewModule(configModule, this.sessionProvider);
      this.adListModule = new TaskFactory(2, executor);
      this.adListProvider = Providers.of(new AdListFactory(parentComponent.inspectorBinding, this.httpClientHolder, this.appStateProvider, 1));
      this.adLoaderModule = new AdLoaderModule(this.adListProvider, taskExecutor, 4);
      // A single cacheModule is shared by cacheProvider2, cacheSignals and the session module.
      this.cacheModule = new CacheModule(this.eventProvider);
      this.cacheProvider2 = Providers.of(new RequestFactory(this.eventProvider, this.cacheModule, 5));
      this.cacheProvider3 = Providers.of(new SettingsFactory(this.configProvider, this.eventProvider, 6));
      OptOutHandlerFactory executorHandler = new OptOutHandlerFactory(taskExecutor, 4);
      // configListener is the only collection binding added to the 37-member signal set.
      UserListenerFactory configListener = new UserListenerFactory(executorHandler, parentComponent.configBinding, 6);
      // Uses RootComponent static accessors rather than parent fields. cacheProvider4 feeds
      // loaderProvider, which then feeds loaderModule, adapterSignals, the listener bindings and
      // several trackers at the end of the constructor.
      this.cacheProvider4 = Providers.of(new UserSetFactory(RootComponent.eventBus(parentComponent), RootComponent.sdkInfoOf(parentComponent), this.httpClientHolder, 2));
      this.loaderProvider = Providers.of(new UserFactory(RootComponent.eventBus(parentComponent), this.cacheProvider4, 1));
      this.loaderModule = new LoaderModule(this.loaderProvider);
      // Gathers app info, the loader module and binding, the adapter and thread bindings,
      // bridgeProvider3, httpClientHolder and signalsProvider into one signal source.
      AdapterSignalSource adapterSignals = new AdapterSignalSource(RootComponent.appInfoOf(parentComponent), this.loaderModule, RootComponent.adapterBinding(parentComponent), this.loaderProvider, this.bridgeProvider3, this.httpClientHolder, this.signalsProvider, RootComponent.threadBinding(parentComponent), 0);
      GmsgSignalSource gmsgSignals = new GmsgSignalSource(RootComponent.gmsgBinding(parentComponent), this.httpClientHolder, RootComponent.appInfoOf(parentComponent), RootComponent.backgroundExecutor(parentComponent));
      EventSignalSource eventSignals = new EventSignalSource(RootComponent.eventBus(parentComponent), this.httpClientHolder, 3);
      // A one-member set holding only the shared clock. clockSignals and clockHandler both receive
      // this same set.
      SetBuilder clockSetBuilder = BindingSet.builder(1, 0);
      clockSetBuilder.addBinding(clock);
      BindingSet clockSet = clockSetBuilder.build();
      CacheFactory clockSignals = new CacheFactory(taskExecutor, RootComponent.appInfoOf(parentComponent), clockSet, 3);
      ExecutorSignalSource executorSignals = new ExecutorSignalSource(taskExecutor, RootComponent.mainExecutor(parentComponent), RootComponent.uiBinding(parentComponent), RootComponent.flagsBinding(parentComponent), 1);
      RequestFactory eventRequestSignals = new RequestFactory(this.eventProvider, taskExecutor, 7);
      OptOutHandlerFactory clockHandler = new OptOutHandlerFactory(clockSet, 3);
      ContextSignal contextSignal = new ContextSignal(context);
      TestModeHandlerFactory contextSignals = new TestModeHandlerFactory(contextSignal, 6);
      AdLoaderModule appSignals = new AdLoaderModule(RootComponent.appInfoOf(parentComponent), taskExecutor, 6);
      AdListFactory cacheSignals = new AdListFactory(this.cacheModule, this.cacheProvider2, RootComponent.appInfoOf(parentComponent), 3);
      MeasurementHandlerFactory eventListenerSignals = new MeasurementHandlerFactory(eventListenerBinding, 5);
      DeviceSignalSource deviceSignals = new DeviceSignalSource(taskExecutor, this.httpClientHolder, RootComponent.deviceInfoOf(parentComponent), RootComponent.sdkInfoOf(parentComponent), 1);
      TopicsFactory appTopicsSignals = new TopicsFactory(taskExecutor, RootComponent.appInfoOf(parentComponent), 7);
      // loaderProvider2 is assigned here only so that storageSignals on the next line can wrap it.
      this.loaderProvider2 = Providers.of(new StorageSignalSource(RootComponent.storageBinding(parentComponent), RootComponent.appInfoOf(parentComponent), taskExecutor, 0));
      SettingsFactory storageSignals = new SettingsFactory(this.loaderProvider2, taskExecutor, 8);
      LocationSignalSource locationSignals = new LocationSignalSource(taskExecutor, RootComponent.appInfoOf(parentComponent), RootComponent.deviceInfoOf(parentComponent), RootComponent.locationInfo(parentComponent), 1);
      UserListenerFactory appListenerSignals = new UserListenerFactory(taskExecutor, RootComponent.appInfoOf(parentComponent), 8);
      StateFactory executorState = new StateFactory(taskExecutor, 7);
      StorageSignalSource fileSignals = new StorageSignalSource(RootComponent.fileBinding(parentComponent), taskExecutor, RootComponent.appInfoOf(parentComponent), 1);
      ConsentFactory executorConsent = new ConsentFactory(taskExecutor, 6);
      ConsentFactory preferencesSignals = new ConsentFactory(RootComponent.preferencesBinding(parentComponent), 7);
      SettingsFactory schedulerSignals = new SettingsFactory(taskExecutor, RootComponent.backgroundExecutor(parentComponent), 9);
      // Built from the main executor and used by both requestSignals and executorRenderer.
      this.loaderProvider3 = Providers.of(new ExecutorFactory(RootComponent.mainExecutor(parentComponent), 5));
      RequestStateFactory requestSignals = new RequestStateFactory(taskExecutor, RootComponent.requestExecutor(parentComponent), clock, RootComponent.metricsBinding(parentComponent), this.eventProvider, this.httpClientHolder, this.loaderProvider3, RootComponent.mainExecutor(parentComponent), RootComponent.delayedExecutor(parentComponent), 1);
      AppSignalSource appSourceSignals = new AppSignalSource(taskExecutor, RootComponent.appInfoOf(parentComponent), 2);
      // The error listener is wrapped with ofNullable in the same way as the event listener, and
      // only errorListenerSignals receives it.
      InstanceBinding errorListenerBinding = InstanceBinding.ofNullable(errorListener);
      ListenerSignalSource errorListenerSignals = new ListenerSignalSource(4, errorListenerBinding);
      UserListenerFactory stateSignals = new UserListenerFactory(this.storageProvider, this.appStateProvider, 7);
      ConsentSignalSource consentSignals = new ConsentSignalSource(taskExecutor, RootComponent.consentBinding(parentComponent), this.httpClientHolder, clock, 1);
      AdLoaderModule querySignals = new AdLoaderModule(taskExecutor, RootComponent.queryBinding(parentComponent), 7);
      RequestSignalSource requestExecutorSignals = new RequestSignalSource(RootComponent.requestExecutor(parentComponent), clock, this.eventProvider, this.httpClientHolder, RootComponent.contextInstance(parentComponent));
      UserFactory holderSignals = new UserFactory(taskExecutor, this.httpClientHolder, 6);
      MetricsSignalSource metricsSignals = new MetricsSignalSource(RootComponent.appInfoOf(parentComponent), RootComponent.backgroundExecutor(parentComponent), RootComponent.requestExecutor(parentComponent), taskExecutor, 2);
      IdSignalSource idSignals = new IdSignalSource(taskExecutor, this.httpClientHolder, RootComponent.idBinding(parentComponent), 1);
      ListenerSignalSource appListenerSource = new ListenerSignalSource(3, RootComponent.appInfoOf(parentComponent));
      ExecutorSignalSource deviceExecutorSignals = new ExecutorSignalSource(RootComponent.appInfoOf(parentComponent), taskExecutor, this.httpClientHolder, RootComponent.deviceInfoOf(parentComponent), 2);
      TopicsHandlerFactory executorTopics = new TopicsHandlerFactory(taskExecutor, 5);
      TopicsSignalSource topicsSignals = new TopicsSignalSource(RootComponent.timeSourceOf(parentComponent), RootComponent.appInfoOf(parentComponent), taskExecutor, RootComponent.requestExecutor(parentComponent), this.cryptModule, this.httpClientHolder, 0);
      // all signal sources gathered into one set
      SetBuilder signalSetBuilder = BindingSet.builder(37, 1);
      // The builder's arguments, 37 and 1, match the 37 addBinding calls and the single
      // addCollectionBinding call that follow. The other builders keep the same pairing, for
      // example builder(5, 2) with five addBinding and two addCollectionBinding calls for the ad
      // listeners.
      signalSetBuilder.addCollectionBinding(configListener);
      signalSetBuilder.addBinding(adapterSignals);
      signalSetBuilder.addBinding(gmsgSignals);
      signalSetBuilder.addBinding(eventSignals);
      signalSetBuilder.addBinding(clockSignals);
      signalSetBuilder.addBinding(executorSignals);
      signalSetBuilder.addBinding(eventRequestSignals);
      signalSetBuilder.addBinding(clockHandler);
      signalSetBuilder.addBinding(contextSignals);
      signalSetBuilder.addBinding(appSignals);
      signalSetBuilder.addBinding(cacheSignals);
      signalSetBuilder.addBinding(eventListenerSignals);
      signalSetBuilder.addBinding(deviceSignals);
      signalSetBuilder.addBinding(appTopicsSignals);
      signalSetBuilder.addBinding(storageSignals);
      signalSetBuilder.addBinding(locationSignals);
      // this.parentComponent is the same object as the constructor parameter. These two members
      // come straight from the parent instead of being built here.
      signalSetBuilder.addBinding(RootComponent.gmsgBinding(this.parentComponent));
      signalSetBuilder.addBinding(appListenerSignals);
      signalSetBuilder.addBinding(RootComponent.signalBinding(this.parentComponent));
      signalSetBuilder.addBinding(executorState);
      signalSetBuilder.addBinding(fileSignals);
      signalSetBuilder.addBinding(executorConsent);
      signalSetBuilder.addBinding(preferencesSignals);
      signalSetBuilder.addBinding(schedulerSignals);
      signalSetBuilder.addBinding(requestSignals);
      signalSetBuilder.addBinding(appSourceSignals);
      signalSetBuilder.addBinding(errorListenerSignals);
      signalSetBuilder.addBinding(stateSignals);
      signalSetBuilder.addBinding(consentSignals);
      signalSetBuilder.addBinding(querySignals);
      signalSetBuilder.addBinding(requestExecutorSignals);
      signalSetBuilder.addBinding(holderSignals);
      signalSetBuilder.addBinding(metricsSignals);
      signalSetBuilder.addBinding(idSignals);
      signalSetBuilder.addBinding(appListenerSource);
      signalSetBuilder.addBinding(deviceExecutorSignals);
      signalSetBuilder.addBinding(executorTopics);
      signalSetBuilder.addBinding(topicsSignals);
      BindingSet signalSet = signalSetBuilder.build();
      // Combines the full signal set with adProvider, app info and the parent's ping binding, and
      // is passed into the session module.
      SignalCollector signalCollector = new SignalCollector(RootComponent.appInfoOf(parentComponent), signalSet, this.adProvider, RootComponent.pingBinding(parentComponent));
      // loaderProvider4 feeds loaderProvider5 and, later, sessionProvider30.
      this.loaderProvider4 = Providers.of(new MetricsSignalSource(RootComponent.eventBus(parentComponent), RootComponent.threadBinding(parentComponent), this.httpClientHolder, this.appStateProvider, 1));
      this.loaderProvider5 = Providers.of(new LoaderFactory(this.loaderProvider4, 0));
      // A set whose only member is one collection binding; loaderProvider6 wraps it for the
      // session module.
      SetBuilder loaderSetBuilder = BindingSet.builder(0, 1);
      loaderSetBuilder.addCollectionBinding(this.loaderProvider5);
      BindingSet loaderSet = loaderSetBuilder.build();
      this.loaderProvider6 = Providers.of(new ExecutorFactory(loaderSet, 1));
      // Takes eleven collaborators, including the signal collector and loaderProvider6. It has to
      // follow both the signal set and the loader set.
      this.sessionModule = new SessionModule(this.configProvider, RootComponent.deviceInfoOf(parentComponent), this.cacheModule, this.storageModule, this.cacheProvider2, this.cacheProvider3, RootComponent.timeSourceOf(parentComponent), this.storageProvider, signalCollector, this.httpClientHolder, this.loaderProvider6);
      // sessionLoader reuses settingsModule and sessionProvider2. Its result is wrapped in
      // sessionProvider3, which feeds sessionProvider4 here and sessionProvider33 later.
      SessionLoader sessionLoader = new SessionLoader(RootComponent.appInfoOf(parentComponent), this.sessionModule, this.sessionProvider2, this.settingsModule, RootComponent.timeSourceOf(parentComponent));
      this.sessionProvider3 = Providers.of(new AdLoaderModule(sessionLoader, RootComponent.timeSourceOf(parentComponent), 5));
      this.sessionProvider4 = Providers.of(new UserListenerFactory(this.sessionProvider3, taskExecutor, 5));
      // Five single bindings and two collection bindings, matching builder(5, 2). The resulting
      // set becomes sessionProvider5, which listenerRegistry() reads.
      SetBuilder listenerSetBuilder = BindingSet.builder(5, 2);
      listenerSetBuilder.addBinding(this.bridgeFactory);
      listenerSetBuilder.addBinding(this.userProvider2);
      listenerSetBuilder.addBinding(this.userProvider5);
      listenerSetBuilder.addCollectionBinding(this.adViewModule);
      listenerSetBuilder.addCollectionBinding(this.adListModule);
      listenerSetBuilder.addBinding(this.adLoaderModule);
      listenerSetBuilder.addBinding(this.sessionProvider4);
      BindingSet adListeners = listenerSetBuilder.build();
      this.sessionProvider5 = Providers.of(new ListenerSetFactory(executor, adListeners, 3));
      ContextState contextState = new ContextState(context);
      this.stateProvider = Providers.of(ConfigModule.STATE_FACTORY);
      // Combines bridgeProvider2, the loader module, the context state, stateProvider and several
      // parent bindings. The renderer selector and the app-open loader both receive this binding.
      this.sessionProvider6 = Providers.of(new RequestStateFactory(this.bridgeProvider2, RootComponent.deviceInfoOf(parentComponent), this.loaderModule, RootComponent.adapterBinding(parentComponent), this.eventProvider, contextState, this.stateProvider, RootComponent.eventBus(parentComponent), RootComponent.storageBinding(parentComponent), 2));
      // this escapes while the constructor is still running. Anything that reads fields through
      // selfBinding before construction ends sees null for fields assigned after this line, for
      // example sessionProvider7 and sessionProvider17.
      InstanceBinding selfBinding = InstanceBinding.of(this.self);
      EventRenderer eventRenderer = new EventRenderer(this.eventProvider, selfBinding);
      ExecutorRenderer executorRenderer = new ExecutorRenderer(this.loaderProvider3, RootComponent.mainExecutor(parentComponent));
      // The RTB renderer combines configProvider and the mediation binding with the event renderer
      // and the executor renderer built just above.
      MetricsSignalSource rtbRenderer = new MetricsSignalSource(this.configProvider, RootComponent.mediationBinding(parentComponent), eventRenderer, executorRenderer, 0);
      this.sessionProvider7 = Providers.of(new AdapterFactory(RootComponent.appInfoOf(parentComponent), RootComponent.requestExecutor(parentComponent), RootComponent.taskFactory(parentComponent), this.adProvider, 0));
      PolicyInfo policyInfo = RootComponent.policyInfo(parentComponent);
      TestModeHandlerFactory policyHandler = new TestModeHandlerFactory(policyInfo, 3);
      // Takes sessionProvider7 and policyHandler, so both must be built first. The first-party
      // renderer then receives sessionProvider8.
      this.sessionProvider8 = Providers.of(new RendererFactory(this.eventProvider, RootComponent.storageBinding(parentComponent), this.sessionProvider7, RootComponent.deviceInfoOf(parentComponent), RootComponent.executorBinding(parentComponent), this.networkProvider, policyHandler, RootComponent.reportBinding(parentComponent)));
      FirstPartyRenderer firstPartyRenderer = new FirstPartyRenderer(selfBinding, this.eventProvider, RootComponent.adapterRegistry(parentComponent), this.sessionProvider8, this.httpClientHolder, RootComponent.deviceInfoOf(parentComponent), RootComponent.reportBinding(parentComponent), 0);
      ContextListener contextListener = new ContextListener(context);
      ExecutorListener executorListener = new ExecutorListener(executor);
      RecursiveRenderer recursiveRenderer = new RecursiveRenderer(RootComponent.contextInstance(parentComponent), contextListener, executorListener, this.bridgeProvider2, this.bridgeProvider, 2);
      RendererState rendererState = new RendererState(this.eventProvider, selfBinding, taskExecutor, 3);
      ThirdPartyRenderer thirdPartyRenderer = new ThirdPartyRenderer(this.configProvider, RootComponent.mediationBinding(parentComponent), RootComponent.rtbBinding(parentComponent), rendererState);
      // Four renderers keyed by name, with the builder sized 4 to match. sessionProvider9 wraps
      // the map, and both the renderer selector and the app-open loader take that binding.
      MapBuilder rendererBuilder = BindingMap.builder(4);
      rendererBuilder.putEntry("RtbRendererAppOpenInterstitial", rtbRenderer);
      rendererBuilder.putEntry("FirstPartyRendererAppOpenInterstitial", firstPartyRenderer);
      rendererBuilder.putEntry("RecursiveRendererAppOpenInterstitial", recursiveRenderer);
      rendererBuilder.putEntry("ThirdPartyRendererAppOpenInterstitial", thirdPartyRenderer);
      BindingMap renderers = rendererBuilder.build();
      this.sessionProvider9 = Providers.of(new TopicsHandlerFactory(renderers, 1));
      // The renderer selector is an argument of appOpenLoader, so it must be built before it.
      RendererSelector rendererSelector = new RendererSelector(RootComponent.requestExecutor(parentComponent), this.sessionProvider9, this.bridgeProvider2, this.sessionProvider6);
      // appOpenLoader is used only as an argument of the ad loader factory behind
      // sessionProvider17.
      AppOpenLoader appOpenLoader = new AppOpenLoader(RootComponent.appInfoOf(parentComponent), this.configProvider, this.bridgeProvider2, this.sessionProvider5, this.sessionProvider6, RootComponent.impressionBinding(parentComponent), this.sessionProvider9, RootComponent.requestExecutor(parentComponent), this.bridgeProvider, this.adProvider, rendererSelector);
      ListenerBinding loaderListener = new ListenerBinding(listenerModule, this.loaderProvider, 0);
      this.sessionProvider10 = Providers.of(new SettingsFactory(this.userProvider, taskExecutor, 4));
      // A two-member set holding the loader listener and sessionProvider10. sessionProvider11
      // wraps it for the ad loader factory.
      SetBuilder groupSetBuilder = BindingSet.builder(2, 0);
      groupSetBuilder.addBinding(loaderListener);
      groupSetBuilder.addBinding(this.sessionProvider10);
      BindingSet groupSet = groupSetBuilder.build();
      this.sessionProvider11 = Providers.of(new ListenerGroup(1, groupSet));
      // A binding made from null with ofNullable. It is passed as the seventh argument of the ad
      // loader factory.
      InstanceBinding emptyBinding = InstanceBinding.ofNullable(null);
      NetworkReader networkReader = new NetworkReader(RootComponent.appInfoOf(parentComponent));
      // networkMonitor is shared by connectivityMonitor and requestBuilder. connectivityMonitor in
      // turn is shared by networkAdapter and networkState.
      NetworkMonitor networkMonitor = new NetworkMonitor(RootComponent.networkInfo(parentComponent));
      ConnectivityMonitor connectivityMonitor = new ConnectivityMonitor(RootComponent.appInfoOf(parentComponent), RootComponent.connectivityInfo(parentComponent), networkMonitor, RootComponent.cookieBinding(parentComponent), RootComponent.loggerBinding(parentComponent));
      NetworkAdapter networkAdapter = new NetworkAdapter(networkReader, connectivityMonitor, RootComponent.loggerBinding(parentComponent), RootComponent.appInfoOf(parentComponent), RootComponent.deviceInfoOf(parentComponent));
      NetworkEvents networkEvents = new NetworkEvents(this.eventProvider);
      NetworkState networkState = new NetworkState(networkEvents, connectivityMonitor);
      NetworkLoader networkLoader = new NetworkLoader(RootComponent.appInfoOf(parentComponent), this.httpClientHolder, networkState, RootComponent.requestExecutor(parentComponent), this.sessionProvider2, this.adProvider);
      // The map holds one loader, under the name "Network". LoaderRegistry pairs it with
      // loadListenerSet.
      NamedMapBuilder loaderMapBuilder = NamedBindingMap.builder();
      loaderMapBuilder.put("Network", networkLoader);
      NamedBindingMap loaderMap = loaderMapBuilder.build();
      LoadListenerBinding loadListener = new LoadListenerBinding(listenerModule, this.loaderProvider, 0);
      this.sessionProvider12 = Providers.of(new AdLoaderModule(this.userProvider, taskExecutor, 3));
      this.sessionProvider13 = Providers.of(new StatusFactory(RootComponent.appInfoOf(parentComponent), this.httpClientHolder, RootComponent.deviceInfoOf(parentComponent), RootComponent.timeSourceOf(parentComponent), RootComponent.uiBinding(parentComponent), RootComponent.loggerBinding(parentComponent)));
      this.sessionProvider14 = Providers.of(new BridgeFactory(trackerModule, this.sessionProvider13, 2));
      this.sessionProvider15 = Providers.of(new ConfigFactory(this.userProvider3, taskExecutor, this.userProvider4, 3));
      SessionEventFactory sessionEvents = new SessionEventFactory(configModule, this.sessionProvider);
      ExecutorListenerFactory executorListenerFactory = new ExecutorListenerFactory(executor, 1);
      BridgeStateFactory adListState = new BridgeStateFactory(this.adListProvider, taskExecutor, 4);
      FileSource fileSource = new FileSource(RootComponent.appInfoOf(parentComponent), RootComponent.fileBinding(parentComponent));
      this.sessionProvider16 = Providers.of(new BridgeStateFactory(fileSource, taskExecutor, 5));
      // Six single and two collection bindings, matching builder(6, 2). The same loadListenerSet
      // instance goes to both the loader registry and the request pipeline.
      SetBuilder loadListenerBuilder = BindingSet.builder(6, 2);
      loadListenerBuilder.addBinding(loadListener);
      loadListenerBuilder.addBinding(this.sessionProvider12);
      loadListenerBuilder.addBinding(this.sessionProvider14);
      loadListenerBuilder.addBinding(this.sessionProvider15);
      loadListenerBuilder.addCollectionBinding(sessionEvents);
      loadListenerBuilder.addCollectionBinding(executorListenerFactory);
      loadListenerBuilder.addBinding(adListState);
      loadListenerBuilder.addBinding(this.sessionProvider16);
      BindingSet loadListeners = loadListenerBuilder.build();
      LoadListenerSet loadListenerSet = new LoadListenerSet(loadListeners);
      LoaderRegistry loaderRegistry = new LoaderRegistry(loaderMap, loadListenerSet);
      // The response chain is reader, then parser, then a handler that also takes configProvider.
      ResponseReader responseReader = new ResponseReader(RootComponent.appInfoOf(parentComponent), RootComponent.requestExecutor(parentComponent));
      ResponseParser responseParser = new ResponseParser(responseReader);
      ResponseHandler responseHandler = new ResponseHandler(responseParser, this.configProvider);
      // The request chain is a reader and a builder combined in requestComposer, which the
      // pipeline joins with loadListenerSet, configProvider and the shared holder.
      RequestReader requestReader = new RequestReader(RootComponent.appInfoOf(parentComponent), RootComponent.requestExecutor(parentComponent));
      RequestBuilder requestBuilder = new RequestBuilder(RootComponent.appInfoOf(parentComponent), RootComponent.storageInfo(parentComponent), RootComponent.cacheInfo(parentComponent), networkMonitor);
      RequestComposer requestComposer = new RequestComposer(requestReader, requestBuilder);
      RequestPipeline requestPipeline = new RequestPipeline(loadListenerSet, requestComposer, this.configProvider, this.httpClientHolder, RootComponent.deviceInfoOf(parentComponent), RootComponent.loggerBinding(parentComponent), this.adProvider, RootComponent.appInfoOf(parentComponent));
      this.sessionProvider17 = Providers.of(new AdLoaderFactory(this.signalsModule, this.httpClientHolder, this.configProvider, this.bridgeModule, appOpenLoader, this.sessionProvider11, emptyBinding, networkAdapter, this.sessionModule, loaderRegistry, this.bridgeProvider, responseHandler, requestPipeline));
      // The fields assigned from here to the end are built from the constructor arguments and
      // bindings made above. They do not depend on one another, apart from the local sets built
      // for sessionProvider34 and sessionProvider35.
      this.sessionProvider26 = new IdSignalSource(configModule, this.sessionProvider);
      this.sessionModule2 = new ExecutorListenerFactory(executor, 0);
      this.sessionModule3 = new ListenerSetFactory(listenerModule, this.loaderProvider, 1);
      this.sessionModule4 = new SessionTracker(configModule, this.sessionProvider);
      this.sessionModule5 = new ListenerGroup(4, executor);
      this.sessionModule6 = new ContextTracker(context);
      this.sessionModule7 = new ViewListenerBinding(listenerModule, this.loaderProvider, 0);
      this.sessionProvider27 = Providers.of(new UserTracker(this.userProvider, taskExecutor, 3));
      this.sessionModule8 = new SessionObserver(configModule, this.sessionProvider, 1);
      this.sessionModule9 = new ExecutorObserver(2, executor);
      this.sessionModule10 = new ListenerSignalSource(5, executor);
      this.sessionModule11 = new ViewObserver(listenerModule, this.loaderProvider, 1);
      this.sessionProvider28 = Providers.of(new TopicsFactory(this.userProvider, taskExecutor, 5));
      this.sessionModule12 = new CacheFactory(configModule, this.sessionProvider);
      this.sessionModule13 = new ExecutorBinding(0, executor);
      this.sessionModule14 = new ExecutorBinding(1, executor);
      this.sessionModule15 = new ExecutorTracker(executor, 1);
      this.sessionProvider29 = Providers.of(new ViewTracker(listenerModule, this.loaderProvider, 1));
      this.sessionProvider30 = Providers.of(new TopicsHandlerFactory(this.loaderProvider4, 2));
      this.sessionProvider31 = Providers.of(new BridgeStateFactory(this.userProvider, taskExecutor, 2));
      this.sessionProvider32 = Providers.of(new UserStateFactory(this.userProvider3, taskExecutor, this.userProvider4, 3));
      this.sessionModule16 = new StorageSignalSource(configModule, this.sessionProvider);
      this.sessionModule17 = new ExecutorMonitor(0, executor);
      this.sessionModule18 = new ExecutorCallback(executor, 0);
      this.sessionProvider33 = Providers.of(new UserTracker(this.sessionProvider3, taskExecutor, 4));
      SessionCallback sessionCallback = new SessionCallback(configModule, this.sessionProvider);
      ExecutorCallback executorCallback = new ExecutorCallback(executor, 1);
      // Zero single and two collection bindings, matching builder(0, 2). The result is wrapped for
      // sessionProvider34.
      SetBuilder callbackSetBuilder = BindingSet.builder(0, 2);
      callbackSetBuilder.addCollectionBinding(sessionCallback);
      callbackSetBuilder.addCollectionBinding(executorCallback);
      BindingSet callbacks = callbackSetBuilder.build();
      this.sessionProvider34 = Providers.of(new StateFactory(callbacks, 4));
      this.sessionModule19 = new ExecutorTracker(executor, 0);
      this.sessionModule20 = new DefaultTracker();
      this.sessionModule21 = new ExecutorTask(3, executor);
      ExecutorEvent executorEvent = new ExecutorEvent(2, executor);
      // A set whose only member is one collection binding, the executor event; sessionProvider35
      // wraps it.
      SetBuilder eventSetBuilder = BindingSet.builder(0, 1);
      eventSetBuilder.addCollectionBinding(executorEvent);
      BindingSet eventSet = eventSetBuilder.build();
      this.sessionProvider35 = Providers.of(new TestModeHandlerFactory(eventSet, 4));
      this.sessionModule22 = new ExecutorHandler(1, executor);
      this.sessionModule23 = new ExecutorHandler(0, executor);
   }

   /**
    * Reads the context module's appContext field on every call and passes it to
    * Checks.checkNotNull before returning it; nothing is cached in this class.
    */
   @Override
   public final AppContext appContext() {
      AppContext appContext = this.context.appContext;
      Checks.checkNotNull(appContext);
      return appContext;
   }

   /**
    * Each call creates a new RequestComponent. Every one shares the same parent and this component
    * and carries its own request info, options and config.
    */
   @Override
   public final RequestComponent newRequestComponent(AdRequestInfo requestInfo, AdRequestOptions requestOptions, AdRequestConfig requestConfig) {
      return new RequestComponent(this.parentComponent, this.self, requestInfo, requestOptions, requestConfig);
   }

   /**
    * Calls get on sessionProvider5 and casts the result. The cast throws ClassCastException if
    * that binding yields anything other than a ListenerRegistry.
    */
   @Override
   public final ListenerRegistry listenerRegistry() {
      return (ListenerRegistry) this.sessionProvider5.get();
   }

   /**
    * Returns the scheduler field of the executor module passed to the constructor.
    */
   @Override
   public final Scheduler scheduler() {
      return this.executor.scheduler;
   }

   /**
    * Calls get on sessionProvider17, the ad loader factory's binding, and casts the result to
    * AdLoader.
    */
   @Override
   public final AdLoader adLoader() {
      return (AdLoader) this.sessionProvider17.get();
   }

   /**
    * Calls get on adProvider, the same binding that the signals module, the loaders and the
    * request pipeline received.
    */
   @Override
   public final AdInfo adInfo() {
      return (AdInfo) this.adProvider.get();
   }
}
