package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in for ShareSDK's PlatformDb: the account a platform is signed in with, held in memory. */
public class PlatformDb {

    private final HashMap<String, String> values = new HashMap<String, String>();

    void put(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public boolean isValid() {
        return values.get("userID") != null;
    }

    public void removeAccount() {
        values.clear();
    }
}
