/*
 * Holds a song's title, artist and style as public strings, with getters, setters and a
 * constructor that takes all three.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**        * 类功能描述：商城作品界面的歌曲
        */
public class SongInfo implements Serializable
{

    /**
     * The fields are public, so they can be read or set directly as well as through the accessors.
     */
    public String Disktitle;//歌曲标题
    public String Diskartist;//歌手
    public String Diskstyle;//风格

    public SongInfo() {
    }

    /**
     * The arguments are title, artist and style, in that order. All three are Strings, so swapping
     * any two still compiles.
     */
    public SongInfo(String disktitle, String diskartist, String diskstyle) {
        Disktitle = disktitle;
        Diskartist = diskartist;
        Diskstyle = diskstyle;
    }

    public void setDisktitle(String disktitle) {
        Disktitle = disktitle;
    }

    public String getDisktitle() {
        return Disktitle;
    }

    public void setDiskartist(String diskartist) {
        Diskartist = diskartist;
    }

    public String getDiskartist() {
        return Diskartist;
    }

    public void setDiskstyle(String diskstyle) {
        Diskstyle = diskstyle;
    }

    public String getDiskstyle() {
        return Diskstyle;
    }

    /**
     * The output begins with the label mySongInfo followed by a leading comma. For example, the
     * values A, B and C print as mySongInfo{, Disktitle='A', Diskartist='B', Diskstyle='C'}.
     */
    @Override
    public String toString() {
        return "mySongInfo{" +
                ", Disktitle='" + Disktitle + '\'' +
                ", Diskartist='" + Diskartist + '\'' +
                ", Diskstyle='" + Diskstyle + '\'' +
                '}';
    }
}
