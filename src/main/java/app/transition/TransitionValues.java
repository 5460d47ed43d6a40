package app.transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Captured property values for one view, plus the transitions targeting it.
 */
public final class TransitionValues {
    public final HashMap values = new HashMap();
    public final ArrayList targetedTransitions = new ArrayList();
    public final View view;

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TransitionValues) {
            TransitionValues other = (TransitionValues) obj;
            // The view is compared by identity and the values by content. hashCode uses the same
            // two fields, so equal objects hash equally.
            return this.view == other.view && this.values.equals(other.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null view throws NullPointerException here, and toString calls this too.
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TransitionValues@");
        sb.append(Integer.toHexString(hashCode()));
        sb.append(":\n");
        String result = sb.toString() + "    view = " + this.view + "\n" + "    values:";
        HashMap hashMap = this.values;
        for (String key : (Set<String>) hashMap.keySet()) {
            result = result + "    " + key + ": " + hashMap.get(key) + "\n";
        }
        return result;
    }
}
