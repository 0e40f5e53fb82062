/*
 * Pairs a level id with a color string and a minimum XP value, exposed through plain getters and
 * setters.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

public class ColorLevelBean implements Serializable {
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    private int levelId;

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    /**
     * minXp is an int that starts at 0. Nothing here orders levels by it or checks it against
     * other levels.
     */
    private int minXp;

    public int getMinXp() {
        return minXp;
    }

    public void setMinXp(int minXp) {
        this.minXp = minXp;
    }
}
