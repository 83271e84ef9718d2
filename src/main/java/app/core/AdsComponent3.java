/*
 * Builds, in its constructor, an object graph for ad loading and rendering from the fields of
 * appConfig and the modules passed in, then hands parts of it out through the overridden
 * accessors. Most nodes are created once, often wrapped by sb2.b, and then reused as inputs to
 * later nodes. They are grouped into sets built with ac2 and string-keyed maps built with wb2 or
 * yb2. A few shared inputs feed nodes across the graph: engine, factory, dispatcher,
 * consentMapProvider, clickProvider and settingsProvider. Each line may only read fields or locals
 * assigned above it, so the order of the constructor statements is itself a rule of the code.
 */
package app.core;

/**
 * Wires the providers used by the ad loaders and renderers from the app-level
 * config and the modules passed to the constructor.
 */
public final class AdsComponent3 extends zr0 {
    /**
     * Set by its field initializer before the constructor body runs, so it already refers to this
     * instance when b() hands it to each new ha0.
     */
    public final AdsComponent3 selfRef = this;
    public final o90 appConfig;
    public final nh0 context;
    public final tk0 listenerModule;
    /**
     * Fields from here to arbitrationTask are public and not final. The constructor assigns each
     * one before a later line reads it.
     */
    public th0 engine;
    public dd0 factory;
    public cc2 settingsProvider;
    public cc2 helperProvider;
    public cc2 cacheProvider;
    public gw0 gateway;
    public uv0 shareSheetProvider;
    public li0 queue;
    public cc2 mapProvider;
    public cc2 signalCollectorProvider;
    public cc2 signalsProvider;
    public cc2 rendererSignalsProvider;
    public cc2 signalTaskProvider;
    public cc2 listenerSetProvider;
    public ac2 listenerSet;
    public cc2 mapEntryProvider;
    public cc2 listenerMapProvider;
    public cc2 typeProvider;
    public cc2 securityProvider;
    public yc0 bridgeHolder;
    public cc2 fetchProvider;
    public az0 measurementHolder;
    public cc2 renderProvider2;
    public cc2 clickProvider;
    public ib0 dispatcher2;
    public pb0 healthFacade;
    public wb2 loaderSetter;
    public cc2 consentMapProvider;
    public c3.t_2 positionStore;
    public vb0 dispatcher3;
    public cc2 tokenProvider;
    public ra0 holdFacade;
    public tb0 inspectorSetter;
    public w2.u0_2 testModeSetter;
    public sa0 engine2;
    public cc2 holdProvider;
    public q01 keySetter;
    public nb0 topicsInvoker;
    public eb0 consentSetProvider;
    public p31 storageProvider;
    public cc2 appMeasurement2;
    public cc2 adLoaderProvider;
    public cc2 configLoaderProvider;
    public de0 ratingRenderer;
    public ub2 trackersHolder;
    public cc2 trackerProvider;
    public cc2 trackerListenerProvider;
    public cc2 cacheMonitorProvider;
    public cc2 mapMonitorProvider;
    public cc2 monitorListenerProvider;
    public vg0 cookieStore;
    public r80 listenerBridge;
    public cc2 inspectorProvider;
    public d90 inspectorListener;
    public tv0 measureSource;
    public cc2 measureProvider;
    public cc2 clickConsentProvider;
    public lg0 queueExecutor;
    public cc2 gateProvider;
    public cc2 gateMonitorProvider;
    public rh0 gateHandler;
    public l71 loaderTask;
    public w61 batchFacade;
    public ug0 gateTask;
    public ch0 dataSink;
    public me0 frameFacade;
    public mo0 consentTask;
    public ra0 commitFacade;
    public sa0 storageTask;
    public d90 configTask;
    public xc0 measureTask;
    public ib0 trackersTask;
    public te0 cookieFacade;
    public v10 queueTask;
    public cc2 paintProvider;
    public tc0 hookFacade;
    public wm0 tokenFacade;
    public lg0 queueConfigTask;
    public c3.t_2 queueHelperTask;
    public sv0 styleFacade;
    public w2.u0_2 queueMapTask;
    public w2.u0_2 browserTask;
    public tc0 visibilityFacade;
    public cc2 cryptoProvider;
    public c3.d_2 requestTask;
    public uq0 queueUpdateTask;
    public tf0 arbitrationTask;
    /**
     * The final fields below are assigned exactly once, in the constructor, after the non-final
     * group above, whose values many of them read.
     */
    public final cc2 sessionProvider;
    public final cc2 sessionListenerProvider;
    public final cc2 sessionListenersProvider;
    public final cc2 renderTaskProvider;
    public final cc2 renderListenerProvider;
    public final cc2 rendererSource;
    public final cc2 rendererConfigProvider;
    public final cc2 adRequestProvider;
    public final cc2 clientProvider;
    public final cc2 firstPartyLoaderProvider;
    public final cc2 rendererRegistryProvider;
    public final cc2 trackerTaskProvider;
    public final cc2 gateListenersProvider;
    public final cc2 trackerEventProvider;
    public final cc2 callbackProvider;
    public final cc2 callbackListenerProvider;
    public final cc2 monitorEventProvider;
    public final cc2 networkEventProvider;
    public final cc2 loaderProvider;
    public final c3.i_2 adListener;
    public final uk0 clickListener;
    public final fe0 serverGateListener;
    public final xq0 impressionListener;
    public final li0 queueListener;
    public final cc2 stateProvider;
    public final pb0 stateListener;
    public final ph0 cacheFacade;
    public final gg0 hitFacade;
    public final cc2 trackerHitProvider;
    public final he0 hitListener;
    public final c3.g_2 listenerTask;
    public final tf0 listenerConfig;
    public final ee0 reportFacade;
    public final cc2 trackerReportProvider;
    public final ch0 slotFacade;
    public final yk0 openListener;
    public final yk0 closeListener;
    public final wk0 leaveListener;
    public final cc2 serverReportProvider;
    public final cc2 sessionReportProvider;
    public final cc2 trackerClickProvider;
    public final cc2 monitorClickProvider;
    public final sv0 paintFacade;
    public final zk0 rewardListener;
    public final vk0 videoListener;
    public final cc2 renderHitProvider;
    public final cc2 videoListenersProvider;
    public final wk0 startListener;
    public final cl0 emptyListener;
    public final c3.f_2 completeListener;
    public final cc2 adEventListenersProvider;
    public final xk0 pauseListener;
    public final xk0 resumeListener;

