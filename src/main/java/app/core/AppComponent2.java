/*
 * Wires an application-wide object graph: the constructor builds several dozen providers in
 * dependency order, wraps each with ScopedProviders.of, and hands each factory only providers,
 * config sources and module sources that already exist. Config supplies external sources, modules
 * supplies module-contributed entries and sets, and locator supplies bindings, listeners and
 * endpoints. No get() call appears in the constructor; values are only pulled out in the accessor
 * methods. engineConfig combines many provider values with appContext into an EngineConfig, while
 * the other accessors return one provider's value or bundle several together.
 */
package app.core;

import android.content.Context;

import factory.CryptoFactory;
import factory.IndexedFactory;
import options.EngineOptions;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

/**
 * Overrides engineConfig, commandHandler and onboardingState from ComponentBase and adds options,
 * appState, summaryBundle and detailBundle as extra accessors over the same providers.
 */
public final class AppComponent2 extends ComponentBase {

    public final ComponentConfig config;
    public final ModuleSet modules;
    /**
     * Created inside the constructor, unlike holder; it feeds sessionProvider, cookieProvider and
     * a BridgeFactory inside deviceProvider.
     */
    public final ProviderHolder holderSource;
    /**
     * The caller's holder; it is passed to no factory and is read only for its count in
     * engineConfig.
     */
    public final ProviderHolder holder;
    public final AppContext appContext;
    public final ServiceLocator locator;
    /**
     * Created per component and used only by pushProvider.
     */
    public final SubscriptionList subscriptions;
    /**
     * Created per component and used only by linkProvider.
     */
    public final EventBus eventBus;
    /**
     * Wraps appContext and is shared by many factories, among them page cache, store, request,
     * api, ad, interceptor, dispatcher, account, storage, link and log.
     */
    public final Registry registry;
    /**
     * Provider fields are raw, so every accessor casts the result of get(); a type mismatch
     * surfaces only at that cast as a ClassCastException.
     */
    public final Provider pageCacheProvider;
    public final Provider sessionProvider;
    public final Provider stateProvider;
    public final Provider storeProvider;
    public final Provider profileProvider;
    public final Provider tokenProvider;
    public final Provider themeProvider;
    public final Provider settingsProvider;
    public final Provider dataSourceProvider;
    public final Provider optionsProvider;
    public final Provider loggerProvider;
    public final Provider clientProvider;
    public final Provider clockProvider;
    public final Provider idGeneratorProvider;
    public final Provider headerProvider;
    public final Provider requestProvider;
    public final Provider apiProvider;
    public final Provider adProvider;
    public final Provider adLoaderProvider;
    public final Provider adCacheProvider;
    public final Provider adManagerProvider;
    public final Provider analyticsProvider;
    public final Provider crashProvider;
    public final Provider interceptorProvider;
    public final Provider networkProvider;
    public final Provider dispatcherProvider;
    public final Provider commandProvider;
    public final Provider accountProvider;
    public final Provider localeProvider;
    public final Provider preferenceProvider;
    public final Provider rewardProvider;
    public final Provider bannerProvider;
    public final Provider inboxProvider;
    public final Provider notificationProvider;
    public final Provider navigationProvider;
    public final Provider storageProvider;
    public final Provider featureProvider;
    public final Provider flagsProvider;
    public final Provider permissionProvider;
    public final Provider cookieProvider;
    public final Provider cryptoProvider;
    public final Provider clipboardProvider;
    public final Provider themeSourceProvider;
    public final Provider deviceProvider;
    public final Provider debugProvider;
    public final Provider exportProvider;
    public final Provider importProvider;
    public final Provider shareProvider;
    public final Provider storeStateProvider;
    public final Provider dialogProvider;
    public final Provider reportProvider;
    public final Provider mediaProvider;
    public final Provider logProvider;
    public final Provider linkProvider;
    public final Provider pushProvider;
    public final Provider pricingProvider;
    public final Provider appStateProvider;
    public final Provider weatherProvider;
    public final Provider lifecycleProvider;
    public final Provider onboardingProvider;

