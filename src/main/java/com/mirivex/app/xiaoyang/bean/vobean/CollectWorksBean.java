/*
 * Declares the private fields of one work: ids, cover, wave and work urls, counts, credits, tags,
 * creation time as both a Long and a String, and several Boolean flags.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

public class CollectWorksBean implements Serializable {
    private String worksUrl;

    //作品id
    private Integer worksId;

    // 作者id
    private Integer userId;

    //作品封面
    private String cover;

    private String waveUrl;

    //作品标题
    private String title;

    //作品时长
    private Integer time;

    //作品评论数
    private Integer commentCount;

    //作品点赞数
    private int likeCount;

    /**
     * privacy and likeCount are primitive int and default to 0, while Integer counts such as
     * playedCount and commentCount default to null, so code reading them must handle both cases.
     */
    private int privacy;

    //作品播放数
    private Integer playedCount;

    private String author;

    private String composer;

    private String singer;

    //作品标签
    private String tags;

    //作品创建时间
    private Long datetime;

    //作品创建时间
    private String date;

    //演出方
    private String performance;

    //引用
    private String reference;

    private String address;

    // 是否是原创
    private Boolean original;

    // key
    private String key;

    //头像
    private String avatar;

    //点赞
    private Boolean isLike;

    //录制
    private Boolean isRecord;
}
