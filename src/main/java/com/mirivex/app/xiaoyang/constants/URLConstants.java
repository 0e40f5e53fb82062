/*
 * Holds the app's server endpoint addresses as static strings computed when the class initializes.
 * The static block loads a native library, and its getters then supply the production and test
 * entrances and upload bases. The upload bases are rewritten to https, the test one also to port
 * 4433, and a web base is derived by turning ap into www in the entrance. Most constants append a
 * fixed path to the production entrance and the contract pages append to the web base. The later
 * literals and static helpers address live, chat, finance and order routes directly. Initializers
 * run in source order, so each base must come before the constants that use it.
 */
package com.mirivex.app.xiaoyang.constants;

public class URLConstants {
    /**
     * A plain literal, so it is a compile-time constant. Other classes get the value inlined when
     * they compile, and reading it does not initialize this class or load the native library.
     * Changing it means rebuilding the classes that use it.
     */
    public static final String oldPackageName1 = "com.mirivex.app.xiaoyang";
    /**
     * Follows the same constant rules as the line above. Nothing in this class converts one
     * package value into the other.
     */
    public static final String currentpackageName = "cc.demodemo.app.xiaoyang";

    static {
        // Runs before every field below, because static initializers execute in source order, and
        // the native getters can only be called once this returns. If the library cannot be found,
        // loadLibrary throws UnsatisfiedLinkError, initialization of this class fails, and later
        // uses of the class fail as well.
        System.loadLibrary("server-entrance");
    }

    // Server addresses are supplied by the native library.
    private static native String getApServerEntrance();
    /**
     * All four getters are called during class initialization, so the loaded library has to
     * provide each of them. A missing one throws UnsatisfiedLinkError at its first call, which
     * aborts initialization.
     */
    private static native String getTestServerEntrance();
    private static native String getApUploadFile();
    private static native String getTestUploadFile();

    /**
     * Evaluated once, at class initialization. If the native call returns null, the field holds
     * null. Each path constant that appends to it then becomes text starting with the word null,
     * for example null followed by /app/user/login, and nothing fails at this point.
     */
    public static final String AP_SERVER_ENTRANCE = getApServerEntrance();
    public static final String TEST_SERVER_ENTRANCE = getTestServerEntrance();
    /**
     * The base that the API path constants build on. Each of them is concatenated from this field
     * once, at class initialization, so pointing it elsewhere changes them all together, but only
     * before the class is first used.
     */
    public static final String MAIN_URL_DEV_ENTRANCE = AP_SERVER_ENTRANCE;
    /**
     * Calls the method below before its declaration in the text. This is legal because only field
     * references are subject to forward-reference rules, and the native library is already loaded
     * by the time this runs.
     */
    public static final String URL_UPLOAD_FILE_TEST = getApTestUpLoadFile();

    // Test upload server is reached over https on port 4433.
    public static String getApTestUpLoadFile() {
        // String.replace swaps every occurrence, not just the first, so the native value must
        // contain http and 81 only in the scheme and port. A value with scheme http and port 81
        // comes out with scheme https and port 4433. A null from the native call throws
        // NullPointerException here, which aborts class initialization.
        String url = getTestUploadFile();
        return url.replace("http", "https").replace("81", "4433");
    }
    /**
     * Sits before CURRENT_UPLOAD_FILE_SERVER, which copies it. A field that reads another field by
     * its simple name must come later in the text, or the compiler rejects the forward reference.
     */
    public static final String URL_UPLOAD_FILE_AP = getAppUpLoadFile();

    public static String getAppUpLoadFile() {
        // Only the scheme changes here, so whatever port the native value carries is kept, unlike
        // in the test variant above. The every-occurrence rule of replace applies in the same way.
        String url = getApUploadFile();
        return url.replace("http", "https");
    }
    /**
     * Fixed to the production upload base. Switching to the test base means changing this
     * initializer to URL_UPLOAD_FILE_TEST.
     */
    public static final String CURRENT_UPLOAD_FILE_SERVER = URL_UPLOAD_FILE_AP;
    /**
     * Must be initialized before the contract-page constants further down, because they
     * concatenate it and initializers run top to bottom.
     */
    public static final String h5 = getH5();

    private static String getH5() {
        String url = getApServerEntrance();
        return url.replace("ap", "www");
    }


    /**
     * Each endpoint is the entrance plus a path that starts with a slash, joined with no separator
     * handling. If the entrance ends in a slash, the result contains a double slash.
     */
    public static final String URL_LOGIN = MAIN_URL_DEV_ENTRANCE + "/app/user/login";
    public static final String URL_LOGIN_APP = MAIN_URL_DEV_ENTRANCE + "/app/user/loginApp";
    public static final String URL_LOGOUT = MAIN_URL_DEV_ENTRANCE + "/app/user/logout";
    public static final String URL_SENDVERIFYCODE = MAIN_URL_DEV_ENTRANCE
            + "/app/user/sendVerifyCode";
    public static final String URL_REGISTER = MAIN_URL_DEV_ENTRANCE
            + "/app/user/register";
    /**
     * Settings writes sit under /app/user/setting, while the tag read a few lines down sits under
     * /app/user/getting, so the two prefixes are not interchangeable.
     */
    public static final String URL_USER_SETTING_SETFRIENDNEWWORKSPUSH =
            MAIN_URL_DEV_ENTRANCE+"/app/user/setting/setFriendNewWorksPush";
    /**
     * Resolves to the same path as URL_USER_SET_BIRTHDAY further down. Editing one string leaves
     * the other unchanged.
     */
    public static final String URL_USER_SETTING_SETBIRTHDAY =
            MAIN_URL_DEV_ENTRANCE+"/app/user/setting/setBirthday";
    public static final String URL_USER_SETTING_SETGENDAR =
            MAIN_URL_DEV_ENTRANCE+"/app/user/setting/setGendar";
    public static final String URL_USER_SETTING_SETUSERTAGS =
            MAIN_URL_DEV_ENTRANCE+"/app/user/setting/setUserTags";
    /**
     * Same path as URL_USER_SET_TYPE. Unlike its neighbours, this path sits directly under
     * /app/user rather than under the setting segment.
     */
    public static final String URL_USER_SETTING_IDENTITYTYPE =
            MAIN_URL_DEV_ENTRANCE+"/app/user/setIdentityType";
    public static final String URL_USER_SETTING_GETTAGS =
            MAIN_URL_DEV_ENTRANCE+"/app/user/getting/getTags";
    public static final String URL_WORK_LISTWORKS_BYTAGID =
            MAIN_URL_DEV_ENTRANCE + "/app/works/listWorksByTagId";
    public static final String URL_WORK_GETPLAY =
            MAIN_URL_DEV_ENTRANCE + "/app/works/getPlayUrl";
    /**
     * Points at the v2 route, and this class has no unversioned recommend path.
     */
    public static final String URL_WORK_RECOMMEND =
            MAIN_URL_DEV_ENTRANCE + "/app/works/recommend/v2";
    public static final String URL_CHAT_CREATECONNACC =
            MAIN_URL_DEV_ENTRANCE+"/app/chat/createConnAcc";