    /**
     * Parameters and the internally owned holderSource, subscriptions, eventBus and registry are
     * set first because later factories take them as arguments. The order of the provider
     * assignments is a dependency order: a line moved above the provider it names directly would
     * not compile, and one reading the field through this would pass null.
     */
    public AppComponent2(ComponentConfig config, ModuleSet modules, AppContext appContext, ServiceLocator serviceLocator, ProviderHolder holder) {
        this.config = config;
        this.modules = modules;
        this.holderSource = new ProviderHolder(5);
        this.appContext = appContext;
        this.locator = serviceLocator;
        this.holder = holder;
        this.subscriptions = new SubscriptionList();
        this.eventBus = new EventBus();
        this.registry = new Registry(appContext);
        this.pageCacheProvider = ScopedProviders.of(new PageCacheFactory(modules.contextProvider, this.registry, config.pageSource,4));
        // The session factory combines the internal holderSource with the page cache built just
        // above.
        this.sessionProvider = ScopedProviders.of(new SessionFactory(this.holderSource, this.pageCacheProvider, 0));
        this.stateProvider = ScopedProviders.of(new StateFactory(config.stateSource, 2));
        this.storeProvider = ScopedProviders.of(new StoreFactory(this.registry, 0));
        // The chain store, then profile, then token, then theme, then settings must stay in this
        // order, since each factory receives the providers before it.
        this.profileProvider = ScopedProviders.of(new ProfileFactory(config.appInfoSource, this.storeProvider, Base64Utils.codec, 0));
        this.tokenProvider = ScopedProviders.of(new TokenFactory(config.executorSource, this.profileProvider, 0));
        this.themeProvider = ScopedProviders.of(new ThemeFactory(this.profileProvider, this.stateProvider, Checks.themeBinding, 0));
        // Settings joins state, token and theme with the config's metrics and output sources;
        // network and media reuse settings together with store further down.
        this.settingsProvider = ScopedProviders.of(new SettingsFactory(this.stateProvider, this.tokenProvider, config.metricsProvider, this.themeProvider, config.outputProvider, 0));
        // PageCacheFactory is built three times with different argument sets: here over settings
        // and store, at the top over the context provider, and again for adManagerProvider over
        // the ad loader and cache.
        this.dataSourceProvider = ScopedProviders.of(new PageCacheFactory(this.settingsProvider, CoreBindings.dispatcher, this.storeProvider, 1));
        int setMarker = ProviderSet.marker;
        // The ProviderSet takes two lists; here the first holds only sessionProvider and the
        // second holds the two module option sources plus dataSourceProvider. The same two-list
        // shape recurs in every ProviderSet below.
        this.optionsProvider = ScopedProviders.of(new OptionsFactory(new ProviderSet(
                Collections.singletonList(this.sessionProvider),
                Arrays.asList(modules.baseOptions, modules.extraOptions, this.dataSourceProvider)
        ), 1));
        // Built from the shared CoreBindings.loggerFactory; its value is cast to ClientService in
        // engineConfig, and it also feeds client, analytics, crash, banner, flags, themeSource and
        // share.
        this.loggerProvider = ScopedProviders.of(CoreBindings.loggerFactory);
        this.clientProvider = ScopedProviders.of(new ClientFactory(this.loggerProvider, config.metricsProvider, 2));
        // Both context helpers stay local; contextResources is shared by the api, ad loader and ad
        // cache factories, requestContext only by the request factory.
        ContextResourceProvider contextResources = new ContextResourceProvider(appContext);
        RequestContextProvider requestContext = new RequestContextProvider(appContext);
        this.clockProvider = ScopedProviders.of(new ClockFactory(config.executorSource, 3));
        this.idGeneratorProvider = ScopedProviders.of(IdGenerators.factory);
        // The header provider depends on clock and idGenerator, and headerProvider and
        // idGeneratorProvider are also passed straight into appStateProvider.
        this.headerProvider = ScopedProviders.of(new HeaderFactory(config.executorSource, config.headerSource, this.clockProvider, this.idGeneratorProvider, config.headerExtrasProvider, config.keyProvider));
        this.requestProvider = ScopedProviders.of(new RequestFactory(config.requestConfigProvider, config.requestPolicyProvider, this.registry, requestContext, this.headerProvider, modules.storeSource, 1));
        // locatorFactory is used only by the api factory, while locatorBinding is reused by
        // dispatcherProvider.
        IndexedFactory locatorFactory = new IndexedFactory(3, locator);
        LocatorBinding locatorBinding = new LocatorBinding(locator);
        // The api factory has the widest argument list in this constructor, and apiProvider is in
        // turn wrapped by inline factories inside the command, preference, navigation, crypto and
        // report sets.
        this.apiProvider = ScopedProviders.of(new ApiFactory(config.executorSource, config.metricsProvider, config.keyProvider, contextResources, this.registry, modules.apiDefaults, this.requestProvider, locatorFactory, locatorBinding, config.observerProvider, modules.apiOverrides, config.apiConfigSource, modules.storeSource, modules.apiBinding));
        this.adProvider = ScopedProviders.of(new AdFactory(this.registry, config.adSource, 1));
        this.adLoaderProvider = ScopedProviders.of(new AdLoaderFactory(config.executorSource, config.adDataProvider, config.serverProvider, contextResources, this.registry, config.requestConfigProvider, 1));
        this.adCacheProvider = ScopedProviders.of(new AdCacheFactory(config.executorSource, config.adDataProvider, contextResources, this.registry, config.requestConfigProvider, config.socketProvider, modules.cacheSource));
        // Combines the ad loader and ad cache; the same pair with CoreBindings.dispatcher also
        // feeds reward, export and dialog.
        this.adManagerProvider = ScopedProviders.of(new PageCacheFactory(adLoaderProvider,CoreBindings.dispatcher,adCacheProvider, 3));
        this.analyticsProvider = ScopedProviders.of(new AnalyticsFactory(loggerProvider, config.metricsProvider, 1));
        this.crashProvider = ScopedProviders.of(new CrashFactory(loggerProvider, config.metricsProvider, 2));
        // Crash output is grouped with modules.interceptorSets; the CrashFactory built inline in
        // commandProvider wraps this interceptor provider in turn.
        this.interceptorProvider = ScopedProviders.of(new InterceptorFactory(new ProviderSet(Arrays.asList(crashProvider), Arrays.asList(modules.interceptorSets)), this.registry, 3));
        this.networkProvider = ScopedProviders.of(new NetworkFactory(settingsProvider, CoreBindings.dispatcher, storeProvider, 0));
        this.dispatcherProvider = ScopedProviders.of(new DispatcherFactory(config.executorSource, locatorBinding, this.registry, config.appInfoSource, DispatcherBindings.background, 0));
        // Unlike the other sets, three of the first list's members are factories built inline
        // rather than scoped fields, so they are reachable only through commandProvider; the
        // second list adds module sets and networkProvider.
        this.commandProvider = ScopedProviders.of(new CommandFactory(0, new ProviderSet(
                Arrays.asList(modules.commandEntries, modules.commandExtras,
                        adManagerProvider, analyticsProvider,
                        new CrashFactory(interceptorProvider, CoreBindings.dispatcher, 0),
                        new ThemeSourceFactory(apiProvider, CoreBindings.dispatcher, 0),
                        new DispatcherBridgeFactory(locator, dispatcherProvider, 2)),
                Arrays.asList(modules.commandSets, modules.commandExtraSets, networkProvider)
        )));
        // accountProvider depends on commandProvider, so commands must already exist; account
        // later feeds bridge factories in preference, import, report and log.
        this.accountProvider = ScopedProviders.of(new AccountFactory(commandProvider, this.registry, config.keyProvider, CoreBindings.dispatcher, new AccountContextProvider(appContext), 0));
        // AccountFactory is reused here with a different argument set, built on a LocaleSource
        // over the executor and module environment.
        this.localeProvider = ScopedProviders.of(new AccountFactory(new LocaleSource(config.executorSource, modules.environment),config.executorSource,config.localeSourceProvider,new LocaleLocatorBinding(locator),DispatcherBindings.background, 1));
        // The first list mixes module entries, clientProvider and three inline factories over api,
        // ad and locale; the second adds module sets and an account bridge.
        this.preferenceProvider = ScopedProviders.of(new PreferenceFactory(new ProviderSet(
                Arrays.asList(modules.preferenceEntries, clientProvider,
                        new AnalyticsFactory(apiProvider, CoreBindings.dispatcher, 0),
                        new TokenFactory(adProvider, CoreBindings.dispatcher, 3),
                        new PushFactory(locator, localeProvider, CoreBindings.dispatcher, 1)),
                Arrays.asList(modules.preferenceSets, modules.preferenceExtraSets, new AccountBridgeFactory(locator, accountProvider, 1))
        ), 3));
        this.rewardProvider = ScopedProviders.of(new RewardFactory(adLoaderProvider, CoreBindings.dispatcher, adCacheProvider, 1));
        this.bannerProvider = ScopedProviders.of(new BannerFactory(loggerProvider, config.metricsProvider, 0));
        // Inbox then notification must precede navigationProvider, whose second list includes
        // notificationProvider.
        this.inboxProvider = ScopedProviders.of(new CrashFactory(config.inboxSource, modules.environment, 1));
        this.notificationProvider = ScopedProviders.of(new NotificationFactory(inboxProvider, CoreBindings.dispatcher, 1));
        // PreferenceFactory is reused for navigation and again for features, each over its own
        // ProviderSet.
        this.navigationProvider = ScopedProviders.of(new PreferenceFactory(new ProviderSet(
                Arrays.asList(modules.navigationEntries, modules.navigationExtras,
                        rewardProvider, bannerProvider,
                        new ShareFactory(apiProvider, CoreBindings.dispatcher, 0)),
                Arrays.asList(modules.navigationSets, modules.navigationExtraSets, notificationProvider)
        ), 2));
        // Storage is built before featureProvider, which wraps it in an inline InterceptorFactory.
        this.storageProvider = ScopedProviders.of(new NotificationFactory(this.registry, config.requestPolicyProvider, 2));
        this.featureProvider = ScopedProviders.of(new PreferenceFactory(
                new ProviderSet(Collections.singletonList(
                        new InterceptorFactory(storageProvider, CoreBindings.dispatcher, 2)),
                        Collections.singletonList(modules.featureSets)
                ),
                4
        ));
        this.flagsProvider = ScopedProviders.of(new FlagsFactory(loggerProvider, config.metricsProvider, 0));
        // Permissions combine flagsProvider with modules.permissionSets.
        this.permissionProvider = ScopedProviders.of(new PermissionFactory(2, new ProviderSet(Collections.singletonList(flagsProvider), Collections.singletonList(modules.permissionSets))));
        this.cookieProvider = ScopedProviders.of(new CookieFactory(this.holderSource, this.pageCacheProvider, 0));
        // The first list holds four module entry groups, cookieProvider and three inline factories
        // over api, dispatcher and context; the second holds four module set groups.
        this.cryptoProvider = ScopedProviders.of(new CryptoFactory(
                new ProviderSet(Arrays.asList(
                        modules.cryptoEntries, modules.cryptoExtras, modules.cryptoDefaults, modules.cryptoFallbacks,
                        cookieProvider, new AdFactory(apiProvider, CoreBindings.dispatcher, 2),
                        new BridgeFactory(this.locator, this.dispatcherProvider, 4),
                        new ContextBridgeFactory(this.locator, modules.contextProvider, config.appInfoSource, this.registry, modules.environment, 0)
                ), Arrays.asList(modules.cryptoSets, modules.cryptoExtraSets, modules.cryptoDefaultSets, modules.cryptoFallbackSets)),
                3
        ));
        // Takes preferenceProvider directly rather than through a ProviderSet.
        this.clipboardProvider = ScopedProviders.of(new PermissionFactory(0, preferenceProvider));
        this.themeSourceProvider = ScopedProviders.of(new ThemeSourceFactory(loggerProvider, config.metricsProvider, 1));
        // Device combines an inline bridge over holderSource and clipboard, themeSourceProvider
        // and a dispatcher bridge, plus modules.deviceSets.
        this.deviceProvider = ScopedProviders.of(new DeviceFactory(
                new ProviderSet(Arrays.asList(
                        new BridgeFactory(holderSource, clipboardProvider, 2), themeSourceProvider,
                        new DeviceBridgeFactory(locator, dispatcherProvider, 1)
                ),Collections.singletonList(modules.deviceSets)),
                1
        ));
        // The first list is empty, so the debug value is fed only by modules.debugSets.
        this.debugProvider = ScopedProviders.of(new DebugFactory(
                new ProviderSet(Collections.emptyList(),Collections.singletonList(modules.debugSets))
        ));
        this.exportProvider = ScopedProviders.of(new ProfileFactory(adLoaderProvider, CoreBindings.dispatcher, adCacheProvider, 2));
        // Import groups the export provider with an inline bridge over accountProvider.
        this.importProvider = ScopedProviders.of(new PermissionFactory(1, new ProviderSet(Collections.singletonList(exportProvider), Collections.singletonList(new ImportBridgeFactory(locator, accountProvider, 4)))));
        this.shareProvider = ScopedProviders.of(new ShareFactory(loggerProvider, config.metricsProvider, 1));
        this.storeStateProvider = ScopedProviders.of(new NotificationFactory(config.executorSource, modules.storeSource, 3));
        this.dialogProvider = ScopedProviders.of(new DialogFactory(adLoaderProvider, CoreBindings.dispatcher, adCacheProvider, 0));
        // The report factory takes two ProviderSets: a wrapped set of share, api and store-state
        // sources plus module report sets, and a set holding only dialogProvider with an empty
        // second list.
        this.reportProvider = ScopedProviders.of(new ReportFactory(
                new ReportSetFactory(new ProviderSet(Arrays.asList(shareProvider, new TokenFactory(apiProvider, CoreBindings.dispatcher, 1), new ShareBridgeFactory(locator, storeStateProvider, 1)),Arrays.asList(modules.reportSets, new CookieFactory(locator, accountProvider, 1)))),
                new ProviderSet(Collections.singletonList(dialogProvider), Collections.emptyList()),
                CoreBindings.dispatcher,
                config.keyProvider,
                0
        ));
        this.mediaProvider = ScopedProviders.of(new MediaFactory(settingsProvider, CoreBindings.dispatcher, storeProvider, 1));
        // With an empty first list, logging is fed by modules.logSets, mediaProvider and an
        // account bridge.
        this.logProvider = ScopedProviders.of(new LogFactory(modules.contextProvider, new ProviderSet(
                Collections.emptyList(),
                Arrays.asList(
                        modules.logSets, mediaProvider, new LogBridgeFactory(locator, accountProvider, 1)
                )
        ), this.registry));
        // SettingsFactory is reused here with a different argument set; link is the only consumer
        // of eventBus and must precede pushProvider, which takes it.
        this.linkProvider = ScopedProviders.of(new SettingsFactory(this.eventBus, modules.contextProvider, config.appInfoSource, this.registry, config.linkFactory));
        this.pushProvider = ScopedProviders.of(new PushFactory(this.subscriptions, modules.contextProvider, linkProvider, 0));
        this.pricingProvider = ScopedProviders.of(new OptionsFactory(new ProviderSet(
                Collections.singletonList(new SessionFactory(locator, config.metricsProvider, 1)),
                Collections.singletonList(modules.pricingSets)
        ), 2));
        // Built late because it takes nineteen arguments, among them navigation, preference,
        // device, log, settings, push, link, pricing, permission, header and idGenerator from this
        // class, plus config and module sources.
        this.appStateProvider = ScopedProviders.of(new AppStateFactory(
                navigationProvider,
                preferenceProvider,
                modules.appStateSource,
                deviceProvider,
                modules.moduleStateProvider,
                config.metricsProvider,
                logProvider,
                settingsProvider,
                pushProvider,
                linkProvider,
                config.observerProvider,
                pricingProvider,
                config.requestConfigProvider,
                config.requestPolicyProvider,
                config.serverProvider,
                config.socketProvider,
                permissionProvider,
                headerProvider,
                idGeneratorProvider
        ));
        // weather reads from optionsProvider; it then feeds lifecycle, and lifecycle with device
        // feeds onboardingProvider, the last assignment.
        this.weatherProvider = ScopedProviders.of(new CryptoFactory(optionsProvider, 5));
        this.lifecycleProvider = ScopedProviders.of(new LifecycleFactory(1, new ProviderSet(
                Collections.singletonList(new LifecycleBridgeFactory(locator, this.storeStateProvider, 1)),
                Collections.singletonList(new WeatherBridgeFactory(weatherProvider, 3))
        )));
        this.onboardingProvider = ScopedProviders.of(new ShareFactory(deviceProvider, lifecycleProvider, 2));
    }

