// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.internal.zzq (its singletons).
package com.google.android.gms.ads.internal;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.Pausable;

public final class zzq {
    public static final zzq zzbmd = new zzq();
    public final PausableRegistry zzbml = new PausableRegistry();

    /** Keeps the registered pausables (weakly) and hands each the app's active state. */
    public static final class PausableRegistry {
        public final Set<Pausable> pausables = Collections.newSetFromMap(new WeakHashMap<>());

        public synchronized void register(Pausable pausable) {
            pausables.add(pausable);
        }

        public synchronized void setActive(boolean active) {
            for (Pausable pausable : pausables) {
                pausable.setActive(active);
            }
        }
    }
}