    public static final String URL_STORE_READ_INTRO =
            MAIN_URL_DEV_ENTRANCE + "/app/store/read/intro";
    public static final String URL_STORE_READ_AGENT =
            MAIN_URL_DEV_ENTRANCE + "/app/store/read/agent";
    public static final String URL_STORE_User_GETINFO =
            MAIN_URL_DEV_ENTRANCE + "/app/store/user/getInfo";
    public static final String URL_STORE_USER_SAVEREALNAMEINFO =
            MAIN_URL_DEV_ENTRANCE + "/app/store/user/saveRealnameInfo";
    public static final String URL_STORE_USER_SAVEPERSONALINFO =
            MAIN_URL_DEV_ENTRANCE + "/app/store/user/savePersonalInfo";
    public static final String URL_STORE_USER_SAVEPERMISSIONINFO =
            MAIN_URL_DEV_ENTRANCE + "/app/store/user/savePermissionInfo";
    public static final String URL_STORE_USER_SAVESELLERINFO =
            MAIN_URL_DEV_ENTRANCE + "/app/store/user/saveSellerInfo";
    public static final String URL_STORE_WORKS_INDEX =
            MAIN_URL_DEV_ENTRANCE + "/app/store/works/index";
    public static final String URL_STORE_WORKS_LISTBYTAG =
            MAIN_URL_DEV_ENTRANCE + "/app/store/works/listByTag";
    /**
     * Payment goes through payv2. The follow-up lookups URL_STORE_ORDER_PAY_AGAIN and
     * URL_STORE_ORDER_CHECK_PAYSTATUS sit under the same order segment.
     */
    public static final String URL_STORE_ORDER_PAY =
            MAIN_URL_DEV_ENTRANCE+"/app/store/order/payv2";
    public static final String URL_STORE_WORKS_LISTENABLESELL =
            MAIN_URL_DEV_ENTRANCE+"/app/store/works/listEnableSell";
    /**
     * The contract pages use the derived h5 base rather than the API entrance, and every one of
     * their paths starts with /h5/contract.
     */
    public static final String URL_H5_CONTRACT_USERIGHT =
            h5+"/h5/contract/useRight";
    public static final String URL_H5_CONTRACT_COPYRIGHT =
            h5+"/h5/contract/copyRight";
    public static final String URL_H5_CONTRACT_STOREINTRO =
            h5+"/h5/contract/storeIntro";
    public static final String URL_H5_CONTRACT_AGENCYAGREEMENT =
            h5+"/h5/contract/agencyAgreement";
    public static final String URL_H5_CONTRACT_WORKSCOPYRIGHT =
            h5+"/h5/contract/worksCopyRight";
    public static final String URL_H5_CONTRACT_WORKSUSERIGHT =
            h5+"/h5/contract/worksUseRight";
    public static final String URL_H5_CONTRACT_SELLERINTRO =
            h5+"/h5/contract/sellerIntro";
    public static final String URL_STORE_WORKS_LISTSOLDRECORD =
            MAIN_URL_DEV_ENTRANCE+"/app/store/works/listSoldRecord";
    public static final String URL_STORE_CART_ADD =
            MAIN_URL_DEV_ENTRANCE+"/app/store/cart/add";
    public static final String URL_STORE_CART_REMOVE =
            MAIN_URL_DEV_ENTRANCE+"/app/store/cart/remove";
    public static final String URL_STORE_CART_LIST =
            MAIN_URL_DEV_ENTRANCE+"/app/store/cart/list";
    public static final String URL_STORE_CART_COUNT =
            MAIN_URL_DEV_ENTRANCE+"/app/store/cart/count";
    /**
     * Despite the CART name, the path sits under /app/store/works, and so does the price lookup on
     * the next constant.
     */
    public static final String URL_STORE_CART_DELIVER =
            MAIN_URL_DEV_ENTRANCE+"/app/store/works/deliver";
    public static final String URL_STORE_CART_GETPRICE =
            MAIN_URL_DEV_ENTRANCE+"/app/store/works/getPrice";
    public static final String URL_STORE_WORKS_LISTMY =
            MAIN_URL_DEV_ENTRANCE+"/app/store/works/listMy";
    public static final String URL_STORE_ORDER_LISTMYBUY =
            MAIN_URL_DEV_ENTRANCE+"/app/store/order/listMyBuy";
    public static final String URL_STORE_ORDER_LISTMYSELL =
            MAIN_URL_DEV_ENTRANCE+"/app/store/order/listMySell";
    public static final String URL_STORE_ORDER_APPLYREFUND =
            MAIN_URL_DEV_ENTRANCE+"/app/store/order/applyRefund";
    /**
     * Named as an order endpoint, but the path sits under /app/store/works.
     */
    public static final String URL_STORE_ORDER_LISTMYBYWORKSID =
            MAIN_URL_DEV_ENTRANCE+"/app/store/works/listMyByWorksId";
    public static final String URL_STORE_ORDER_GETINFO =
            MAIN_URL_DEV_ENTRANCE+"/app/store/order/getInfo";
    public static final String URL_STORE_ORDER_PAY_AGAIN =
            MAIN_URL_DEV_ENTRANCE+"/app/store/order/getPayInfo";
    public static final String URL_STORE_ORDER_CHECK_PAYSTATUS =
            MAIN_URL_DEV_ENTRANCE+"/app/store/order/checkPayStatus";
    /**
     * Original and suffixed routes exist side by side: listNew and listNew2, index and index2,
     * listByTag and listByTag_2. The constant a caller references decides which server route it
     * reaches.
     */
    public static final String URL_STORE_INDEX_LASTED_WORKS =
            MAIN_URL_DEV_ENTRANCE+"/app/store/works/listNew";
    public static final String URL_STORE_READ_STATUS =
            MAIN_URL_DEV_ENTRANCE+"/app/store/read/status";
    public static final String URL_STORE_INDEX_LASTED_WORKS_NEW =
            MAIN_URL_DEV_ENTRANCE+"/app/store/works/listNew2";
    public static final String URL_STORE_WORKS_INDEX_NEW =
            MAIN_URL_DEV_ENTRANCE+"/app/store/works/index2";
    public static final String URL_STORE_CANCEL_DELIVER =
            MAIN_URL_DEV_ENTRANCE+"/app/store/works/cancleDeliver";
    public static final String URL_STORE_WORKS_OFF =
            MAIN_URL_DEV_ENTRANCE+"/app/store/works/worksOff";
    public static final String URL_STORE_WORKS_LISTBYTAG_ANDROID =
            MAIN_URL_DEV_ENTRANCE+"/app/store/works/listByTag_2";
    public static final String URL_STORE_GETREALNAMEINFO =
            MAIN_URL_DEV_ENTRANCE+"/app/store/user/getRealnameInfo";
    public static final String URL_USER_SETTING_CUSTOMTAG =
            MAIN_URL_DEV_ENTRANCE+"/app/user/setting/customTag";
    public static final String URL_WORKS_GETTING_GETSELFWORKS =
            MAIN_URL_DEV_ENTRANCE+"/app/works/getting/getSelfWorks";
    public static final String URL_WORKS_MY_ZAN_WORKS =
            MAIN_URL_DEV_ENTRANCE+"/app/works/getting/myZanWorks";
    public static final String URL_USER_FRIEND_MYFRIEND =
            MAIN_URL_DEV_ENTRANCE+"/app/user/friend/myFriend";
    public static final String URL_TWEET_CREATE =
            MAIN_URL_DEV_ENTRANCE+"/app/tweet/create";
    public static final String URL_TWEET_MINE_LIST =
            MAIN_URL_DEV_ENTRANCE+"/app/tweet/listMy";
    public static final String URL_TWEET_VIEW =
            MAIN_URL_DEV_ENTRANCE+"/app/tweet/view";
    public static final String URL_TWEET_LISTCOMMENT =
            MAIN_URL_DEV_ENTRANCE+"/app/tweet/listComment";
    /**
     * Same path as URL_TWEET_VIEWPARENTCOMMENT lower down.
     */
    public static final String URL_TWEET_VIEW_PARENT_COMMENT =
            MAIN_URL_DEV_ENTRANCE+"/app/tweet/viewParentComment";
    public static final String URL_OTHER_BANNER_LIST =
            MAIN_URL_DEV_ENTRANCE+"/app/banner/list";
    public static final String URL_WORK_TAGS =
            MAIN_URL_DEV_ENTRANCE + "/app/works/listTagsExt";
    public static final String URL_USER_VALIDPASSWORD =
            MAIN_URL_DEV_ENTRANCE+"/app/user/validPassword";
    public static final String URL_WORK_SETTING_PASSWORD =
            MAIN_URL_DEV_ENTRANCE+"/app/user/setting/password";
    /**
     * Same path as URL_WORK_GET_PROPERTY. The AUDIO_MARKS name does not change the route.
     */
    public static final String URL_AUDIO_MARKS =
            MAIN_URL_DEV_ENTRANCE+"/app/works/getting/getWorksProperty";
    public static final String URL_TWEET_TAGS =
            MAIN_URL_DEV_ENTRANCE+"/app/tweet/listTags";
    public static final String URL_TWEET_UPATDE =
            MAIN_URL_DEV_ENTRANCE+"/app/tweet/update";
    public static final String URL_TWEET_REMOVE =
            MAIN_URL_DEV_ENTRANCE+"/app/tweet/remove";
    public static final String URL_TWEET_REPORT =
            MAIN_URL_DEV_ENTRANCE+"/app/tweet/arrest";
    public static final String URL_TWEET_LIST =
            MAIN_URL_DEV_ENTRANCE+"/app/tweet/list";
    public static final String URL_TWEET_ADDCOMMENT =
            MAIN_URL_DEV_ENTRANCE+"/app/tweet/addComment";
    public static final String URL_TWEET_ADDNODECOMMENT =
            MAIN_URL_DEV_ENTRANCE+"/app/tweet/addNodeComment";
    /**
     * URL_SCRIPT_DELETE_MINE_COMMENT, further down, resolves to this same tweet route.
     */
    public static final String URL_TWEET_DELETECOMMENT =
            MAIN_URL_DEV_ENTRANCE+"/app/tweet/deleteComment";
    public static final String URL_TWEET_VIEWPARENTCOMMENT =
            MAIN_URL_DEV_ENTRANCE+"/app/tweet/viewParentComment";
    public static final String URL_GETALLMYFRIENDS_WORKS =
            MAIN_URL_DEV_ENTRANCE + "/app/works/recommend/getAllMyFriendWorks";
    public static final String URL_GETUSER_INFO =
            MAIN_URL_DEV_ENTRANCE + "/app/user/getting/getUserInfo";
    public static final String URL_GETUSER_WORKS =
            MAIN_URL_DEV_ENTRANCE + "/app/works/getting/getUserWorks";
    public static final String URL_FRIENDS_USERFRIENDS =
            MAIN_URL_DEV_ENTRANCE + "/app/user/friend/userFriends";
    public static final String URL_USER_LIKEME =
            MAIN_URL_DEV_ENTRANCE + "/app/user/likeme";
    /**
     * Shares its path with URL_USER_CANCLE_LIKE, so both constants reach one route. Any difference
     * between the two uses has to be carried in the request, not in the address.
     */
    public static final String URL_USER_USERLIKE =
            MAIN_URL_DEV_ENTRANCE + "/app/user/like/userLike";
    public static final String URL_USER_ARRESTUSER =
            MAIN_URL_DEV_ENTRANCE + "/app/user/arrest/arrestUser";
    /**
     * Same path as URL_USER_ADD_FRIEND.
     */
    public static final String URL_FRIEND_SENDADDREQUEST =
            MAIN_URL_DEV_ENTRANCE + "/app/user/friend/sendAddRequest";
    public static final String URL_FRIEND_DELETEFRIEND =
            MAIN_URL_DEV_ENTRANCE + "/app/user/friend/deleteFriend";
    public static final String URL_WORKS_ALLCOMMENTS =
            MAIN_URL_DEV_ENTRANCE + "/app/works/comment/getAllComments";
    public static final String URL_WORKS_ADDWORKSCOMMENT =
            MAIN_URL_DEV_ENTRANCE + "/app/works/comment/addWorksComment";
    public static final String URL_WORKS_COMMENTREPLY =
            MAIN_URL_DEV_ENTRANCE + "/app/works/comment/commentReply";
    public static final String URL_WORKS_DELETECOMMENT =
            MAIN_URL_DEV_ENTRANCE + "/app/works/comment/deleteComment";
    public static final String URL_WORKS_DELETEREPLY =
            MAIN_URL_DEV_ENTRANCE + "/app/works/comment/deleteReply";
    public static final String URL_WORKS_WORKSLISTENER =
            MAIN_URL_DEV_ENTRANCE + "/app/works/getting/worksListener";
    public static final String URL_WORKS_DELETEWORKS =
            MAIN_URL_DEV_ENTRANCE + "/app/works/deleteWorks";
    public static final String URL_WORKS_GETWORKS =
            MAIN_URL_DEV_ENTRANCE + "/app/works/getting/getWorks";
    /**
     * Shares its path with URL_WORKS_CANCLE_COLLECT. As with the user-like pair, the address alone
     * cannot tell the two uses apart.
     */
    public static final String URL_WORKS_WORKSLIKE =
            MAIN_URL_DEV_ENTRANCE + "/app/works/like/worksLike";
    public static final String URL_MESSGE_SYSTEM_MESSAGE =
            MAIN_URL_DEV_ENTRANCE + "/app/user/message/system";
    public static final String URL_USER_AUTHORLOGIN =
            MAIN_URL_DEV_ENTRANCE + "/app/user/oauthLogin";
    public static final String URL_USER_SET_AVATAR =
            MAIN_URL_DEV_ENTRANCE + "/app/user/setting/setAvatar";
    public static final String URL_USER_SET_NICKNAME =
            MAIN_URL_DEV_ENTRANCE + "/app/user/setting/setNickname";
    public static final String URL_USER_RESET_PASSWORD_VERIFY_CODE =
            MAIN_URL_DEV_ENTRANCE + "/app/user/sendResetPasswordVerifyCode";
    public static final String URL_USER_RESET_PASSWORD =
            MAIN_URL_DEV_ENTRANCE + "/app/user/resetPassword";
    public static final String URL_USER_VALID_EMAIL =
            MAIN_URL_DEV_ENTRANCE + "/app/user/validEmail";
    public static final String URL_USER_VALID_CAPTCHA =
            MAIN_URL_DEV_ENTRANCE + "/app/user/validCaptcha";
    public static final String URL_OTHER_BANNER_LAUNCH =
            MAIN_URL_DEV_ENTRANCE + "/app/banner/findLaunch";
    public static final String URL_USER_FRIEND_RECOMMENDFRIENDS =
            MAIN_URL_DEV_ENTRANCE + "/app/user/friend/recommendFriends";
    public static final String URL_USER_CHATGROUP_GETGROUPLIST =
            MAIN_URL_DEV_ENTRANCE + "/app/user/chatgroup/getGroupList";
    /**
     * Same path as URL_USER_ILIKE in the chat block.
     */
    public static final String URL_USER_I_LIKE =
            MAIN_URL_DEV_ENTRANCE + "/app/user/ilike";
    public static final String URL_USER_MESSAGE_START =
            MAIN_URL_DEV_ENTRANCE + "/app/user/message/stat";
    public static final String URL_USER_MESSAGE_CLEAN =
            MAIN_URL_DEV_ENTRANCE + "/app/user/message/cleanCount";
    public static final String URL_USER_MESSAGE_GETFRIENDMESSAGE =
            MAIN_URL_DEV_ENTRANCE + "/app/user/message/getFriendMessage";
    public static final String URL_USER_SET_PROFILE =
            MAIN_URL_DEV_ENTRANCE + "/app/user/setting/setProfile";
    public static final String URL_WORKS_CREATE_WAVE_FORM =
            MAIN_URL_DEV_ENTRANCE + "/app/works/createWaveform";
    public static final String URL_WORKS_ADD_WORK =
            MAIN_URL_DEV_ENTRANCE + "/app/works/addWorks";
    public static final String URL_USER_CHECK_SID =
            MAIN_URL_DEV_ENTRANCE + "/app/user/checkSid";
    public static final String URL_WORK_GET_PROPERTY =
            MAIN_URL_DEV_ENTRANCE + "/app/works/getting/getWorksProperty";
    public static final String URL_USER_SET_BIRTHDAY =
            MAIN_URL_DEV_ENTRANCE + "/app/user/setting/setBirthday";
    public static final String URL_USER_SET_REGION =
            MAIN_URL_DEV_ENTRANCE + "/app/user/setting/setRegion";
    public static final String URL_USER_ADD_FEEDBACK =
            MAIN_URL_DEV_ENTRANCE + "/app/user/feedback/addFeedback";
    public static final String URL_USER_SET_ADD_FRIEND_NEEDCHECK =
            MAIN_URL_DEV_ENTRANCE + "/app/user/setting/setAddFriendNeedCheck";
    public static final String URL_USER_ACCEPT_FRIEND =
            MAIN_URL_DEV_ENTRANCE + "/app/user/friend/acceptRequest";
    public static final String URL_MESSAGE_LIKE_LIST =
            MAIN_URL_DEV_ENTRANCE + "/app/msg/like/list";
    public static final String URL_MESSAGE_COMMENT_LIST =
            MAIN_URL_DEV_ENTRANCE + "/app/msg/comment/list";
    public static final String URL_WORKS_CANCLE_COLLECT =
            MAIN_URL_DEV_ENTRANCE + "/app/works/like/worksLike";
    public static final String URL_USER_CANCLE_LIKE =
            MAIN_URL_DEV_ENTRANCE + "/app/user/like/userLike";
    public static final String URL_WORK_UPDATE_WORK =
            MAIN_URL_DEV_ENTRANCE + "/app/works/updateWorks";
    public static final String URL_VERSION_NEWEST =
            MAIN_URL_DEV_ENTRANCE + "/app/version/newest";
    public static final String URL_WORKS_MAIN_GET_ALL_WORKS =
            MAIN_URL_DEV_ENTRANCE + "/app/works/getting/ownWorks";
    public static final String URL_WORKS_LIKE_BATCH =
            MAIN_URL_DEV_ENTRANCE + "/app/works/like/batch";
    /**
     * Same path as URL_SETTING_USERS_ALL_TAGS_NEW.
     */
    public static final String URL_USER_TAG_LIST =
            MAIN_URL_DEV_ENTRANCE + "/app/user/tag/list";
    public static final String URL_VERSION_HOTUSER =
            MAIN_URL_DEV_ENTRANCE + "/app/user/hot";
    public static final String URL_VERSION_HOTWORKS =
            MAIN_URL_DEV_ENTRANCE + "/app/works/hot";
    public static final String URL_VERSION_SEARCHWORKS =
            MAIN_URL_DEV_ENTRANCE + "/app/works/getting/searchWorks";
    public static final String URL_VERSION_SEARCHUSER =
            MAIN_URL_DEV_ENTRANCE + "/app/user/search";
    public static final String URL_VERSION_SEARCHTWEET =
            MAIN_URL_DEV_ENTRANCE + "/app/tweet/search";
    public static final String URL_SCANNER_LOGIN =
            MAIN_URL_DEV_ENTRANCE + "/app/user/scanner/login";
    public static final String URL_MESSAGE_SET_READ =
            MAIN_URL_DEV_ENTRANCE + "/app/msg/setMessageRead";
    public static final String URL_TWEETINFO =
            MAIN_URL_DEV_ENTRANCE + "/app/tweet/tweetInfo";
    public static final String URL_SETTING_USERS_ALL_TAGS_NEW =
            MAIN_URL_DEV_ENTRANCE + "/app/user/tag/list";
    public static final String URL_LYRICS_LIST =
            MAIN_URL_DEV_ENTRANCE + "/app/lyrics/plaza";
    public static final String URL_WORKS_RADIO =
            MAIN_URL_DEV_ENTRANCE + "/app/works/radio/v2";
    public static final String URL_USER_SEARCH_USERS =
            MAIN_URL_DEV_ENTRANCE+ "/app/user/friend/searchUsers";
    public static final String URL_USER_CHECK_PHONE_STATE=
            MAIN_URL_DEV_ENTRANCE+ "/app/user/friend/checkMobileUserList";
    public static final String URL_USER_MSG_INVITE=
            MAIN_URL_DEV_ENTRANCE+ "/app/user/friend/invite";
    public static final String URL_USER_PUBLICITY=
            MAIN_URL_DEV_ENTRANCE+ "/app/user/publicity";
    /**
     * This constant and the _BATCH one both resolve to searchMobileList, so the address gives no
     * single-versus-batch difference.
     */
    public static final String URL_USER_FRIEND_CHECK_PHONE=
            MAIN_URL_DEV_ENTRANCE+"/app/user/friend/searchMobileList";
    public static final String URL_USER_FRIEND_CHECK_PHONE_BATCH=
            MAIN_URL_DEV_ENTRANCE+"/app/user/friend/searchMobileList";
    public static final String URL_WORKS_LISTGRENREV2=
            MAIN_URL_DEV_ENTRANCE+"/app/works/listGenreWorks/v2";
    /**
     * URL_LYRIC_CREATE and URL_LYRIC_SAVE both resolve to /app/lyrics/save. Likewise, the two
     * update constants further down both resolve to /app/lyrics/update.
     */
    public static final String URL_LYRIC_CREATE =
            MAIN_URL_DEV_ENTRANCE+"/app/lyrics/save";
    public static final String URL_LYRIC_SAVE =
            MAIN_URL_DEV_ENTRANCE+"/app/lyrics/save";
    /**
     * Same path as URL_BAND_MEMBER_LIST. In the same way, URL_USER_GET_BASE_INFO matches
     * URL_BASE_INFO.
     */
    public static final String URL_USER_BANDMEMBER_LIST =
            MAIN_URL_DEV_ENTRANCE+"/app/user/bandMember/list";
    public static final String URL_USER_BANDMEMBER_SAVE =
            MAIN_URL_DEV_ENTRANCE+"/app/user/bandMember/save";
    public static final String URL_WORKS_LISTGRENRE =
            MAIN_URL_DEV_ENTRANCE+"/app/works/listWorksByGenre";
    public static final String URL_USER_GET_BASE_INFO =
            MAIN_URL_DEV_ENTRANCE+"/app/user/getting/userBaseInfo";
    public static final String URL_LYRIC_MINE_LYRICS =
            MAIN_URL_DEV_ENTRANCE+"/app/lyrics/list";
    public static final String URL_BAND_MEMBER_LIST =
            MAIN_URL_DEV_ENTRANCE+"/app/user/bandMember/list";
    public static final String URL_LYRIC_DELETE =
            MAIN_URL_DEV_ENTRANCE+"/app/lyrics/delete";
    public static final String URL_LYRIC_LIST =
            MAIN_URL_DEV_ENTRANCE+"/app/lyrics/listOthers";
    public static final String URL_BASE_INFO =
            MAIN_URL_DEV_ENTRANCE + "/app/user/getting/userBaseInfo";
    public static final String URL_LYRIC_VIEW_INFO =
            MAIN_URL_DEV_ENTRANCE+"/app/lyrics/view";
    public static final String URL_LYRIC_UPDATE_SAVE =
            MAIN_URL_DEV_ENTRANCE+"/app/lyrics/update";
    public static final String URL_LYRIC_UPDATE_SEND =
            MAIN_URL_DEV_ENTRANCE+"/app/lyrics/update";
    public static final String URL_LYRIC_SOUNDTRACK_WORKS =
            MAIN_URL_DEV_ENTRANCE+"/app/lyrics/listEnableSoundtrackWorks";
    public static final String URL_LYRIC_ADD_SOUNDTRACK =
            MAIN_URL_DEV_ENTRANCE+"/app/lyrics/addSoundtrack";
    public static final String URL_LYRIC_DELETE_SOUNDTRACK =
            MAIN_URL_DEV_ENTRANCE+"/app/lyrics/removeSoundtrack";
    public static final String URL_LYRIC_LIST_SOUNDTRACK =
            MAIN_URL_DEV_ENTRANCE+"/app/lyrics/listSoundtrack";
    /**
     * Moments are listed through listPart, listAll and, further down, list. Each is a separate
     * route under /app/user/moment.
     */
    public static final String URL_MOMENT_LIST_PART =
            MAIN_URL_DEV_ENTRANCE+"/app/user/moment/listPart";
    public static final String URL_MOMENT_LIST_ALL =
            MAIN_URL_DEV_ENTRANCE+"/app/user/moment/listAll";
    public static final String URL_LYRIC_ADD_COMMENT =
            MAIN_URL_DEV_ENTRANCE+"/app/lyrics/addComment";
    public static final String URL_LYRIC_ADD_NOTE_COMMENT =
            MAIN_URL_DEV_ENTRANCE+"/app/lyrics/addNodeComment";
    public static final String URL_LYRIC_DELETE_COMMENT =
            MAIN_URL_DEV_ENTRANCE+"/app/lyrics/deleteComment";
    public static final String URL_LYRIC_LIST_COMMENT =
            MAIN_URL_DEV_ENTRANCE+"/app/lyrics/listComment";
    public static final String URL_LYRIC_LIST_LIKE =
            MAIN_URL_DEV_ENTRANCE+"/app/lyrics/listLike";
    public static final String URL_LYRIC_LIKE =
            MAIN_URL_DEV_ENTRANCE+"/app/lyrics/like";
    public static final String URL_MESSAGE_NEW_FRIEND =
            MAIN_URL_DEV_ENTRANCE+"/app/msg/new/friend";
    /**
     * Albums map onto /app/user/folder routes. URL_ALBUM_USER_FOLER and URL_ALBUM_DETAIL both
     * resolve to folder/info.
     */
    public static final String URL_CREATE_ALBUM =
            MAIN_URL_DEV_ENTRANCE+"/app/user/folder/create";
    public static final String URL_ALBUM_RENAME =
            MAIN_URL_DEV_ENTRANCE+"/app/user/folder/rename";
    public static final String URL_ALBUM_FOLDER_LIKE =
            MAIN_URL_DEV_ENTRANCE+"/app/user/folder/like";
    public static final String URL_ALBUM_FOLDER_ADD_COMMENT =
            MAIN_URL_DEV_ENTRANCE+"/app/user/folder/addComment";
    public static final String URL_ALBUM_FOLDER_LISTCOMMENT =
            MAIN_URL_DEV_ENTRANCE+"/app/user/folder/listComment";
    public static final String URL_ALBUM_DELETE =
            MAIN_URL_DEV_ENTRANCE+"/app/user/folder/delete";
    /**
     * Despite the DELETE_FOLDER name, this reaches folder/deleteComment, and
     * URL_ALBUM_NODES_FOLDER reaches folder/addNodeComment. Removing a folder itself goes through
     * URL_ALBUM_DELETE.
     */
    public static final String URL_ALBUM_DELETE_FOLDER =
            MAIN_URL_DEV_ENTRANCE+"/app/user/folder/deleteComment";
    public static final String URL_ALBUM_NODES_FOLDER =
            MAIN_URL_DEV_ENTRANCE+"/app/user/folder/addNodeComment";
    public static final String URL_ALBUM_ADD_WORKS =
            MAIN_URL_DEV_ENTRANCE+"/app/user/folder/addWorks";
    public static final String URL_ALBUM_WORKS_MOVE =
            MAIN_URL_DEV_ENTRANCE+"/app/user/folder/move";
    public static final String URL_ALBUM_USER_FOLDER =
            MAIN_URL_DEV_ENTRANCE+"/app/user/folder/list";
    public static final String URL_ALBUM_USER_FOLDEROTHER =
            MAIN_URL_DEV_ENTRANCE+"/app/user/folder/listOther";
    /**
     * The bare /app/constant route, one segment shorter than the routes around it.
     */
    public static final String URL_RECORD_PARAMETER =
            MAIN_URL_DEV_ENTRANCE+"/app/constant";
    public static final String URL_ALBUM_USER_FOLDERWORKS =
            MAIN_URL_DEV_ENTRANCE+"/app/user/folder/listWorks";
    public static final String URL_ALBUM_USER_WORKSNOTINFOLDER =
            MAIN_URL_DEV_ENTRANCE+"/app/user/folder/listWorksNotInFolder";
    public static final String URL_ALBUM_USER_OWNLIST =
            MAIN_URL_DEV_ENTRANCE+"/app/user/folder/ownList";
    public static final String URL_ALBUM_USER_FOLER =
            MAIN_URL_DEV_ENTRANCE+"/app/user/folder/info";

