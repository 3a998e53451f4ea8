// Stand-in for Google Play services: finds the lifecycle fragment of an activity.
package com.google.android.gms.common.api.internal;

import android.app.Activity;

import c.b.b.a.d.l.n.i;

import java.util.Map;
import java.util.WeakHashMap;

public class LifecycleCallback {
    private static final Map<Activity, i> fragments = new WeakHashMap<>();

    public static i c(Activity activity) {
        synchronized (fragments) {
            i fragment = fragments.get(activity);
            if (fragment == null) {
                fragment = new i();
                fragments.put(activity, fragment);
            }
            return fragment;
        }
    }
}
