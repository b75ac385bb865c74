/*
 * Stand-in: stands in for LiteAV's push settings (com.tencent.rtmp.TXLivePushConfig). The app
 * passes the defaults unchanged, so it holds nothing.
 */
package com.tencent.rtmp;

public class TXLivePushConfig {
}
