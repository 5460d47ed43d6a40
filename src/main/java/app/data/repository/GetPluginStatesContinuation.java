/*
 * Re-enters PluginRepositoryImpl.refreshStates with itself as continuation, after storing the
 * resumed value in result and setting label's sign bit.
 */
package app.data.repository;

public final class GetPluginStatesContinuation extends P2.c_2 {
    public int label;
    public Object result;
    public final PluginRepositoryImpl repository;

    public GetPluginStatesContinuation(PluginRepositoryImpl repository,
                                       P2.c_2 continuationImpl) {
        super(continuationImpl);
        this.repository = repository;
    }

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;

        Object localObj = repository.refreshStates(this);

        // A COROUTINE_SUSPENDED return is passed up as is; anything else is wrapped in J2.i.
        return (localObj == O2.a_2.COROUTINE_SUSPENDED) ? localObj : new J2.i(localObj);
    }
}
