/*
 * Ignores its argument, pauses the held fragment and returns whatever the result source gives.
 * When the config is enabled, a transition is begun and then stopped before the pause; otherwise
 * it is only stopped.
 */
package app.core;

public final class LifecycleFunction implements Function {

    public final Fragment fragment;
    public final Config config;
    public final ResultSource resultSource;

    public LifecycleFunction(FragmentHolder fragmentHolder,
            Config config,
            ResultSource resultSource) {
        this.fragment = fragmentHolder;
        this.config = config;
        this.resultSource = resultSource;
    }

    @Override
    public final Object apply(final Object ignore) {
        final var f = fragment;
        if (this.config.enabled) f.beginTransition();
        f.stopTransition();
        f.onPause();
        return resultSource.getResult();
    }
}