    public static final String URL_FOLDER_PUBLICITY =
            MAIN_URL_DEV_ENTRANCE + "/app/user/folder/publicity";


    public static final String URL_LYRIC_REPORT =
            MAIN_URL_DEV_ENTRANCE + "/app/lyrics/arrest";
    public static final String URL_LYRIC_LIKE_SOUNDTRACK =
            MAIN_URL_DEV_ENTRANCE + "/app/lyrics/likeSoundtrack";

    // chat
    public static final String URL_CHAT_MESSAGEPUSH =
            MAIN_URL_DEV_ENTRANCE + "/app/chat/chatMessagePush";
    /**
     * Chat routes sit under /app/chat, except URL_CHAT_DELETE_MEMBER further on, which lives under
     * /app/user/chatgroup.
     */
    public static final String URL_CHAT_ADDGROUP =
            MAIN_URL_DEV_ENTRANCE + "/app/chat/addGroup";
    public static final String URL_CHAT_ADDGROUPMEMBER =
            MAIN_URL_DEV_ENTRANCE + "/app/chat/addGroupMember";
    public static final String URL_CHAT_UPDATEGROUPNAME =
            MAIN_URL_DEV_ENTRANCE + "/app/chat/updateGroupName";
    /**
     * EXITFROMGROUP and DELETEFROMGROUP both resolve to deleteFromGroup, so leaving a group and
     * removing someone from it use one route.
     */
    public static final String URL_CHAT_EXITFROMGROUP =
            MAIN_URL_DEV_ENTRANCE + "/app/chat/deleteFromGroup";
    public static final String URL_CHAT_DELETEFROMGROUP =
            MAIN_URL_DEV_ENTRANCE + "/app/chat/deleteFromGroup";
    public static final String URL_CHAT_GROUP_MEMBER =
            MAIN_URL_DEV_ENTRANCE + "/app/chat/groupMember";
    /**
     * The v2 member list exists alongside the unversioned one just above, and both remain
     * reachable.
     */
    public static final String URL_CHAT_GROUP_MEMBER_V2 =
            MAIN_URL_DEV_ENTRANCE + "/app/chat/groupMember/v2";
    public static final String URL_CHAT_GROUP_LIST =
            MAIN_URL_DEV_ENTRANCE + "/app/chat/groupList";
    public static final String URL_CHAT_DELETE_MEMBER =
            MAIN_URL_DEV_ENTRANCE + "/app/user/chatgroup/deleteChatMember";
    public static final String URL_USER_ILIKE =
            MAIN_URL_DEV_ENTRANCE + "/app/user/ilike";
    public static final String URL_CHAT_GROUPDESC =
            MAIN_URL_DEV_ENTRANCE + "/app/chat/groupDesc";
    public static final String URL_CHAT_ROOM_LEAVE =
            MAIN_URL_DEV_ENTRANCE + "/app/chat/room/leave";
    public static final String URL_CHAT_ROOM_BANLIST =
            MAIN_URL_DEV_ENTRANCE + "/app/chat/room/banList";
    public static final String URL_CHAT_ROOM_BANROOMLIST =
            MAIN_URL_DEV_ENTRANCE + "/app/chat/room/banRoomList";
    public static final String URL_CHAT_ROOM_CLEAR =
            MAIN_URL_DEV_ENTRANCE + "/app/chat/room/clear";

