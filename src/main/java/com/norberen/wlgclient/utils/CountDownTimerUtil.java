package com.norberen.wlgclient.utils;

import android.os.CountDownTimer;

import java.util.HashMap;
import java.util.Map;

/**
 * A countdown per key that outlives the screen that started it: a screen opened again gets the
 * same instance from getInstance(key) and, through setListener, the ticks of the running countdown.
 */
public class CountDownTimerUtil {

    private static final long TICK_INTERVAL = 1000;

    private static final Map<String, CountDownTimerUtil> INSTANCES = new HashMap<>();

    public interface CountDownListener {
        void onCountDownTick(long millisUntilFinished);

        void onCountDownFinish();
    }

    private long duration;
    private boolean finished = true;
    private CountDownTimer timer;
    private CountDownListener listener;

    private CountDownTimerUtil() {
    }

    public static synchronized CountDownTimerUtil getInstance(String key) {
        CountDownTimerUtil instance = INSTANCES.get(key);
        if (instance == null) {
            instance = new CountDownTimerUtil();
            INSTANCES.put(key, instance);
        }
        return instance;
    }

    /** True until start() and again once the countdown has run out. */
    public boolean isFinished() {
        return finished;
    }

    /** The listener that receives the ticks and the finish from now on. */
    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    /** The length in ms of the countdown that start() runs. */
    public CountDownTimerUtil setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Starts the countdown, restarting it if one is running. Call on the main thread. */
    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        finished = false;
        timer = new CountDownTimer(duration, TICK_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onCountDownTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                finished = true;
                timer = null;
                if (listener != null) {
                    listener.onCountDownFinish();
                }
            }
        };
        timer.start();
    }
}
