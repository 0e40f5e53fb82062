package org.jivesoftware.smack;

import android.content.Context;

/**
 * Small replacement for smack-android's SmackAndroid (not served for Smack 4.0.7). On the host JVM
 * Smack runs on the JVM's own SASL and needs no DNS resolver for a connection given a host and
 * port, so init only starts Smack once: it loads smack-config.xml and its startup classes.
 */
public class SmackAndroid {

    private static SmackAndroid instance;

    private SmackAndroid() {
        SmackConfiguration.getVersion();
    }

    public static synchronized SmackAndroid init(Context context) {
        if (instance == null) {
            instance = new SmackAndroid();
        }
        return instance;
    }
}
