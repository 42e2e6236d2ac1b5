/*
 * Turns the ticks of a CountDownTimer into messages for a handler, so whatever thread the handler
 * runs on handles the countdown.
 */
package com.galdeto.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

/**
 * Count-down that reports to a handler: message 1 with the remaining milliseconds (as a Long in
 * obj) on every tick, message 2 when the time is up.
 */
public class KjCountDownTimer extends CountDownTimer {

    private static final int MSG_TICK = 1;
    private static final int MSG_FINISH = 2;

    /**
     * Receives every message; it must not be null, since each tick and the finish post to it.
     */
    private final Handler handler;

    public KjCountDownTimer(long millisInFuture, long countDownInterval, Handler handler) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // obtainMessage boxes the remaining milliseconds into the Long the handler reads from obj.
        Message msg = handler.obtainMessage(MSG_TICK, millisUntilFinished);
        handler.sendMessage(msg);
    }

    @Override
    public void onFinish() {
        // Sent once at the end; it carries no data.
        handler.sendEmptyMessage(MSG_FINISH);
    }
}
