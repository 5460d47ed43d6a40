/*
 * Re-enters PluginRepositoryImpl.setPluginState with itself as continuation, passing null and 0
 * for the other arguments, after storing the resumed value and setting label's sign bit.
 */
package app.data.repository;

public final class RefreshPluginsContinuation extends P2.c_2 {
    public int label;
    public Object result;
    public final PluginRepositoryImpl repository;

    public RefreshPluginsContinuation(PluginRepositoryImpl repository, P2.c_2 continuationImpl) {
        super(continuationImpl);
        this.repository = repository;
    }

    @Override
    public final Object h(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        result = repository.setPluginState(null, 0, this);

        // A COROUTINE_SUSPENDED return passes up unchanged; other values are wrapped in J2.i.
        return (result == O2.a_2.COROUTINE_SUSPENDED) ? result : new J2.i(result);
    }
}