    public static final String URL_OTHER_ERROR_REPORT =
            MAIN_URL_DEV_ENTRANCE + "/app/misc/error/report";
    public static final String URL_PRODUCTION_PICTURE_TEMPLATE =
            MAIN_URL_DEV_ENTRANCE + "/app/photoTemplate/list";
    public static final String URL_PRODUCTION_PICTURE_TEMPLATE_STATISTICS =
            MAIN_URL_DEV_ENTRANCE + "/app/photoTemplate/count";

    public static final String URL_USER_ISAUTHENTICATIONED =
            MAIN_URL_DEV_ENTRANCE + "/app/user/isAuthenticationed";

    public static final String URL_USER_ADD_FRIEND =
            MAIN_URL_DEV_ENTRANCE + "/app/user/friend/sendAddRequest";
    public static final String URL_SCRIPT_DELETE_MINE_COMMENT =
            MAIN_URL_DEV_ENTRANCE + "/app/tweet/deleteComment";

    public static final String URL_ALBUM_DETAIL =
            MAIN_URL_DEV_ENTRANCE + "/app/user/folder/info";

    public static final String URL_USER_SET_TYPE =
            MAIN_URL_DEV_ENTRANCE + "/app/user/setIdentityType";

    public static final String URL_USER_PHOTO_LIST =
            MAIN_URL_DEV_ENTRANCE + "/app/user/photo/list";

