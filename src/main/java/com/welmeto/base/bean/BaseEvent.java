/*
 * Holds event message classes; only RecordEvent carries data, an int state meant to be
 * RECORD_START (1) or RECORD_STOP (0).
 */
package com.welmeto.base.bean;

public class BaseEvent {

    public static class RecordEvent {
        public static final int RECORD_START = 1;
        public static final int RECORD_STOP = 0;

        public RecordEvent(int state) {
            this.state = state;
        }

        public int state;
    }

    /**
     * Marker events with no fields; their type alone is the message.
     */
    public static class OpenDrawer {
    }

    public static class LiveEvent {
    }
}
