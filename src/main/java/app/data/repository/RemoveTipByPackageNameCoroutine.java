/*
 * Removes the stored tips that a kind-1 TipPredicate matches on packageName. It loads the tips
 * into an ArrayList, filters them with K2.s_2.c0 and saves only when something was removed. The
 * result is the removed flag, wrapped in J2.i. c copies the task onto a new continuation and k
 * runs the copy.
 */
package app.data.repository;

import android.content.SharedPreferences;

import app.toolbar.AppLog;

import java.util.ArrayList;

public final class RemoveTipByPackageNameCoroutine extends P2.g_2 implements V2.c_2 {
    public final TipRepositoryImpl repository;
    public final String packageName;

    public RemoveTipByPackageNameCoroutine(TipRepositoryImpl repository, String packageName, N2.d_2 continuation) {
        super(2, continuation);
        this.repository = repository;
        this.packageName = packageName;

    }

    @Override
    public final N2.d_2 c(N2.d_2 continuation, Object obj) {
        return new RemoveTipByPackageNameCoroutine(repository, packageName, continuation);
    }

    @Override
    public final Object h(Object obj) {
        TipRepositoryImpl repository = this.repository;
        n2.b_2.N(obj);
        Object result;
        try {
            ArrayList tips = K2.m_2.G0(TipRepositoryImpl.loadTips(repository));
            String str = this.packageName;
            boolean removed = K2.s_2.c0(tips, new TipPredicate(1, str));
            // With no matching package there is no write, and the result is false.
            if (removed) {
                TipRepositoryImpl.saveTips(repository, tips);
            }

            result = removed;
        } catch (Exception e) {
            AppLog.error("TipRepositoryImpl", "removeTipByPackageName failed: " + e.getMessage());

            // Besides logging, a failure deletes the key_inner_app_tips entry from
            // utility_preference, which discards the whole stored entry, not only this package's
            // tips, before the exception is returned through n2.b_2.j.
            SharedPreferences.Editor editor = repository.context.getSharedPreferences("utility_preference", 0).edit();
            editor.remove("key_inner_app_tips");
            editor.apply();

            result = n2.b_2.j(e);
        }
        return new J2.i(result);
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        return ((RemoveTipByPackageNameCoroutine) c((N2.d_2) obj2, obj)).h(J2.n_2.a);
    }
}
