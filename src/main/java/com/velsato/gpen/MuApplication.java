/*
 * Runs the base application's startup, then SolmeRaSdk.initAdjust, once per process.
 */
package com.velsato.gpen;

import com.app.common_mg.SolmeRaSdk;
import com.mu.BaseApplication;

public class MuApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        SolmeRaSdk.initAdjust(this);
    }
}
