/*
 * Turns phone call events into calls to Lua global functions: a call that starts runs "mute",
 * while an ended or missed call runs "unmute". Each handler logs and then passes the function name
 * to sendCallStateToCorona. That method gets the Lua state from the application object and runs
 * the function there. If the Lua runtime has not loaded yet, the state is null and the event is
 * dropped.
 */
package com.dradara.babycoord;

import android.content.Context;
import android.util.Log;

import com.naef.jnlua.LuaState;

import java.util.Date;

public class CallReceiver extends PhonecallReceiver {

    public static final String TAG = CallReceiver.class.getSimpleName();

    @Override
    protected void onIncomingCallStarted(Context ctx, String number, Date start){
        Log.e(TAG, "onIncomingCallStarted!!!!!!!!!!!!");

        sendCallStateToCorona(ctx, "mute");
    }

    @Override
    protected void onOutgoingCallStarted(Context ctx, String number, Date start){
        Log.e(TAG, "onOutgoingCallStarted");

        sendCallStateToCorona(ctx, "mute");
    }

    @Override
    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end){
        Log.e(TAG, "onIncomingCallEnded");

        sendCallStateToCorona(ctx, "unmute");
    }

    @Override
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end){
        Log.e(TAG, "onOutgoingCallEnded");

        sendCallStateToCorona(ctx, "unmute");
    }

    @Override
    protected void onMissedCall(Context ctx, String number, Date start){
        Log.e(TAG, "onMissedCall!!!!!!!!!!!!!");

        // A missed call ends without ever being answered, so it restores sound the same way an
        // ended call does.
        sendCallStateToCorona(ctx, "unmute");
    }

    public void sendCallStateToCorona(Context context, String functionName) {
        Log.i("dradara", "sendCallStateToCorona: " + functionName);

        // The cast requires the app's application class to be CoronaApplication; any other class
        // throws ClassCastException here.
        CoronaApplication coronaApplication = (CoronaApplication) context.getApplicationContext();

        LuaState luaState = coronaApplication.getLuaState();

        if (luaState != null) {
            Log.i("dradara", "function called" + functionName);
            // Define a Lua wrapper that calls the named global function, then run it
            luaState.load("function CallFunction_fromNative() " + functionName + "() end", "=simple");
            // This first call only runs the loaded chunk, which defines the wrapper as a global
            // without invoking the named function.
            luaState.call(0, 0);
            luaState.getGlobal("CallFunction_fromNative");
            // This call runs the wrapper, which calls the named global; if Lua has no such
            // function, the error surfaces here.
            luaState.call(0, 0);
        } else {
            Log.i("dradara", "luaState is null, ignoring");
        }
    }
}