    /**
     * Of the parameters, only appConfig, context and listenerModule are kept as fields. The others
     * (serverDataProvider, settings, requestModule, adModule, renderModule, trackers, arbitration)
     * are used only while the graph is built. Moving a statement above the line that assigns a
     * field it reads would pass an unassigned field along instead of the intended node.
     */
    public AdsComponent3(o90 appConfig, dl serverDataProvider, a.a_2 settings, t_2 requestModule, b0_2 adModule, tk0 listenerModule, nh0 context, wb renderModule, ee1 trackers, hd1 arbitration) {
        this.appConfig = appConfig;
        this.context = context;
        this.listenerModule = listenerModule;
        // engine comes first because factory, helperProvider, cacheProvider, gateway and many
        // later nodes take it as an input.
        this.engine = new th0(context);
        this.factory = new dd0(this.engine, 3);
        // settingsProvider is later passed to gateway, clientProvider, taskRunner, renderPipeline,
        // networkAdapter and requestLoader, and it is the value that f() returns.
        this.settingsProvider = sb2.b(new vb0(appConfig.A, 5));
        this.helperProvider = sb2.b(new c3.t_2(this.engine, 6));
        // This reads helperProvider and factory, so both must be assigned on the lines above.
        this.cacheProvider = sb2.b(new ce0(appConfig.u, appConfig.b0, this.engine, this.helperProvider, this.factory));
        // A single value, read from the static ta.l, is passed to dozens of the nodes below, so
        // they all share the same object.
        jd0 dispatcher = ta.l;
        // gateway is used again only as the first input to loaderProvider near the end of the
        // constructor.
        this.gateway = new gw0(appConfig.N, appConfig.g, appConfig.h, this.engine, this.factory, this.settingsProvider, this.cacheProvider);
        this.shareSheetProvider = new uv0(appConfig.g);
        this.queue = new li0(2, this.engine);
        // The same mapProvider wrapper is later reused by signalCollectorProvider,
        // mapEntryProvider, mapHelperTask and adTaskRunner.
        this.mapProvider = sb2.b(t_2.k);
        this.signalCollectorProvider = sb2.b(new ws0(appConfig.g, this.shareSheetProvider, appConfig.h, this.queue, this.mapProvider));
        this.signalsProvider = sb2.b(ta.j);
        this.rendererSignalsProvider = sb2.b(v3.a_2.m);
        // The size 2 matches the two ih1-keyed entries added next. The finished map goes to bt0
        // together with the signal collector.
        vb2 signalMapBuilder = wb2.a(2);
        signalMapBuilder.i(ih1.SIGNALS, this.signalsProvider);
        signalMapBuilder.i(ih1.RENDERER, this.rendererSignalsProvider);
        wb2 signalMap = signalMapBuilder.l();
        bt0 signalTask = new bt0(this.signalCollectorProvider, signalMap);
        this.signalTaskProvider = sb2.b(new mo0(dispatcher, signalTask, 2));
        // In every ac2.a(x, y) call in this constructor, x equals the number of d(...) calls and y
        // the number of c(...) calls that follow before e(). Keep these counts in step with the
        // calls when an entry is added or removed.
        zb2 sinkSetBuilder = ac2.a(2, 0);
        sinkSetBuilder.d(x_2.k);
        sinkSetBuilder.d(b0_2.p);
        ac2 sinkSet = sinkSetBuilder.e();
        this.listenerSetProvider = sb2.b(new ch0(this.cacheProvider, sinkSet, appConfig.o, 2));
        // Kept as a field, unlike most sets, and consumed by listenerMapProvider two lines below.
        zb2 listenerSetBuilder = ac2.a(1, 0);
        listenerSetBuilder.d(mk.k);
        this.listenerSet = listenerSetBuilder.e();
        this.mapEntryProvider = sb2.b(new w2.u0_2(this.mapProvider, 5));
        this.listenerMapProvider = sb2.b(new v10(this.listenerSet, this.mapEntryProvider, 6));
        this.typeProvider = sb2.b(new ad0(this.listenerSetProvider, dispatcher, this.listenerMapProvider, 2));
        // Every node in this constructor that is built from adModule also takes securityProvider:
        // bridgeHolder, cookieStore, adEventTask, adListener, impressionListener, hitListener,
        // slotFacade, paintFacade and adVideoListener.
        this.securityProvider = sb2.b(new mo0(appConfig.c0, appConfig.N, 4));
        this.bridgeHolder = new yc0(adModule, this.securityProvider);
        this.fetchProvider = sb2.b(t_2.n);
        // The chain runs wy0, then az0, fz0 and lz0, and ends in renderProvider2.
        // measurementHolder is kept as a field because renderTask reads it again later.
        wy0 measurementSource = new wy0(appConfig.g);
        this.measurementHolder = new az0(measurementSource, appConfig.n);
        fz0 measurementFilter = new fz0(this.measurementHolder, appConfig.d0);
        lz0 measurementLoader = new lz0(this.fetchProvider, measurementFilter);
        this.renderProvider2 = sb2.b(new tc0(measurementLoader, dispatcher, 7));
        // The sizes are (2, 2): c adds signalTaskProvider and bridgeHolder, while d adds
        // typeProvider and renderProvider2.
        zb2 clickSetBuilder = ac2.a(2, 2);
        clickSetBuilder.c(this.signalTaskProvider);
        clickSetBuilder.d(this.typeProvider);
        clickSetBuilder.c(this.bridgeHolder);
        clickSetBuilder.d(this.renderProvider2);
        ac2 clickSet = clickSetBuilder.e();
        mh1 clickListeners = new mh1(clickSet);
        // clickProvider is one of the most widely shared nodes. It feeds clickConsentProvider,
        // both s41 loaders, the RTB renderer, renderPipeline, adTaskRunner, mediationLoader2,
        // requestLoader and loaderProvider.
        this.clickProvider = sb2.b(new le0(dispatcher, appConfig.k, clickListeners, 4));
        this.dispatcher2 = new ib0(appConfig.k0, 1);
        this.healthFacade = new pb0(appConfig.K, 0);
        // These two string-keyed entries are combined with the nine consentSetters by eb0 below,
        // giving consentSetProvider 11 keyed entries in total.
        vb2 loaderSetterBuilder = wb2.a(2);
        loaderSetterBuilder.i("setAppMeasurementNPA", this.dispatcher2);
        loaderSetterBuilder.i("setInspectorServerData", this.healthFacade);
        this.loaderSetter = loaderSetterBuilder.l();
        // consentMapProvider is built from context and appConfig.g. Most consent-, request- and
        // renderer-related nodes below take this same wrapper.
        this.consentMapProvider = sb2.b(new de0(context, appConfig.g, 1));
        this.positionStore = new c3.t_2(this.consentMapProvider, 2);
        this.dispatcher3 = new vb0(appConfig.j0, 0);
        this.tokenProvider = sb2.b(new ib0(appConfig.d0, 0));
        this.holdFacade = new ra0(appConfig.d0, 1);
        this.inspectorSetter = new tb0(0, appConfig.g);
        this.testModeSetter = new w2.u0_2(appConfig.K, 1);
        this.engine2 = new sa0(appConfig.K, 1);
        // Unlike its neighbours, this entry is wrapped by bc2.a around the static nk.j rather than
        // by sb2.b.
        this.holdProvider = bc2.a(nk.j);
        this.keySetter = new q01(appConfig.g);
        this.topicsInvoker = new nb0(this.keySetter, 0);
        // The size 9 matches the nine string keys added below. The keys are the lookup names that
        // eb0 receives, and each maps to the node built just above.
        vb2 consentSetterBuilder = wb2.a(9);
        consentSetterBuilder.i("setCookie", this.positionStore);
        consentSetterBuilder.i("setRenderInBrowser", this.dispatcher3);
        consentSetterBuilder.i("contentUrlOptedOutSetting", this.tokenProvider);
        consentSetterBuilder.i("contentVerticalOptedOutSetting", this.holdFacade);
        consentSetterBuilder.i("setAppMeasurementConsentConfig", this.inspectorSetter);
        consentSetterBuilder.i("setInspectorGesture", this.testModeSetter);
        consentSetterBuilder.i("setTestMode", this.engine2);
        consentSetterBuilder.i("setPrivacyPreservingApiConsent", this.holdProvider);
        consentSetterBuilder.i("invokeGetTopicsApiWithRecordObservation", this.topicsInvoker);
        wb2 consentSetters = consentSetterBuilder.l();
        this.consentSetProvider = new eb0(this.loaderSetter, consentSetters);
        // storageProvider is not wrapped and is read only by adLoaderProvider on the next two
        // lines.
        this.storageProvider = new p31(appConfig.l0, appConfig.p, appConfig.S, appConfig.l);
        this.appMeasurement2 = sb2.b(new y80(context, this.helperProvider, 3));
        this.adLoaderProvider = sb2.b(new qm0(renderModule, appConfig.o, this.storageProvider, this.appMeasurement2, appConfig.R, 1));
        this.configLoaderProvider = sb2.b(new ng0(appConfig.g, appConfig.b0, 6));
        this.ratingRenderer = new de0(settings, this.configLoaderProvider, 2);
        // The trackers argument is wrapped by ub2.b. Both trackerProvider and trackersTask read
        // this same holder.
        this.trackersHolder = ub2.b(trackers);
        this.trackerProvider = sb2.b(new w80(this.signalCollectorProvider, this.trackersHolder, 3));
        this.trackerListenerProvider = sb2.b(new lg0(this.trackerProvider, dispatcher, 4));
        this.cacheMonitorProvider = sb2.b(new mo0(this.cacheProvider, appConfig.u, 3));
        this.mapMonitorProvider = sb2.b(new e10(this.mapEntryProvider, appConfig.l, appConfig.b0, 4));
        this.monitorListenerProvider = sb2.b(new c10(this.cacheMonitorProvider, dispatcher, this.mapMonitorProvider, 5));
        this.cookieStore = new vg0(adModule, this.securityProvider);
        // listenerBridge, cookieStore and inspectorListener later join rendererListeners,
        // alongside ratingRenderer and the tracker, monitor and render listener providers.
        this.listenerBridge = new r80(2, listenerModule);
        this.inspectorProvider = sb2.b(new xc0(appConfig.K, this.engine, this.helperProvider, 1));
        this.inspectorListener = new d90(this.inspectorProvider, dispatcher, 4);
        this.measureSource = new tv0(this.consentMapProvider);
        this.measureProvider = sb2.b(new mo0(this.consentMapProvider, this.measureSource, 5));
        this.clickConsentProvider = sb2.b(new tc0(this.clickProvider, this.consentMapProvider, 6));
        // dispatcherTask wraps the shared dispatcher. queueExecutor, built from it, is the only
        // entry added to the task set with c(...).
        ra0 dispatcherTask = new ra0(dispatcher, 4);
        this.queueExecutor = new lg0(dispatcherTask, appConfig.k, 6);
        this.gateProvider = sb2.b(new c10(appConfig.o, appConfig.b0, this.engine, 2));
        this.gateMonitorProvider = sb2.b(new w80(appConfig.o, this.gateProvider, 1));
        // gateHandler is shared by loaderTask and adRequestProvider, and gateMonitorProvider is
        // also read by the server-side gate, event, hit and report nodes.
        this.gateHandler = new rh0(this.gateMonitorProvider);
        this.loaderTask = new l71(appConfig.g, this.gateHandler, appConfig.t, this.gateMonitorProvider, this.configLoaderProvider, this.engine, this.cacheProvider, appConfig.f0, 0);
        this.batchFacade = new w61(appConfig.g0, this.engine, appConfig.g, appConfig.a0);
        this.gateTask = new ug0(appConfig.o, this.engine, 3);
        // A one-entry set holding factory. The same set instance is passed to both dataSink and
        // commitFacade.
        zb2 factorySetBuilder = ac2.a(1, 0);
        factorySetBuilder.d(this.factory);
        ac2 factorySet = factorySetBuilder.e();
        this.dataSink = new ch0(dispatcher, appConfig.g, factorySet, 3);
        this.frameFacade = new me0(dispatcher, appConfig.q, appConfig.B, appConfig.h0, 1);
        this.consentTask = new mo0(this.consentMapProvider, dispatcher, 7);
        this.commitFacade = new ra0(factorySet, 3);
        oh0 contextStorage = new oh0(context);
        this.storageTask = new sa0(contextStorage, 6);
        this.configTask = new d90(appConfig.g, dispatcher, 6);
        this.measureTask = new xc0(this.measureSource, this.measureProvider, appConfig.g, 3);
        this.trackersTask = new ib0(this.trackersHolder, 5);
        this.cookieFacade = new te0(dispatcher, this.engine, appConfig.h, appConfig.b0, 1);
        this.queueTask = new v10(dispatcher, appConfig.g, 7);
        this.paintProvider = sb2.b(new sv0(appConfig.O, appConfig.g, dispatcher, 0));
        this.hookFacade = new tc0(this.paintProvider, dispatcher, 8);
        this.tokenFacade = new wm0(dispatcher, appConfig.g, appConfig.h, appConfig.J, 1);
        this.queueConfigTask = new lg0(dispatcher, appConfig.g, 8);
        this.queueHelperTask = new c3.t_2(dispatcher, 7);
        this.styleFacade = new sv0(appConfig.C, dispatcher, appConfig.g, 1);
        this.queueMapTask = new w2.u0_2(dispatcher, 6);
        this.browserTask = new w2.u0_2(appConfig.j0, 7);
        this.visibilityFacade = new tc0(dispatcher, appConfig.a0, 9);
        this.cryptoProvider = sb2.b(new dd0(appConfig.q, 5));
        this.requestTask = new c3.d_2(dispatcher, appConfig.k, this.factory, appConfig.s, this.consentMapProvider, this.engine, this.cryptoProvider, appConfig.q, appConfig.y, 1);
        this.queueUpdateTask = new uq0(dispatcher, appConfig.g, 2);
        ub2 arbitrationHolder = ub2.b(arbitration);
        this.arbitrationTask = new tf0(4, arbitrationHolder);
        lg0 mapHelperTask = new lg0(this.mapProvider, this.helperProvider, 7);
        i21 engineTask = new i21(dispatcher, appConfig.D, this.engine, this.factory, 1);
        d90 inspectorTask = new d90(dispatcher, appConfig.K, 7);
        w91 consentEngineTask = new w91(appConfig.k, this.factory, this.consentMapProvider, this.engine, appConfig.N);
        w80 engineQueueTask = new w80(dispatcher, this.engine, 6);
        kd0 queueLoaderTask = new kd0(appConfig.g, appConfig.a0, appConfig.k, dispatcher, 2);
        c3.i_2 engineConfigTask = new c3.i_2(dispatcher, this.engine, appConfig.Y, 1);
        tf0 configHelperTask = new tf0(3, appConfig.g);
        me0 engineHelperTask = new me0(appConfig.g, dispatcher, this.engine, appConfig.h, 2);
        nb0 queueSignalTask = new nb0(dispatcher, 5);
        sa1 topicsTask = new sa1(appConfig.d0, appConfig.g, dispatcher, appConfig.k, this.keySetter, this.engine, 0);
        // The sizes (37, 1) give 38 entries: queueExecutor via c, then 37 via d. appConfig.g0 and
        // appConfig.i0 are added directly from the config, and appConfig.g0 is also an input of
        // batchFacade above.
        zb2 taskSetBuilder = ac2.a(37, 1);
        taskSetBuilder.c(this.queueExecutor);
        taskSetBuilder.d(this.loaderTask);
        taskSetBuilder.d(this.batchFacade);
        taskSetBuilder.d(this.gateTask);
        taskSetBuilder.d(this.dataSink);
        taskSetBuilder.d(this.frameFacade);
        taskSetBuilder.d(this.consentTask);
        taskSetBuilder.d(this.commitFacade);
        taskSetBuilder.d(this.storageTask);
        taskSetBuilder.d(this.configTask);
        taskSetBuilder.d(this.measureTask);
        taskSetBuilder.d(this.trackersTask);
        taskSetBuilder.d(this.cookieFacade);
        taskSetBuilder.d(this.queueTask);
        taskSetBuilder.d(this.hookFacade);
        taskSetBuilder.d(this.tokenFacade);
        taskSetBuilder.d(appConfig.g0);
        taskSetBuilder.d(this.queueConfigTask);
        taskSetBuilder.d(appConfig.i0);
        taskSetBuilder.d(this.queueHelperTask);
        taskSetBuilder.d(this.styleFacade);
        taskSetBuilder.d(this.queueMapTask);
        taskSetBuilder.d(this.browserTask);
        taskSetBuilder.d(this.visibilityFacade);
        taskSetBuilder.d(this.requestTask);
        taskSetBuilder.d(this.queueUpdateTask);
        taskSetBuilder.d(this.arbitrationTask);
        taskSetBuilder.d(mapHelperTask);
        taskSetBuilder.d(engineTask);
        taskSetBuilder.d(inspectorTask);
        taskSetBuilder.d(consentEngineTask);
        taskSetBuilder.d(engineQueueTask);
        taskSetBuilder.d(queueLoaderTask);
        taskSetBuilder.d(engineConfigTask);
        taskSetBuilder.d(configHelperTask);
        taskSetBuilder.d(engineHelperTask);
        taskSetBuilder.d(queueSignalTask);
        taskSetBuilder.d(topicsTask);
        ac2 taskSet = taskSetBuilder.e();
        // taskRunner receives the full task set and is used only as an input to adTaskRunner
        // below.
        ja1 taskRunner = new ja1(appConfig.g, taskSet, this.settingsProvider, appConfig.S);
        // The session chain goes from sessionProvider to sessionListenerProvider, into a one-entry
        // set, then to sessionListenersProvider, which adTaskRunner takes as its last input.
        // sessionProvider is also read later by sessionReportProvider.
        this.sessionProvider = sb2.b(new kd0(appConfig.o, appConfig.f0, this.engine, this.helperProvider, 1));
        this.sessionListenerProvider = sb2.b(new jg0(this.sessionProvider, 0));
        zb2 sessionListenerBuilder = ac2.a(0, 1);
        sessionListenerBuilder.c(this.sessionListenerProvider);
        ac2 sessionListeners = sessionListenerBuilder.e();
        this.sessionListenersProvider = sb2.b(new dd0(sessionListeners, 1));
        // A single adTaskRunner is shared by renderTask and loaderProvider, so both paths reach
        // the same taskRunner and listeners.
        jh0 adTaskRunner = new jh0(this.clickProvider, appConfig.h, this.measureSource, this.shareSheetProvider, this.measureProvider, this.clickConsentProvider, appConfig.d0, this.mapProvider, taskRunner, this.engine, this.sessionListenersProvider);
        jz0 renderTask = new jz0(appConfig.g, adTaskRunner, this.fetchProvider, this.measurementHolder, appConfig.d0);
        // renderTaskProvider is read by renderListenerProvider and later by renderHitProvider.
        this.renderTaskProvider = sb2.b(new d90(renderTask, appConfig.d0, 5));
        this.renderListenerProvider = sb2.b(new lg0(this.renderTaskProvider, dispatcher, 5));
        // The sizes (5, 2): five entries go in through d and two, cookieStore and listenerBridge,
        // through c.
        zb2 rendererListenerBuilder = ac2.a(5, 2);
        rendererListenerBuilder.d(this.ratingRenderer);
        rendererListenerBuilder.d(this.trackerListenerProvider);
        rendererListenerBuilder.d(this.monitorListenerProvider);
        rendererListenerBuilder.c(this.cookieStore);
        rendererListenerBuilder.c(this.listenerBridge);
        rendererListenerBuilder.d(this.inspectorListener);
        rendererListenerBuilder.d(this.renderListenerProvider);
        ac2 rendererListeners = rendererListenerBuilder.e();
        // rendererSource combines listenerModule with rendererListeners. a() returns its e()
        // result, and renderPipeline also takes it as an input.
        this.rendererSource = sb2.b(new fe0(listenerModule, rendererListeners, 3));
        // contextListener is shared by adRequestProvider and recursiveRenderer.
        sh0 contextListener = new sh0(context);
        this.rendererConfigProvider = sb2.b(b0_2.q);
        this.adRequestProvider = sb2.b(new c3.d_2(this.adLoaderProvider, appConfig.h, this.gateHandler, appConfig.t, this.consentMapProvider, contextListener, this.rendererConfigProvider, appConfig.o, appConfig.O, 2));
        // A holder around this component, passed to thirdPartyAdapter, mediationAdapter,
        // rtbAdapter and firstPartyRenderer.
        ub2 componentHolder = ub2.a(this);
        zc0 thirdPartyAdapter = new zc0(this.consentMapProvider, appConfig.m, componentHolder, 5);
        // The two s41 loaders differ only in their third and fourth inputs: appConfig.r with zc0
        // here, and appConfig.n0 with yc0 below. Both go to thirdPartyRenderer.
        s41 thirdPartyLoader = new s41(this.clickProvider, appConfig.e0, appConfig.r, thirdPartyAdapter);
        yc0 mediationAdapter = new yc0(this.consentMapProvider, appConfig.m, componentHolder, 1);
        s41 mediationLoader = new s41(this.clickProvider, appConfig.e0, appConfig.n0, mediationAdapter);
        ad0 thirdPartyRenderer = new ad0(thirdPartyLoader, mediationLoader, this.engine, 1);
        y31 rtbAdapter = new y31(this.consentMapProvider, componentHolder);
        l41 rtbRequest = new l41(this.cryptoProvider, appConfig.q);
        cl rtbRenderer = new cl(this.clickProvider, appConfig.e0, rtbAdapter, rtbRequest, 3);
        // clientProvider is read only by firstPartyLoaderProvider, which firstPartyRenderer then
        // wraps.
        this.clientProvider = sb2.b(new cl(appConfig.g, appConfig.k, appConfig.m0, this.settingsProvider, 0));
        sa0 firstPartyConfig = new sa0(appConfig.w0, 3);
        this.firstPartyLoaderProvider = sb2.b(new ks0(this.consentMapProvider, appConfig.O, this.clientProvider, appConfig.h, appConfig.P, this.signalCollectorProvider, firstPartyConfig, appConfig.T));
        d11 firstPartyRenderer = new d11(this.consentMapProvider, appConfig.h, this.engine, appConfig.m, componentHolder, this.firstPartyLoaderProvider, appConfig.T, 1);
        uh0 contextSource = new uh0(context);
        al0 listenerSource = new al0(listenerModule);
        l31 recursiveRenderer = new l31(appConfig.N, contextSource, listenerSource, contextListener, this.adLoaderProvider, this.appMeasurement2);
        // The size 4 matches the four renderers registered by string key. The map goes to nb0, and
        // rendererSelector and renderPipeline both read the resulting rendererRegistryProvider.
        vb2 rendererBuilder = wb2.a(4);
        rendererBuilder.i("ThirdPartyRenderer", thirdPartyRenderer);
        rendererBuilder.i("RtbRendererRewarded", rtbRenderer);
        rendererBuilder.i("FirstPartyRenderer", firstPartyRenderer);
        rendererBuilder.i("RecursiveRenderer", recursiveRenderer);
        wb2 renderers = rendererBuilder.l();
        this.rendererRegistryProvider = sb2.b(new nb0(renderers, 1));
        // rendererSelector shares the registry, adLoaderProvider and adRequestProvider with
        // renderPipeline, and it is passed to renderPipeline as its last input.
        b31 rendererSelector = new b31(appConfig.k, this.rendererRegistryProvider, this.adLoaderProvider, this.adRequestProvider);
        t31 renderPipeline = new t31(appConfig.g, this.clickProvider, this.adLoaderProvider, this.rendererSource, this.adRequestProvider, appConfig.R, this.rendererRegistryProvider, appConfig.k, this.appMeasurement2, this.settingsProvider, rendererSelector);
        ig0 serverGateTask = new ig0(serverDataProvider, this.gateMonitorProvider, 0);
        this.trackerTaskProvider = sb2.b(new tc0(this.trackerProvider, dispatcher, 4));
        // Two d-entries, serverGateTask and trackerTaskProvider, matching ac2.a(2, 0).
        zb2 gateListenerBuilder = ac2.a(2, 0);
        gateListenerBuilder.d(serverGateTask);
        gateListenerBuilder.d(this.trackerTaskProvider);
        ac2 gateListeners = gateListenerBuilder.e();
        this.gateListenersProvider = sb2.b(new li0(1, gateListeners));
        // A holder wrapping null, passed as the seventh input of loaderProvider.
        ub2 emptyHolder = ub2.b(null);
        ow0 networkSource = new ow0(appConfig.g);
        // networkConfig is shared by networkClient and requestClient. networkClient in turn feeds
        // both networkLoader and consentClient.
        oy0 networkConfig = new oy0(appConfig.p0);
        dy0 networkClient = new dy0(appConfig.g, appConfig.o0, networkConfig, appConfig.q0, appConfig.A);
        ax0 networkLoader = new ax0(networkSource, networkClient, appConfig.A, appConfig.g, appConfig.h);
        vv0 consentSource = new vv0(this.consentMapProvider);
        qv0 consentClient = new qv0(consentSource, networkClient);
        cw0 networkAdapter = new cw0(appConfig.g, this.engine, consentClient, appConfig.k, this.fetchProvider, this.settingsProvider);
        // Unlike the wb2 builders, yb2.a() takes no size. A single "Network" key maps to
        // networkAdapter, and the map goes to adapterLoader.
        xb2 adapterBuilder = yb2.a();
        adapterBuilder.i("Network", networkAdapter);
        yb2 adapters = adapterBuilder.k();
        hg0 serverEventTask = new hg0(serverDataProvider, this.gateMonitorProvider, 0);
        this.trackerEventProvider = sb2.b(new d90(this.trackerProvider, dispatcher, 3));
        this.callbackProvider = sb2.b(new ah0(appConfig.g, this.engine, appConfig.h, appConfig.d0, appConfig.B, appConfig.A));
        this.callbackListenerProvider = sb2.b(new y80(requestModule, this.callbackProvider, 2));
        this.monitorEventProvider = sb2.b(new le0(this.cacheMonitorProvider, dispatcher, this.mapMonitorProvider, 3));
        xe0 adEventTask = new xe0(adModule, this.securityProvider);
        uk0 listenerEventTask = new uk0(listenerModule, 1);
        ng0 inspectorEventTask = new ng0(this.inspectorProvider, dispatcher, 4);
        qw0 networkEventSource = new qw0(appConfig.g, appConfig.C);
        this.networkEventProvider = sb2.b(new ng0(networkEventSource, dispatcher, 5));
        // The sizes (6, 2): adEventTask and listenerEventTask are added through c, and the six
        // others through d.
        zb2 adEventBuilder = ac2.a(6, 2);
        adEventBuilder.d(serverEventTask);
        adEventBuilder.d(this.trackerEventProvider);
        adEventBuilder.d(this.callbackListenerProvider);
        adEventBuilder.d(this.monitorEventProvider);
        adEventBuilder.c(adEventTask);
        adEventBuilder.c(listenerEventTask);
        adEventBuilder.d(inspectorEventTask);
        adEventBuilder.d(this.networkEventProvider);
        ac2 adEventSet = adEventBuilder.e();
        // adEvents is shared by adapterLoader and requestLoader, so both report through the same
        // set.
        rj0 adEvents = new rj0(adEventSet);
        sw0 adapterLoader = new sw0(adapters, adEvents);
        tx0 mediationSource = new tx0(appConfig.g, appConfig.k);
        jx0 mediationClient = new jx0(mediationSource);
        mx0 mediationLoader2 = new mx0(mediationClient, this.clickProvider);
        rx0 requestSource = new rx0(appConfig.g, appConfig.k);
        iy0 requestClient = new iy0(appConfig.g, appConfig.r0, appConfig.s0, networkConfig);
        ex0 requestExecutor = new ex0(requestSource, requestClient);
        px0 requestLoader = new px0(adEvents, requestExecutor, this.clickProvider, this.engine, appConfig.h, appConfig.A, this.settingsProvider, appConfig.g);
        // loaderProvider gathers 13 inputs: gateway, engine, clickProvider, consentSetProvider,
        // renderPipeline, gateListenersProvider, emptyHolder, networkLoader, adTaskRunner,
        // adapterLoader, appMeasurement2, mediationLoader2 and requestLoader. e() returns its
        // result.
        this.loaderProvider = sb2.b(new fg0(this.gateway, this.engine, this.clickProvider, this.consentSetProvider, renderPipeline, this.gateListenersProvider, emptyHolder, networkLoader, adTaskRunner, adapterLoader, this.appMeasurement2, mediationLoader2, requestLoader));
        // From here the final fields are single nodes built from adModule, listenerModule,
        // serverDataProvider or tracker and monitor providers. Pairs of the same type, such as
        // yk0, xk0, wk0 and vk0, differ only in their int argument.
        this.adListener = new c3.i_2(adModule, this.securityProvider);
        this.clickListener = new uk0(listenerModule, 0);
        this.serverGateListener = new fe0(serverDataProvider, this.gateMonitorProvider, 1);
        this.impressionListener = new xq0(adModule, this.securityProvider);
        this.queueListener = new li0(4, listenerModule);
        this.stateProvider = sb2.b(j_2.o);
        this.stateListener = new pb0(this.stateProvider, 2);
        this.cacheFacade = new ph0(context);
        this.hitFacade = new gg0(serverDataProvider, this.gateMonitorProvider, 0);
        this.trackerHitProvider = sb2.b(new mg0(this.trackerProvider, dispatcher, 3));
        this.hitListener = new he0(adModule, this.securityProvider, 1);
        this.listenerTask = new c3.g_2(2, listenerModule);
        this.listenerConfig = new tf0(5, listenerModule);
        this.reportFacade = new ee0(serverDataProvider, this.gateMonitorProvider, 1);
        this.trackerReportProvider = sb2.b(new v10(this.trackerProvider, dispatcher, 5));
        this.slotFacade = new ch0(adModule, this.securityProvider);
        this.openListener = new yk0(0, listenerModule);
        this.closeListener = new yk0(1, listenerModule);
        this.leaveListener = new wk0(listenerModule, 1);
        this.serverReportProvider = sb2.b(new ie0(serverDataProvider, this.gateMonitorProvider, 1));
        this.sessionReportProvider = sb2.b(new nb0(this.sessionProvider, 2));
        this.trackerClickProvider = sb2.b(new ng0(this.trackerProvider, dispatcher, 2));
        this.monitorClickProvider = sb2.b(new e10(this.cacheMonitorProvider, dispatcher, this.mapMonitorProvider, 3));
        this.paintFacade = new sv0(adModule, this.securityProvider);
        this.rewardListener = new zk0(0, listenerModule);
        this.videoListener = new vk0(listenerModule, 0);
        this.renderHitProvider = sb2.b(new mg0(this.renderTaskProvider, dispatcher, 4));
        rl0 adVideoListener = new rl0(adModule, this.securityProvider);
        vk0 listenerVideoListener = new vk0(listenerModule, 1);
        // Two c-entries, matching ac2.a(0, 2). The set is wrapped by c3.t_2 into
        // videoListenersProvider.
        zb2 videoListenerBuilder = ac2.a(0, 2);
        videoListenerBuilder.c(adVideoListener);
        videoListenerBuilder.c(listenerVideoListener);
        ac2 videoListeners = videoListenerBuilder.e();
        this.videoListenersProvider = sb2.b(new c3.t_2(videoListeners, 4));
        this.startListener = new wk0(listenerModule, 0);
        this.emptyListener = new cl0();
        this.completeListener = new c3.f_2(3, listenerModule);
        a90 listenerEvent = new a90(2, listenerModule);
        // A one-entry set holding listenerEvent, matching ac2.a(0, 1), and wrapped by sa0 into
        // adEventListenersProvider.
        zb2 adEventListenerBuilder = ac2.a(0, 1);
        adEventListenerBuilder.c(listenerEvent);
        ac2 adEventListeners = adEventListenerBuilder.e();
        this.adEventListenersProvider = sb2.b(new sa0(adEventListeners, 4));
        this.pauseListener = new xk0(1, listenerModule);
        this.resumeListener = new xk0(0, listenerModule);
    }

