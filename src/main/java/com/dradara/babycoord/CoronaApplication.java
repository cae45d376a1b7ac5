/*
 * Sets up the app at startup: it registers a Corona runtime listener, then starts the AppsFlyer
 * and Appjolt SDKs. The listener stores the runtime's Lua state, which getLuaState exposes to
 * other components such as the call receiver.
 */
package com.dradara.babycoord;

import android.app.Application;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.appjolt.sdk.Appjolt;
import com.appsflyer.AppsFlyerLib;
import com.naef.jnlua.LuaState;

public class CoronaApplication extends Application {
    /**
     * Stays null until the runtime's onLoaded fires, so callers must check for null.
     */
    LuaState luaState;

    @Override
    public void onCreate() {
        // The listener is registered before the runtime starts so that onLoaded is not missed.
        CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler());

        AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.sendTracking(getApplicationContext());

        Appjolt.init(this);
    }

    public LuaState getLuaState() {
        return luaState;
    }

    private class CoronaRuntimeEventHandler implements CoronaRuntimeListener  {

        @Override
        public void onLoaded(CoronaRuntime runtime) {
            // Only this callback writes luaState; the other lifecycle callbacks leave it as it is.
            luaState = runtime.getLuaState();
        }

        @Override
        public void onStarted(CoronaRuntime runtime) {
        }

        @Override
        public void onSuspended(CoronaRuntime runtime) {
        }

        @Override
        public void onResumed(CoronaRuntime runtime) {
        }

        @Override
        public void onExiting(CoronaRuntime runtime) {
        }
    }
}
