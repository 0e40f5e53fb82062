/*
 * Holds the data for one published item as a plain serializable bean, covering its media URLs,
 * credits, counters, prices, flags and owner. Each getter or setter reads or assigns its field
 * directly, with no validation, copying or derived values. Wrapper types such as Integer, Boolean
 * and Long can hold null to show a value is missing, while primitive fields read 0 or false until
 * they are set. toString prints most fields for logging.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListBean;

import java.io.Serializable;
import java.util.List;

public class WorksDto implements Serializable {
    /**
     * Fixed label equal to the simple class name and returned by getName. Because it is static, it
     * is shared by all instances and is not written by Java serialization.
     */
    public static final String name = "WorksDto";
    /**
     * Public and primitive, so it reads 0 until set and can be assigned without setId. It is
     * separate from the nullable worksId below, and toString does not print it.
     */
    public int id;

    private String publishDate;


    private String reference;

    private String tags;

    private String worksUrl;


    private boolean isLike;

    /**
     * Integer rather than int, so getPlayedCount returns null when no count was supplied. Callers
     * that unbox it must check for null first.
     */
    private Integer playedCount;

    private String lyrics;

    private String nickName;

    private Integer worksId;

    private boolean original;

    private String author;//作者
    private String composer;//作曲
    private String singer;//演唱
    private String performance;//表演
    /**
     * Initialised to false here. It is read through isinCart() and written through setIsinCart,
     * which do not follow the get/set pattern used for most fields.
     */
    private boolean isinCart = false;
    private UserDto user;


    private String key;

    //个人信息;


    private String avatar;

    private Integer userId;

    private Integer commentCount; //评论数

    /**
     * Kept as a String beside the numeric likeCount. This class never derives one from the other,
     * so the two can disagree.
     */
    private String likeTotal;

    private String title;
    /**
     * Price, status, status name and button text are all strings held exactly as supplied. The
     * enableBuy and enableCopySell flags are set on their own and are not tied to status here.
     */
    private String price;
    private String status;
    private String statusName;
    private String createAt;
    private String btnTxt;
    private boolean enableBuy;
    private boolean enableCopySell;


    private String cover;
    private String date;
    private String address;

    /**
     * Primitive int, so an absent value reads as 0. This class gives the number no meaning of its
     * own.
     */
    private int privacy;
    private String waveUrl;
    private String playTotal;

    private String download;

    private int likeCount;
    private int listenUserCount;
    private Integer originalchoose;
    /**
     * Nullable, unlike the int counters around it, so getTime can return null.
     */
    private Integer time;//  #资源播放时间
    private int tipUniqueCount;
    private int tipAmount;
    private int tipCount;

    /**
     * Read with isCheck() and written with setIsCheck. toString leaves it out.
     */
    private boolean isCheck;

    /**
     * Boolean wrapper, so getIsRecord can return null as a third state besides true and false.
     */
    private Boolean isRecord;
    /**
     * Long timestamp kept beside the string date and createAt fields. This class does not convert
     * between them.
     */
    private Long datetime;

    /**
     * usePrice and usePrices are two separate lists with their own accessors, and setting one
     * leaves the other untouched. Both are stored by reference, so later changes to the caller's
     * list show through the getter.
     */
    private List<WorkUsePriceBean> usePrice;
    private List<WorkUsePriceBean> usePrices;
    /**
     * Tag entries use a type nested in the moment list response, held alongside the plain tags
     * string. The two are not kept in step.
     */
    private List<RspMomentListBean.DataList.TagsListBean> tagList;
    private List<PartnerBean> partner;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public List<RspMomentListBean.DataList.TagsListBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<RspMomentListBean.DataList.TagsListBean> tagList) {
        this.tagList = tagList;
    }

    /**
     * Returns the primitive flag, so it yields false when the flag was never set.
     */
    public boolean getIsLike() {
        return isLike;
    }

    /**
     * The parameter is Boolean while the field is boolean, so auto-unboxing makes a null argument
     * throw NullPointerException.
     */
    public void setIsLike(Boolean isLike) {
        this.isLike = isLike;
    }

    @Override
    public String toString() {
        // Builds the log text by string concatenation, so null references print as the word null.
        // id, publishDate, reference, download, tagList, partner, originalchoose, isinCart,
        // isCheck and the three tip counters are left out, so they never appear in this text.
        return "WorksDto{" +
                "avatar='" + avatar + '\'' +
                ", worksId=" + worksId +
                ", userId=" + userId +
                ", title='" + title + '\'' +
                ", date='" + date + '\'' +
                ", worksUrl='" + worksUrl + '\'' +
                ", waveUrl='" + waveUrl + '\'' +
                ", time=" + time +
                ", commentCount=" + commentCount +
                ", author='" + author + '\'' +
                ", composer='" + composer + '\'' +
                ", singer='" + singer + '\'' +
                ", performance='" + performance + '\'' +
                ", playedCount=" + playedCount +
                ", key='" + key + '\'' +
                ", cover='" + cover + '\'' +
                ", address='" + address + '\'' +
                ", original=" + original +
                ", tags='" + tags + '\'' +
                ", isRecord=" + isRecord +
                ", datetime=" + datetime +
                ", privacy=" + privacy +
                ", user=" + user +
                ", likeCount=" + likeCount +
                ", isLike=" + isLike +
                ", listenUserCount=" + listenUserCount +
                ", usePrice=" + usePrice +
                ", usePrices=" + usePrices +
                ", nickName='" + nickName + '\'' +
                ", price='" + price + '\'' +
                ", status='" + status + '\'' +
                ", statusName='" + statusName + '\'' +
                ", createAt='" + createAt + '\'' +
                ", btnTxt='" + btnTxt + '\'' +
                ", enableBuy=" + enableBuy +
                ", enableCopySell=" + enableCopySell +
                ", likeTotal='" + likeTotal + '\'' +
                ", playTotal='" + playTotal + '\'' +
                ", lyrics='" + lyrics + '\'' +
                '}';
    }

    /**
     * The three tip fields are plain ints with no link between them. This class does not check
     * that the amount or count agree with the unique count.
     */
    public int getTipUniqueCount() {
        return tipUniqueCount;
    }

    public void setTipUniqueCount(int tipUniqueCount) {
        this.tipUniqueCount = tipUniqueCount;
    }

    public int getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(int tipAmount) {
        this.tipAmount = tipAmount;
    }

    public int getTipCount() {
        return tipCount;
    }

    public void setTipCount(int tipCount) {
        this.tipCount = tipCount;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that modifies it changes this
     * object's state.
     */
    public List<WorkUsePriceBean> getUsePrices() {
        return usePrices;
    }

    public void setUsePrices(List<WorkUsePriceBean> usePrices) {
        this.usePrices = usePrices;
    }

    public List<PartnerBean> getPartner() {
        return partner;
    }

    public void setPartner(List<PartnerBean> partner) {
        this.partner = partner;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getBtnTxt() {
        return btnTxt;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    /**
     * Uses the is prefix for this primitive flag, unlike getOriginal and getIsLike, which use get.
     */
    public boolean isEnableBuy() {
        return enableBuy;
    }

    public void setEnableBuy(boolean enableBuy) {
        this.enableBuy = enableBuy;
    }

    public boolean isEnableCopySell() {
        return enableCopySell;
    }

    public void setEnableCopySell(boolean enableCopySell) {
        this.enableCopySell = enableCopySell;
    }

    public String getLikeTotal() {
        return likeTotal;
    }

    public void setLikeTotal(String likeTotal) {
        this.likeTotal = likeTotal;
    }

    public String getPlayTotal() {
        return playTotal;
    }

    public void setPlayTotal(String playTotal) {
        this.playTotal = playTotal;
    }

    public List<WorkUsePriceBean> getUsePrice() {
        return usePrice;
    }

    public void setUsePrice(List<WorkUsePriceBean> usePrice) {
        this.usePrice = usePrice;
    }

    //无参数构造函数;
    public WorksDto() {

    }

    public Integer getWorksId() {
        return worksId;
    }

    public void setWorksId(Integer worksId) {
        this.worksId = worksId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWorksUrl() {
        return worksUrl;
    }

    public void setWorksUrl(String worksUrl) {
        this.worksUrl = worksUrl;
    }

    public String getWaveUrl() {
        return waveUrl;
    }

    public void setWaveUrl(String waveUrl) {
        this.waveUrl = waveUrl;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getPerformance() {
        return performance;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }

    public Integer getPlayedCount() {
        return playedCount;
    }

    public void setPlayedCount(Integer playedCount) {
        this.playedCount = playedCount;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Primitive flag read with a get prefix. It stays false until setOriginal is called.
     */
    public boolean getOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public Boolean getIsRecord() {
        return isRecord;
    }

    public void setIsRecord(Boolean isRecord) {
        this.isRecord = isRecord;
    }

    public Long getDatetime() {
        return datetime;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    /**
     * Returns the nested user object as stored. Its contents are not copied into this class's
     * avatar, nickName or userId fields.
     */
    public UserDto getUser() {
        return user;
    }

    public void setUser(UserDto user) {
        this.user = user;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getListenUserCount() {
        return listenUserCount;
    }

    public void setListenUserCount(int listenUserCount) {
        this.listenUserCount = listenUserCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the flag initialised to false at its declaration. toString does not include it.
     */
    public boolean isinCart() {
        return isinCart;
    }

    public void setIsinCart(boolean isinCart) {
        this.isinCart = isinCart;
    }

    public Integer getOriginalchoose() {
        return originalchoose;
    }

    public void setOriginalchoose(Integer originalchoose) {
        this.originalchoose = originalchoose;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The parameter named check is assigned to isCheck without a this. prefix, which works because
     * the two names differ.
     */
    public void setIsCheck(boolean check) {
        isCheck = check;
    }


    /**
     * Static, so it needs no instance and always returns the fixed name constant.
     */
    public static String getName() {
        return name;
    }
}