    public static final String URL_USER_PHOTO_ADD =
            MAIN_URL_DEV_ENTRANCE + "/app/user/photo/add";
    public static final String URL_USER_PHOTO_DELETE =
            MAIN_URL_DEV_ENTRANCE + "/app/user/photo/delete";
    public static final String URL_USER_PHOTO_SETAVATAR =
            MAIN_URL_DEV_ENTRANCE + "/app/user/photo/setAvatar";
    /**
     * A third moment listing route, next to listPart and listAll.
     */
    public static final String URL_MOMENT_LIST =
            MAIN_URL_DEV_ENTRANCE + "/app/user/moment/list";

    public static final String URL_HOTUSER =
            MAIN_URL_DEV_ENTRANCE + "/app/user/hotUser";
    public static final String URL_WORKS_BILL_BOARD =
            MAIN_URL_DEV_ENTRANCE + "/app/works/billboard";
    public static final String URL_WORKS_TIP_PRICES =
            MAIN_URL_DEV_ENTRANCE + "/app/works/tip/prices";
    public static final String URL_WORKS_TIP_SUBMIT =
            MAIN_URL_DEV_ENTRANCE + "/app/works/tip/submit";
    public static final String URL_WORKS_TIP_RECENTLY =
            MAIN_URL_DEV_ENTRANCE + "/app/works/tip/recently";

