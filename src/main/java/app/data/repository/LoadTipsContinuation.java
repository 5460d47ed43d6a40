/*
 * Re-enters TipRepositoryImpl.reSaveTipIfNeeded with itself as continuation, after storing the
 * resumed value and setting label's sign bit; unlike its siblings it returns that call's value
 * unwrapped.
 */
package app.data.repository;

public final class LoadTipsContinuation extends P2.c_2 {
    public int label;
    public Object result;
    public final TipRepositoryImpl repository;

    public LoadTipsContinuation(TipRepositoryImpl tipRepositoryImpl, P2.c_2 continuationImpl) {
        super(continuationImpl);
        this.repository = tipRepositoryImpl;
    }

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;

        return TipRepositoryImpl.reSaveTipIfNeeded(repository, this);
    }
}
