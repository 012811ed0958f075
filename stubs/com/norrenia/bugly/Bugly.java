// Stand-in for the crash-report wrapper: the served Tencent crash-report package sends its
// reports to its maker's servers, which this host may not reach, so crashes are not reported.
package com.norrenia.bugly;

import android.app.Application;
import android.util.Log;

public class Bugly {

    public static void init(Application application) {
        Log.i("Bugly", "crash reporting is off in this host");
    }
}