    public static final String URL_USER_BILL_BOARD =
            MAIN_URL_DEV_ENTRANCE + "/app/user/billboard";

    public static final String URL_USER_MINE_OWN_INFO =
            MAIN_URL_DEV_ENTRANCE + "/app/user/getting/ownInfo";

    public static final String URL_USER_ISLIKE =
            MAIN_URL_DEV_ENTRANCE + "/app/user/like/isLike";
    /**
     * Gift rankings live under /app/tip, not under /app/works/tip like the price, submit and
     * recent tip routes above.
     */
    public static final String URL_LIVE_DAY_GIFT_LIST =
            MAIN_URL_DEV_ENTRANCE + "/app/tip/dayBillBoard";
    public static final String URL_LIVE_ALL_GIFT_LIST =
            MAIN_URL_DEV_ENTRANCE + "/app/tip/totalBillBoard";

    /**
     * Same path as URL_USER_SIGN_IN_STATUS. In the same way, URL_USER_LEVEL matches
     * URL_USER_SIGN_IN_LEVEL_COLOR.
     */
    public static final String URL_SIGN_STATE =
            MAIN_URL_DEV_ENTRANCE + "/app/user/checkinStatus";
    public static final String URL_USER_LEVEL =
            MAIN_URL_DEV_ENTRANCE+"/app/user/level";

