/*
 * Tracks a phone call across broadcasts in static fields, since each broadcast may reach a new
 * receiver instance, and turns each state change into one of five callbacks for a subclass.
 * Outgoing-call broadcasts only record the dialled number. A phone-state broadcast is compared
 * with the last state: RINGING starts an incoming call, OFFHOOK starts an outgoing one unless it
 * follows RINGING, and IDLE ends the call, as missed if it follows RINGING.
 */
package com.dradara.babycoord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

import static android.telephony.TelephonyManager.*;

/** Turns the phone's call broadcasts into call started, ended and missed events. */
public abstract class PhonecallReceiver extends BroadcastReceiver {

    // Android makes a new receiver for each broadcast, so the call in progress is kept here
    private static String lastState = EXTRA_STATE_IDLE;
    private static Date callStartTime;
    private static boolean isIncoming;
    private static String savedNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            savedNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            // Returns without touching lastState, so the later OFFHOOK is still compared with the
            // state before dialling.
            return;
        }
        String state = intent.getStringExtra(EXTRA_STATE);
        // A repeated state is dropped, so two RINGING broadcasts in a row give only one
        // onIncomingCallStarted.
        if (state == null || state.equals(lastState)) {
            return;
        }
        if (state.equals(EXTRA_STATE_RINGING)) {
            isIncoming = true;
            callStartTime = new Date();
            savedNumber = intent.getStringExtra(EXTRA_INCOMING_NUMBER);
            onIncomingCallStarted(context, savedNumber, callStartTime);
        } else if (state.equals(EXTRA_STATE_OFFHOOK)) {
            // An answered ringing call has started already
            if (!lastState.equals(EXTRA_STATE_RINGING)) {
                isIncoming = false;
                callStartTime = new Date();
                onOutgoingCallStarted(context, savedNumber, callStartTime);
            }
        } else if (lastState.equals(EXTRA_STATE_RINGING)) {
            // IDLE straight after RINGING means the call was never answered; it is reported with
            // the time ringing began.
            onMissedCall(context, savedNumber, callStartTime);
        } else if (isIncoming) {
            onIncomingCallEnded(context, savedNumber, callStartTime, new Date());
        } else {
            onOutgoingCallEnded(context, savedNumber, callStartTime, new Date());
        }
        // Updated only after the callbacks, because every branch above compares against the
        // previous state.
        lastState = state;
    }

    protected abstract void onIncomingCallStarted(Context ctx, String number, Date start);

    protected abstract void onOutgoingCallStarted(Context ctx, String number, Date start);

    protected abstract void onIncomingCallEnded(Context ctx, String number, Date start, Date end);

    protected abstract void onOutgoingCallEnded(Context ctx, String number, Date start, Date end);

    protected abstract void onMissedCall(Context ctx, String number, Date start);
}
