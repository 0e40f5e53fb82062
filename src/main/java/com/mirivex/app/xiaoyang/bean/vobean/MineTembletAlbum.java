/*
 * Holds a single album flag, false by default, read through isAlbum and written through setAlbum.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

public class MineTembletAlbum implements Serializable {
    private boolean album;
    public boolean isAlbum() {
        return album;
    }

    public void setAlbum(boolean album) {
        this.album = album;
    }
}
