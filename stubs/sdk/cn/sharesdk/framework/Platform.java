package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform (no network, nothing is sent anywhere). showUser signs in with
 * the account that the stand-in device holds (see {@link ShareSDK#setDeviceAccount}); share hands
 * the params to the device and reports it complete. Both answer the listener the way the SDK does.
 */
public abstract class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(Context context, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in (account null: the device's own) and reports the user's info. */
    public void showUser(String account) {
        db.put("userID", ShareSDK.deviceUserId);
        db.put("nickname", ShareSDK.deviceUserName);
        db.put("icon", ShareSDK.deviceUserIcon);
        if (listener != null) {
            HashMap<String, Object> res = new HashMap<String, Object>();
            res.put("id", ShareSDK.deviceUserId);
            res.put("nickname", ShareSDK.deviceUserName);
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    public void share(ShareParams params) {
        ShareSDK.shared.put(name, params);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    @Override
    public String toString() {
        return name;
    }

    /** What one share carries. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<String, Object>();

        public void setTitle(String title) { values.put("title", title); }
        public void setTitleUrl(String titleUrl) { values.put("titleUrl", titleUrl); }
        public void setText(String text) { values.put("text", text); }
        public void setImageUrl(String imageUrl) { values.put("imageUrl", imageUrl); }
        public void setImagePath(String imagePath) { values.put("imagePath", imagePath); }
        public void setUrl(String url) { values.put("url", url); }
        public void setComment(String comment) { values.put("comment", comment); }
        public void setAddress(String address) { values.put("address", address); }
        public void setSiteUrl(String siteUrl) { values.put("siteUrl", siteUrl); }
        public void setShareType(int shareType) { values.put("shareType", shareType); }

        public Object get(String key) { return values.get(key); }
    }
}
