/*
 * Lets other modules get the user-centre page without depending on that module.
 */
package com.norrenia.modulecommon.router;

import androidx.fragment.app.Fragment;

public interface UserCenterRouter {

    Fragment getMyInfoFragment();
}
