package com.norrenia.modulehub;

import android.app.Application;

/**
 * A module of the app, named in ModulizedApplication.registerModules; needs a public no-arg
 * constructor.
 */
public interface Module {

    /** Called once at the application's start, e.g. to register the module's router. */
    void start(Application application);
}