    /**
     * Each call reads appContext and calls get() on many providers again, then returns a new
     * EngineConfig; nothing is stored on this component. appContext.platform and
     * appContext.executor are each read twice, and every read passes Checks.requireNonNull before
     * use.
     */
    @Override
    public final EngineConfig engineConfig() {
        BackgroundExecutor executorService = (BackgroundExecutor) appContext.executor;
        Checks.requireNonNull(executorService);
        Platform os = (Platform) appContext.platform;
        Checks.requireNonNull(os);
        OptionSet preferences = (OptionSet) optionsProvider.get();
        CryptoState crypto = (CryptoState) cryptoProvider.get();
        MemoryInfo memory = modules.core.memory;
        Platform osCopy = (Platform) appContext.platform;
        Checks.requireNonNull(osCopy);
        String appTitle =(String)appContext.title;
        // AppInfo uses the second platform read plus the title, version, details() and app name
        // from the module providers.
        AppInfo appInfo = new AppInfo(osCopy, appTitle,(VersionInfo)modules.versionProvider.get(),appContext.details(),(String)modules.appNameProvider.get());
        ClientService httpClient = (ClientService) loggerProvider.get();
        int frozenSetMarker = FrozenSet.marker;
        // The module set starts from modules.core.defaultEntries and adds moduleService, the only
        // entry given an explicit PRIMARY priority, before build() freezes it.
        FrozenSetBuilder modulesBuilder = new FrozenSetBuilder(2);
        modulesBuilder.addAll(modules.core.defaultEntries);
        ModuleService moduleService = (ModuleService) modules.moduleServiceProvider.get();
        Priority primary = Priorities.PRIMARY;
        Checks.requireNonNull(primary);
        modulesBuilder.add(new PrioritizedEntry(moduleService, primary));
        FrozenSet modulesList = modulesBuilder.build();
        ExtraOptions extraOptions = new ExtraOptions(modulesList);
        EngineOptions options = new EngineOptions(
                executorService,
                os,
                preferences,
                crypto,
                memory,
                appInfo,
                httpClient,
                extraOptions
        );
        Context context = (Context) modules.contextProvider.get();
        MemoryUnit memoryUnit = locator.memoryUnit;
        int holderCount = holder.count;
        ServerBinding smtpServer = (ServerBinding) config.serverProvider.get();
        BackgroundExecutor executorServiceCopy = (BackgroundExecutor) appContext.executor;
        Checks.requireNonNull(executorServiceCopy);
        SocketBinding emailSocketFactory = (SocketBinding) config.socketProvider.get();
        // The engine link joins the config's server binding, the second executor read and the
        // config's socket binding.
        EngineLink emailEngine = new EngineLink(smtpServer, executorServiceCopy, emailSocketFactory);
        LocatorEndpoint mailer = locator.endpoint;
        // Listeners are whatever the locator returns for the current account state, null-checked
        // before addAll, plus localeState and storeState, both tagged SECONDARY.
        FrozenSetBuilder listenerBuilder = new FrozenSetBuilder(3);
        AccountState accountState = (AccountState) accountProvider.get();
        Set accountListeners = locator.listenersFor(accountState);
        Checks.requireNonNull(accountListeners);
        listenerBuilder.addAll(accountListeners);
        LocaleState localeState = (LocaleState) localeProvider.get();
        Priority secondary = Priorities.SECONDARY;
        listenerBuilder.add(new PrioritizedEntry(localeState, secondary));
        StoreState storeState = (StoreState) storeStateProvider.get();
        listenerBuilder.add(new PrioritizedEntry(storeState, secondary));
        FrozenSet listeners = listenerBuilder.build();
        SubscriptionHandler subscriptionHandler = new SubscriptionHandler(listeners);
        ReportBuilder builder = (ReportBuilder) reportProvider.get();
        // The formatter is taken from a field of the FormatterHolder, not the holder itself.
        OutputFormatter formatter = ((FormatterHolder) config.formatterProvider.get()).formatter;
        return new EngineConfig(
                options,
                context,
                memoryUnit,
                holderCount,
                emailEngine,
                mailer,
                subscriptionHandler,
                builder,
                formatter
        );
    }

