/*
 * Assembles a new SessionImpl from six providers each time get() is called. Nothing is cached, so
 * every call looks up the providers again and returns a new session.
 */
package app.core;

public final class SessionFactory implements Provider2 {
    public final Provider configProvider;
    public final Provider cacheProvider;
    public final Provider clockProvider;
    public final Provider locationProvider;
    public final Provider scanProvider;
    public final Provider storageProvider;

    public SessionFactory(ConfigProvider configProvider,
            CacheHolder cacheHolder,
            ClockHolder clockHolder,
            LocationHolder locationHolder,
            Provider scanProvider,
            Provider storageProvider) {
        this.configProvider = configProvider;
        this.cacheProvider = cacheHolder;
        this.clockProvider = clockHolder;
        this.locationProvider = locationHolder;
        this.scanProvider = scanProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        // Config, scanner and storage come from each provider's get(). Cache, clock and location
        // are read directly from the holder objects passed to the constructor, whose parameter
        // types make these casts hold.
        final var config = (AppConfig) configProvider.get();
        final var cache = ((CacheHolder) cacheProvider).cache;
        final var clock = ((ClockHolder) clockProvider).clock();
        final var location = ((LocationHolder) locationProvider).location;
        final var scanner = (Scanner) scanProvider.get();
        final var storage = (Storage) storageProvider.get();
        return new SessionImpl(
                config,
                cache,
                clock,
                location,
                scanner,
                storage);
    }
}
