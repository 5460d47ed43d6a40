/*
 * Extends S with a per-instance j_2 container and a static e_2 shared by all instances. Its b
 * override nulls slots of the container's array g and sets its field h to 0.
 */
package app.viewmodel;

import M1.e_2;

import androidx.lifecycle.S;

import x.j_2;

public class EntryCacheViewModel extends S {
    public static final e_2 pool = new e_2(19);
    public final j_2 entries = new j_2();

    @Override
    public final void b() {
        j_2 cache = entries;
        int count = cache.h;

        if (count > 0){
            throw new ClassCastException();
        }

        Object[] slots = cache.g;
        int count2 = 0;
        while (count2 < count){
            slots[count2] = null;
            count2++;
        }
        cache.h = 0;
    }
}
