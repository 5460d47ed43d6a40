/*
 * Stores one tip at the front of the saved list. It loads the tips into an ArrayList, builds a Tip
 * from the captured id, package, source, title and times, and drops any tip the kind-2
 * TipPredicate matches by that id. It then inserts the new tip at index 0 and saves. The result is
 * TRUE, or a logged n2.b_2.j value from the exception, wrapped in J2.i; c copies the task onto a
 * new continuation and k runs the copy.
 */
package app.data.repository;

import app.toolbar.AppLog;

import com.android.samsung.utilityapp.app.data.model.Tip;

import java.util.ArrayList;

public final class SaveTipCoroutine extends P2.g_2 implements V2.c_2 {
    public final TipRepositoryImpl repository;
    public final String tipId;
    public final String packageName;
    public final String source;
    public final String title;
    public final long expiredTimeMillis;
    public final long receivedTimeMillis;

    public SaveTipCoroutine(TipRepositoryImpl tipRepositoryImpl, String tipId, String packageName, String source, String title, long expiredTimeMillis, long receivedTimeMillis, N2.d_2 continuationImpl) {
        super(2, continuationImpl);
        this.repository = tipRepositoryImpl;
        this.tipId = tipId;
        this.packageName = packageName;
        this.source = source;
        this.title = title;
        this.expiredTimeMillis = expiredTimeMillis;
        this.receivedTimeMillis = receivedTimeMillis;
    }

    @Override
    public final N2.d_2 c(N2.d_2 continuation, Object obj) {
        return new SaveTipCoroutine(repository, tipId, packageName, source, title, expiredTimeMillis, receivedTimeMillis, continuation);
    }

    @Override
    public final Object h(Object obj) {
        TipRepositoryImpl repository = this.repository;
        n2.b_2.N(obj);
        Object result;
        try {
            ArrayList tips = K2.m_2.G0(TipRepositoryImpl.loadTips(repository));
            Tip.Builder newBuilder = new Tip.Builder(this.tipId, this.packageName, this.source);
            Tip tip = newBuilder.setTitle(this.title).setExpiredTimeMillis(this.expiredTimeMillis).setReceivedTimeMillis(this.receivedTimeMillis).build();
            // Dropping same-id tips first means a resave replaces the old entry instead of
            // duplicating it: saving X onto [Y, X] gives [new X, Y].
            K2.s_2.c0(tips, new TipPredicate(2, tip));
            // Index 0 keeps the most recently saved tip first.
            tips.add(0, tip);
            // The save runs whether or not anything was dropped, so the result is always TRUE
            // unless something throws.
            TipRepositoryImpl.saveTips(repository, tips);
            result = Boolean.TRUE;
        } catch (Exception e) {
            AppLog.error("TipRepositoryImpl", "saveTip failed: " + e.getMessage());
            result = n2.b_2.j(e);
        }
        return new J2.i(result);
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        return ((SaveTipCoroutine) c((N2.d_2) obj2, obj)).h(J2.n_2.a);
    }
}
