/*
 * Stand-in: stands in for LiteAV's event constants (com.tencent.rtmp.TXLiveConstants), only those
 * the app and the stand-in player use.
 */
package com.tencent.rtmp;

public class TXLiveConstants {

    /** Keys of an event's Bundle (e.g. width and height of a resolution change). */
    public static final String EVT_PARAM1 = "EVT_PARAM1";
    public static final String EVT_PARAM2 = "EVT_PARAM2";

    /** The first video frame has arrived. */
    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    /** Playback has begun. */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    /** The stream has ended. */
    public static final int PLAY_EVT_PLAY_END = 2006;
    /** The connection to the stream is lost for good. */
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
}
