/*
 * Each get pulls a value from the provider, casts it to ResultSource and wraps it in a new
 * ResultHandler.
 */
package app.core;

public final class ResultHandlerFactory implements InstanceFactory {
    public final InstanceSource provider;

    public ResultHandlerFactory(BoundSource provider) { this.provider = provider; }

    @Override
    public final Object get() {
        ResultSource provided = (ResultSource) provider.get();
        return new ResultHandler(provided);
    }
}
