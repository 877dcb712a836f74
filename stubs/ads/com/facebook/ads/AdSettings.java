/* Stand-in for the native ad service's settings. */
package com.facebook.ads;

/**
 * addTestDevice does nothing here; the SDK records the hash.
 */
public class AdSettings {
    /** Marks this device as a test device. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
