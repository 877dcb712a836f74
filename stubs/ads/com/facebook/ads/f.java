/* Stand-in for the native ad service's settings, under the names the app calls. */
package com.facebook.ads;

public class f {
    /** Marks this device as a test device. */
    public static void a(String deviceIdHash) {
    }
}
