/*
 * Re-enters TipRepositoryImpl.fetchTips with itself as continuation, after storing the resumed
 * value in result and setting label's sign bit.
 */
package app.data.repository;

public final class GetTipsContinuation extends P2.c_2 {
    public int label;
    public Object result;
    public final TipRepositoryImpl repository;

    public GetTipsContinuation(TipRepositoryImpl tipRepositoryImpl, P2.c_2 continuationImpl) {
        super(continuationImpl);
        this.repository = tipRepositoryImpl;
    }

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;

        Object object = repository.fetchTips(this);

        // A COROUTINE_SUSPENDED return passes up unchanged; other values are wrapped in J2.i.
        return object == O2.a_2.COROUTINE_SUSPENDED ? object : new J2.i(object);
    }
}
