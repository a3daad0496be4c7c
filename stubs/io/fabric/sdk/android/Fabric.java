// Stand-in for the Fabric SDK, which no package registry here serves. It only logs which kits the
// app starts; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.d("Fabric", "kit started: " + kit.getClass().getSimpleName());
        }
    }
}
