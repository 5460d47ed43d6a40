package app.data.repository;

import com.android.samsung.utilityapp.app.data.model.Tip;

// Kind 0 matches a tip id, kind 1 a package name, any other kind the id of the captured tip.
public final class TipPredicate implements V2.b_2 {
    public final int kind;
    public final Object capture;

    public TipPredicate(int kind, Object capture) {
        this.kind = kind;
        this.capture = capture;
    }

    @Override
    public final Object l(Object obj) {
        Tip tip = (Tip) obj;
        if (kind == 0) {
            // Kinds 0 and 1 cast the capture to String; any other type throws ClassCastException.
            return W2.i.a(tip.getId(), (String) capture);
        }
        if (kind == 1) {
            return W2.i.a(tip.getPackageName(), (String) capture);
        }
        // Kind 2 and any unknown kind need a Tip as the capture.
        String tipId = tip.getId();
        Tip tip2 = (Tip) capture;
        return Boolean.valueOf(W2.i.a(tipId, tip2.getId()));
    }
}
