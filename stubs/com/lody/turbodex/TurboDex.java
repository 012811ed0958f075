// Stand-in for TurboDex (faster dex loading on old Android runtimes): nothing to speed up here.
package com.lody.turbodex;

public class TurboDex {

    public static boolean enableTurboDex() {
        return false;
    }
}
