/*
 * Holds one lyric comment: its id, text, date, isParent flag, sender and a list of reply nodes,
 * all read-only through getters.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;
import java.util.List;

/**
 * 歌词评论（vobean），nodes为回复
 */
public class LyricCommentDto implements Serializable {

    private int lyricsCommentId;
    private String content;
    private String date;
    private boolean isParent;
    private UserDto sender;
    /**
     * Null when unset, so iterating the replies needs a null check first.
     */
    private List<LyricNodesCommentDto> nodes;

    public int getLyricsCommentId() {
        return lyricsCommentId;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public boolean isParent() {
        return isParent;
    }

    public UserDto getSender() {
        return sender;
    }

    public List<LyricNodesCommentDto> getNodes() {
        return nodes;
    }
}
