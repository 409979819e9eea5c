/*
 * Finds the device's first non-loopback IPv4 address and returns "" when none is found or the
 * lookup throws.
 */
package com.renribex.sdkproxy.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class IpUtil {

    /**
     * 本机网络 IPv4 地址（第一个非回环地址），取不到时为空串
     */
    public static String getNetIp() {
        try {
            // "First" follows the order NetworkInterface enumerates. getNetworkInterfaces may
            // return null, and Collections.list then throws, which the catch below turns into "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped even when they are the only non-loopback ones.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
