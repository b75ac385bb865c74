/*
 * Stand-in for CCB's pay SDK (com.ccb.ccbnetpay, not served): IPUtil, the device's IP address for
 * the pay request. Reads the real address of this device's network interfaces (the first IPv4
 * address of an interface that is up and not loopback); none: failed.
 */
package com.ccb.ccbnetpay.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

public class IPUtil {

    public interface GetPhoneIPListener {
        void success(String response);

        void failed(String errMsg);
    }

    public static void getIPAddress(GetPhoneIPListener listener) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                for (NetworkInterface ni : Collections.list(interfaces)) {
                    if (!ni.isUp() || ni.isLoopback()) continue;
                    for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                        if (address instanceof Inet4Address) {
                            listener.success(address.getHostAddress());
                            return;
                        }
                    }
                }
            }
            listener.failed("no network address");
        } catch (SocketException e) {
            listener.failed(String.valueOf(e.getMessage()));
        }
    }
}
