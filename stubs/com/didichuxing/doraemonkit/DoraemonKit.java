// Stand-in for DoraemonKit (an in-app developer tool panel): installs no panel.
package com.didichuxing.doraemonkit;

import android.app.Application;

public class DoraemonKit {

    public static void install(Application application, String productId) {
    }
}
