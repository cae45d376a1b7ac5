/*
 * Robolectric tests that launch the app through CoronaActivity, send phone-state broadcasts, and
 * then read audio.volume from the app's Lua state to check whether sound is muted (0) or not (1).
 */
package com.dradara.babycoord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ansca.corona.CoronaActivity;
import com.naef.jnlua.LuaState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The receiver's call state outlives a test: each ends with the phone idle. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The cast fails with ClassCastException unless the test application is a CoronaApplication.
     */
    private static CoronaApplication app() {
        return (CoronaApplication) RuntimeEnvironment.getApplication();
    }

    private static void launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(CoronaActivity.class, intent).create();
    }

    /**
     * The chunk leaves audio.volume on top of the stack, which is read at index -1 with zero
     * tolerance.
     */
    private static void assertVolume(double volume) {
        LuaState lua = app().getLuaState();
        lua.load("return audio.volume", "=volume");
        lua.call(0, 1);
        assertEquals(volume, lua.toNumber(-1), 0);
    }

    /**
     * sendBroadcast only queues the intent; idling the main looper delivers it before the caller
     * asserts.
     */
    private static void phone(String state) {
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startUpTakesTheLuaStateOnceTheRuntimeHasLoaded() {
        // Before any activity is created, the application holds no Lua state.
        assertNull(app().getLuaState());
        launch();
        // main.lua has run: mute is defined
        app().getLuaState().getGlobal("mute");
        app().getLuaState().call(0, 0);
        assertVolume(0);
    }

    @Test
    public void callsMuteUntilTheyEnd() {
        // a call before the runtime loads is dropped
        phone("RINGING");
        launch();
        assertVolume(1);
        // The receiver's lastState is still RINGING from before the launch, so this IDLE ends that
        // call as missed and leaves the state idle for the next case.
        phone("IDLE");
        // an incoming call, answered
        phone("RINGING");
        assertVolume(0);
        // OFFHOOK after RINGING is an answered call and starts no new call, so the volume stays at
        // 0.
        phone("OFFHOOK");
        assertVolume(0);
        phone("IDLE");
        assertVolume(1);
        // a missed call
        phone("RINGING");
        phone("IDLE");
        assertVolume(1);
        // an outgoing call
        phone("OFFHOOK");
        assertVolume(0);
        phone("IDLE");
        assertVolume(1);
    }
}
