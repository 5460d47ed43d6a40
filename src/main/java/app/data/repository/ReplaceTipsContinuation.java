/*
 * Re-enters TipRepositoryImpl.hasTipById with itself as continuation and null for the other
 * argument, after storing the resumed value and setting label's sign bit.
 */
package app.data.repository;

public final class ReplaceTipsContinuation extends P2.c_2 {
    public int label;
    public Object result;
    public final TipRepositoryImpl repository;

    public ReplaceTipsContinuation(TipRepositoryImpl tipRepositoryImpl, P2.c_2 continuationImpl) {
        super(continuationImpl);
        this.repository = tipRepositoryImpl;
    }

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;

        Object object = repository.hasTipById(null, this);

        // A COROUTINE_SUSPENDED return passes up unchanged; other values are wrapped in J2.i.
        return object == O2.a_2.COROUTINE_SUSPENDED ? object : new J2.i(object);
    }
}