    /**
     * Reads field b of the stored context and passes it to l_2.D before returning that same value.
     */
    @Override
    public final kf1 h() {
        kf1 paymentStatus = this.context.b;
        l_2.D(paymentStatus);
        return paymentStatus;
    }

    /**
     * Returns rendererSource's e() result, cast to ai0. A result of another type would throw
     * ClassCastException here.
     */
    @Override
    public final ai0 a() {
        return (ai0) this.rendererSource.e();
    }

    /**
     * Builds a new ha0 on every call from appConfig, selfRef and the two arguments. Nothing is
     * cached between calls.
     */
    @Override
    public final ha0 b(ts closeListener, xr0 adsListener) {
        return new ha0(this.appConfig, this.selfRef, closeListener, adsListener);
    }

    /**
     * Returns field o of listenerModule directly, without going through any provider built in the
     * constructor.
     */
    @Override
    public final yd1 d() {
        return this.listenerModule.o;
    }

    /**
     * Returns loaderProvider's e() result, cast to eg0. That node holds the 13 inputs gathered at
     * the end of the constructor.
     */
    @Override
    public final eg0 e() {
        return (eg0) this.loaderProvider.e();
    }

    /**
     * Returns settingsProvider's e() result, cast to gi1. It is the same wrapper the constructor
     * passed to gateway, taskRunner, renderPipeline and the network loaders.
     */
    @Override
    public final gi1 f() {
        return (gi1) this.settingsProvider.e();
    }
}
