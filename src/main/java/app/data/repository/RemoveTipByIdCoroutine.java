/*
 * Removes the stored tips that a kind-0 TipPredicate matches on tipId. It turns the loaded tips
 * into an ArrayList, filters it with K2.s_2.c0 and writes the list back only when that reports a
 * removal. The removed flag, or a logged n2.b_2.j value from the exception, is wrapped in J2.i; c
 * copies the task onto a new continuation and k runs the copy.
 */
package app.data.repository;

import app.toolbar.AppLog;

import java.util.ArrayList;

public final class RemoveTipByIdCoroutine extends P2.g_2 implements V2.c_2 {
    public final TipRepositoryImpl repository;
    public final String tipId;

    public RemoveTipByIdCoroutine(TipRepositoryImpl tipRepositoryImpl, String str,
                                  N2.d_2 continuationImpl) {
        super(2, continuationImpl);
        this.repository = tipRepositoryImpl;
        this.tipId = str;
    }

    @Override
    public final N2.d_2 c(N2.d_2 continuation, Object obj) {
        return new RemoveTipByIdCoroutine(repository, tipId, continuation);
    }

    @Override
    public final Object h(Object obj) {
        TipRepositoryImpl repository = this.repository;
        n2.b_2.N(obj);
        Object result;
        try {
            ArrayList tips = K2.m_2.G0(TipRepositoryImpl.loadTips(repository));
            String tipId = this.tipId;
            boolean removed = K2.s_2.c0(tips, new TipPredicate(0, tipId));
            // Skipping the save when nothing matched means an unknown id returns false with no
            // write.
            if (removed) {
                TipRepositoryImpl.saveTips(repository, tips);
            }

            result = removed;
        } catch (Exception e) {
            AppLog.error("TipRepositoryImpl", "removeTipById failed: " + e.getMessage());
            result = n2.b_2.j(e);
        }
        return new J2.i(result);
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        return ((RemoveTipByIdCoroutine) c((N2.d_2) obj2, obj)).h(J2.n_2.a);
    }
}
