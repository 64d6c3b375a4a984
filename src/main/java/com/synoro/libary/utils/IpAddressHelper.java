/*
 * Finds the device's first non-loopback IPv4 address by walking each network interface and its
 * addresses in enumeration order. The address is returned as text, or an empty string when none is
 * found.
 */
package com.synoro.libary.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 本机 IP 地址：第一个非回环的 IPv4 地址，没有时为空串。
 */
public class IpAddressHelper {

    private final Context context;

    public IpAddressHelper(Context context) {
        this.context = context;
    }

    public String getIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped even when not loopback, so a device with only
                    // IPv6 gets the empty string.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to enumerate is logged and falls through to the empty result.
            LogUtils.logException(e);
        }
        return "";
    }
}
