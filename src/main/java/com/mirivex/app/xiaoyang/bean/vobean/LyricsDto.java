/*
 * Holds one lyric with its id, author id and user, title, content, background and creation date.
 * It also holds draft and like flags, counters, a soundtrack list and a share link. Every field is
 * read through a getter, and likeCount alone also has a setter, so it is the one value this class
 * lets callers change.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;
import java.util.List;

/**
 * 歌词（vobean）
 */
public class LyricsDto implements Serializable {

    private int lyricsId;
    private int userId;
    private String title;
    private String content;
    private String background;
    private String createDate;
    private boolean isDraft;
    private boolean isLike;
    private int likeCount;
    private int commentCount;
    private int viewCount;
    /**
     * Kept separate from the soundtrack list, so nothing here keeps it equal to that list's size.
     * The list may also be null while the count is set.
     */
    private int soundtrackCount;
    private List<SoundtrackDto> soundtrack;
    private String shareLink;
    private UserDto user;

    public int getLyricsId() {
        return lyricsId;
    }

    public int getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBackground() {
        return background;
    }

    public String getCreateDate() {
        return createDate;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public boolean isLike() {
        return isLike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getSoundtrackCount() {
        return soundtrackCount;
    }

    public List<SoundtrackDto> getSoundtrack() {
        return soundtrack;
    }

    public String getShareLink() {
        return shareLink;
    }

    public UserDto getUser() {
        return user;
    }
}