    @Override
    public final CommandHandler commandHandler() {
        return (CommandHandler) commandProvider.get();
    }

    @Override
    public final OnboardingState onboardingState() {
        return (OnboardingState) onboardingProvider.get();
    }

    public final OptionSet options() {
        return (OptionSet) this.optionsProvider.get();
    }

    public final AppState appState() {
        return (AppState) this.appStateProvider.get();
    }

    /**
     * Gathers the same ten values, in the same order, as detailBundle, calling get() on each
     * provider again every time.
     */
    public final SummaryBundle summaryBundle() {
        Page page = (Page) this.navigationProvider.get();
        return new SummaryBundle(
                page,
                (PermissionState) this.permissionProvider.get(),
                (CommandHandler) this.commandProvider.get(),
                (PreferenceState) this.preferenceProvider.get(),
                (CryptoState) this.cryptoProvider.get(),
                (ModuleState) this.modules.moduleStateProvider.get(),
                (DeviceState) this.deviceProvider.get(),
                (DebugState) this.debugProvider.get(),
                (ImportState) this.importProvider.get(),
                (ReportBuilder) this.reportProvider.get()
        );
    }

    public final DetailBundle detailBundle() {
        Page page = (Page) this.navigationProvider.get();
        return new DetailBundle(
                page,
                (PermissionState) this.permissionProvider.get(),
                (CommandHandler) this.commandProvider.get(),
                (PreferenceState) this.preferenceProvider.get(),
                (CryptoState) this.cryptoProvider.get(),
                (ModuleState) this.modules.moduleStateProvider.get(),
                (DeviceState) this.deviceProvider.get(),
                (DebugState) this.debugProvider.get(),
                (ImportState) this.importProvider.get(),
                (ReportBuilder) this.reportProvider.get()
        );
    }
}