    public static final String URL_USER_SIGN_IN =
            MAIN_URL_DEV_ENTRANCE+"/app/user/checkin";
    public static final String URL_USER_SIGN_IN_STATUS =
            MAIN_URL_DEV_ENTRANCE+"/app/user/checkinStatus";
    public static final String URL_USER_SIGN_IN_LEVEL_COLOR =
            MAIN_URL_DEV_ENTRANCE+"/app/user/level";

    public static final String URL_SHARE_CALLBACK = MAIN_URL_DEV_ENTRANCE
            + "/app/share/callback";

    public static final String URL_APP_TWEET_LIKE = MAIN_URL_DEV_ENTRANCE
            + "/app/tweet/like";
    /**
     * Forwarding maps onto /app/user/moment routes. A forwarded item is read with moment/view and
     * commented on through the moment comment routes that follow.
     */
    public static final String URL_FORWARD = MAIN_URL_DEV_ENTRANCE
            + "/app/user/moment/forward";
    public static final String URL_FORWARD_DETAILS = MAIN_URL_DEV_ENTRANCE
            + "/app/user/moment/view";
    public static final String URL_FORWARD_ADD_COMMENT = MAIN_URL_DEV_ENTRANCE
            + "/app/user/moment/addComment";
    public static final String URL_FORWARD_ADDNODE_COMMENT = MAIN_URL_DEV_ENTRANCE
            + "/app/user/moment/addNodeComment";
    public static final String URL_FORWARD_DELETE_COMMENT = MAIN_URL_DEV_ENTRANCE
            + "/app/user/moment/deleteComment";
    public static final String URL_FORWARD_LIST_COMMENT = MAIN_URL_DEV_ENTRANCE
            + "/app/user/moment/listComment";
    public static final String URL_FORWARD_LIKE_COMMENT = MAIN_URL_DEV_ENTRANCE
            + "/app/user/moment/like";
    public static final String URL_FORWARD_DELETE = MAIN_URL_DEV_ENTRANCE
            + "/app/user/moment/delete";
    public static final String URL_FORWARD_ARREST = MAIN_URL_DEV_ENTRANCE
            + "/app/user/moment/arrest";

