package com.pili.pldroid.player;

/** Stand-in for PLDroid's player options; the stand-in player has nothing to tune. */
public class AVOptions {

    public void setInteger(String key, int value) {
    }
}
