/*
 * Holds two int read markers, isStoreRead and isStoreAgentRead, plus an int id.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

public class ReadBean implements Serializable {
    private int isStoreRead;

    /**
     * Named like a boolean getter but returns an int, so callers get a number and must compare it
     * themselves.
     */
    public int isStoreRead() {
        return isStoreRead;
    }

    public void setIsStoreRead(int isStoreRead) {
        this.isStoreRead = isStoreRead;
    }

    private int isStoreAgentRead;

    public int isStoreAgentRead() {
        return isStoreAgentRead;
    }

    public void setIsStoreAgentRead(int isStoreAgentRead) {
        this.isStoreAgentRead = isStoreAgentRead;
    }

    /**
     * id is public and also has a getter and setter, so it can be written directly without going
     * through setId.
     */
    public int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