    /**
     * From here down the addresses are literals, not built from the native entrance, so changing
     * the library changes none of them. As constant expressions they are inlined into calling
     * classes at compile time, and reading them neither initializes this class nor loads the
     * library. Most of them end in a slash, which callers appending further segments must allow
     * for.
     */
    public static final String URL_ACT_ICON = "https://ap.live.musicapp.example/live/act/icon/";
    public static final String URL_ALIPAY_AUTHORIZE_SIGN_STRING = "https://ap.live.musicapp.example/finance/alipay/authorize/sign/string/";
    public static final String URL_BUY_LIVE = "https://ap.live.musicapp.example/finance/video/buy/live/";
    public static final String URL_BUY_REPLY = "https://ap.live.musicapp.example/finance/video/buy/replay/";
    public static final String URL_FINANCE_HISTORY = "https://ap.live.musicapp.example/finance/history/";
    public static final String URL_FINANCE_INCOME = "https://ap.live.musicapp.example/finance/income/";
    public static final String URL_FINANCE_WITHDRAW = "https://ap.live.musicapp.example/finance/withdraw/";
    public static final String URL_FINANCE_WITHDRAW_ABILITY = "https://ap.live.musicapp.example/finance/withdraw/ability/";
    public static final String URL_FINANCE_WITHDRAW_LIST = "https://ap.live.musicapp.example/finance/withdraw/list/";
    public static final String URL_FRIEND_LIVE_VIDEO_LIST = "https://ap.live.musicapp.example/live/anchor/video/list/";
    /**
     * The only literal here with an http scheme and an explicit port. It is not derived from the
     * h5 base that the other contract pages use.
     */
    public static final String URL_H5_AGREEMENT_WITHDRAW = "http://dev.musicapp.example:2080/h5/live/agreement/withdraw";
    public static final String URL_LIVE_BASE = "https://ap.musicapp.example";
    /**
     * Pairs with URL_LIVE_BASE. The test variant carries port 4433, the same port the test upload
     * rewrite uses.
     */
    public static final String URL_LIVE_BASE_TEST = "https://dev.musicapp.example:4433";
    public static final String URL_LIVE_ENTRANCE = "https://ap.live.musicapp.example";
    public static final String URL_LIVE_EXISTS = "https://ap.live.musicapp.example/live/exists/";
    /**
     * Same string as URL_ACT_ICON.
     */
    public static final String URL_LIVE_H5 = "https://ap.live.musicapp.example/live/act/icon/";
    public static final String URL_LIVE_HOT_LIST = "https://ap.live.musicapp.example/live/hot/list/";
    public static final String URL_LIVE_LIST = "https://ap.live.musicapp.example/live/list/";
    public static final String URL_LIVE_PREVUE_CREATE = "https://ap.live.musicapp.example/live/prevue/create/";
    public static final String URL_LIVE_PREVUE_DELETE = "https://ap.live.musicapp.example/live/prevue/delete/";
    public static final String URL_LIVE_PREVUE_LIST = "https://ap.live.musicapp.example/live/prevue/list/";
    public static final String URL_LIVE_PREVUE_UNDERWAY = "https://ap.live.musicapp.example/live/prevue/underway/";
    public static final String URL_LIVE_PREVUE_UPDATA = "https://ap.live.musicapp.example/live/prevue/update/";
    /**
     * Same string as URL_LIVE_ENTRANCE.
     */
    public static final String URL_LIVE_PRODUCT = "https://ap.live.musicapp.example";
    public static final String URL_LIVE_PRODUCT_BALANCE_LIST = "https://ap.live.musicapp.example/products/balance/list/";
    public static final String URL_LIVE_REWARD_TIP_LIST = "https://ap.live.musicapp.example/products/tip/list/";
    public static final String URL_LIVE_TEST = "https://live.dev.musicapp.example";
    /**
     * Same string as URL_ORDER_LIST.
     */
    public static final String URL_LIVE_TRADE_RECORD = "https://ap.live.musicapp.example/orders/list/";
    public static final String URL_ORDER_BALANCE_CREAT = "https://ap.live.musicapp.example/orders/balance/create/";
    public static final String URL_ORDER_CHECK_PAY = "https://ap.live.musicapp.example/orders/check/pay/completed/";
    public static final String URL_ORDER_LIST = "https://ap.live.musicapp.example/orders/list/";
    public static final String URL_ORDER_PAY = "https://ap.live.musicapp.example/orders/payv2/";
    public static final String URL_START_LIVE = "https://ap.live.musicapp.example/live/start/";
    public static final String URL_STOP_LIVE = "https://ap.live.musicapp.example/live/stop/";
    public static final String URL_XYAUTH_ALICERT_VERIFY = "https://ap.live.musicapp.example/xyauth/alicert/verify/";

    /**
     * Builds the address by plain concatenation, inserting the id without encoding. The id must
     * not contain slashes or characters that need escaping, and a null id puts the text null into
     * the path. For example, id 42 gives a path ending in /live/video/42/leave/. For the same
     * argument it returns exactly what getLiveVideoLeave returns.
     */
    public static String getLiveWatchNumUrl(String id) {
        return "https://ap.live.musicapp.example/live/video/" + id + "/leave/";
    }
    /**
     * The chat id becomes a path segment under /chat. getLiveMsgList uses the same prefix but ends
     * in message/list instead of message/create.
     */
    public static String getLiveBarrageUrl(String chatId) {
        return "https://ap.live.musicapp.example/chat/" + chatId + "/message/create/";
    }
    /**
     * The ban, unban and ban-list helpers share the /live/room/roomId/user prefix and differ only
     * in the final segments.
     */
    public static String getSilentUrl(String roomId) {
        return "https://ap.live.musicapp.example/live/room/" + roomId + "/user/ban/";
    }
    public static String getUnSilentUrl(String roomId) {
        return "https://ap.live.musicapp.example/live/room/" + roomId + "/user/unban/";
    }
    public static String getSilentListUrl(String roomId) {
        return "https://ap.live.musicapp.example/live/room/" + roomId + "/user/ban/list/";
    }
    /**
     * Lists rewards for a video. The tip helper further down uses the same video prefix but ends
     * in /tip/ instead of /reward/.
     */
    public static String getAllVideoGiftUrl(String videoId) {
        return "https://ap.live.musicapp.example/live/video/" + videoId + "/reward/";
    }

    /**
     * Like the other video helpers, it splices the id unencoded between /live/video/ and a fixed
     * tail, here detail.
     */
    public static String getLiveVideoDetailUrl(String id) {
        return "https://ap.live.musicapp.example/live/video/" + id + "/detail/";
    }

    /**
     * Shares the /live/video/id prefix with the helpers around it and ends in keepalive. Each call
     * builds a new string, so callers that poll rebuild it every time.
     */
    public static String getLiveAnchorStateUrl(String videoId) {
        return "https://ap.live.musicapp.example/live/video/" + videoId + "/keepalive/";
    }

    /**
     * Ends in share/count, two segments after the id.
     */
    public static String getLiveVideoShareUrl(String id) {
        return "https://ap.live.musicapp.example/live/video/" + id + "/share/count/";
    }
    public static String getLiveVideoRewardUrl(String id) {
        return "https://ap.live.musicapp.example/live/video/" + id + "/tip/";
    }
    /**
     * Despite the List name, the address it builds ends in /delete/ for the given id.
     */
    public static String getLiveVideoListUrl(String id) {
        return "https://ap.live.musicapp.example/live/video/" + id + "/delete/";
    }

    /**
     * Subscribe and unsubscribe take the prevue id as a segment under /live/prevue. The create,
     * delete, list, update and underway routes above are fixed literals with no id in the path.
     */
    public static String getPrevueSubscribe(String prevue) {
        return "https://ap.live.musicapp.example/live/prevue/" + prevue + "/subscribe/";
    }
    public static String getPrevueUnSubscribe(String prevue) {
        return "https://ap.live.musicapp.example/live/prevue/" + prevue + "/unsubscribe/";
    }

    /**
     * Produces the same output as getLiveWatchNumUrl for the same argument.
     */
    public static String getLiveVideoLeave(String videoId) {
        return "https://ap.live.musicapp.example/live/video/" + videoId + "/leave/";
    }

    /**
     * Uses the same chat prefix as getLiveBarrageUrl. A room id goes into the segment where that
     * helper puts a chat id.
     */
    public static String getLiveMsgList(String roomId) {
        return "https://ap.live.musicapp.example/chat/" + roomId + "/message/list/";
    }
}
