// Stand-in for the in.srain pull-to-refresh fork's PtrHandler (see PtrFrameLayout).
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    /** Whether a pull down may start a refresh now. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
