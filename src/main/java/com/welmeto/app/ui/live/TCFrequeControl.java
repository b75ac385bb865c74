package com.welmeto.app.ui.live;

import android.os.SystemClock;

import java.util.LinkedList;

/**
 * Frequency control: at most count triggers within a window of the given seconds. Each accepted
 * trigger is remembered by its time; a trigger is refused while count of them lie inside the
 * window.
 */
public class TCFrequeControl {

    /**
     * Until init is called, one trigger per second is allowed.
     */
    private int mCount = 1;
    private long mWindowMs = 1000;
    private final LinkedList<Long> mTriggerTimes = new LinkedList<>();

    /**
     * @param count   最多触发次数
     * @param seconds 时间窗口（秒）
     */
    public void init(int count, int seconds) {
        mCount = count;
        // The long multiply keeps a large number of seconds from overflowing int.
        mWindowMs = seconds * 1000L;
        mTriggerTimes.clear();
    }

    public synchronized boolean canTrigger() {
        // elapsedRealtime does not move when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        // Drops the triggers that have left the window before counting.
        while (!mTriggerTimes.isEmpty() && now - mTriggerTimes.getFirst() >= mWindowMs) {
            mTriggerTimes.removeFirst();
        }
        // E.g. after init(3, 10), a fourth trigger is refused until the oldest is 10 s old. A
        // count of 0 or less refuses every trigger.
        if (mTriggerTimes.size() >= mCount) {
            return false;
        }
        mTriggerTimes.addLast(now);
        return true;
    }
}
