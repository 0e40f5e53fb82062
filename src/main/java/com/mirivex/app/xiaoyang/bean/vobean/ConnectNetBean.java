/*
 * Carries the outcome of one network request: a success flag, the returned data as a string and a
 * message.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

public class ConnectNetBean implements Serializable {
    /**
     * netOK defaults to false, so a fresh object reads as a failed request until setNetOK(true) is
     * called.
     */
    private boolean netOK;

    public boolean isNetOK() {
        return netOK;
    }

    public void setNetOK(boolean netOK) {
        this.netOK = netOK;
    }

    private String netData;

    public String getNetData() {
        return netData;
    }

    public void setNetData(String netData) {
        this.netData = netData;
    }

    private String netMsg;

    public String getNetMsg() {
        return netMsg;
    }

    public void setNetMsg(String netMsg) {
        this.netMsg = netMsg;
    }

}
