package com.seldeto.funtime.base;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses this in place of the manifest's MyApplication: the JVM has no native library
 * folder for SoLoader, which Fresco.initialize calls.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        // Must come before super.onCreate(), where Fresco.initialize loads native code.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
