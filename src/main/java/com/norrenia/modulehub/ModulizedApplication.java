package com.norrenia.modulehub;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * An application made of modules named by class: at start it runs beforeModuleContext, then
 * registerModules, then creates and starts each named module whose class is present.
 */
public abstract class ModulizedApplication extends Application {
    private static final String TAG = "ModulizedApplication";

    private final List<String> moduleClassNames = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        beforeModuleContext();
        registerModules();
        for (String className : moduleClassNames) {
            Module module;
            try {
                module = (Module) Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "module not in this build, skipped: " + className);
                continue;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create module " + className, e);
            }
            module.start(this);
        }
    }

    protected abstract void registerModules();

    protected void registerModule(String moduleClassName) {
        moduleClassNames.add(moduleClassName);
    }

    protected void beforeModuleContext() {
    }
}
