/*
 * Lets other modules open the main activity and read an app-version id.
 */
package com.norrenia.modulecommon.router;

import androidx.fragment.app.FragmentActivity;

public interface TmsRouter {

    void routeMainActivity(FragmentActivity activity);

    String getAppVersionId();
}
