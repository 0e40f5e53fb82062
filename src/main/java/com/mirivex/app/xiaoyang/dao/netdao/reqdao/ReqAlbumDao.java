/*
 * Builds request descriptors for the album and works endpoints. Each static method checks some of
 * its inputs, fills a request bean, pairs it with a fixed endpoint URL from URLConstants, and
 * stores the bean's Gson JSON in a ReqParamsBean for the caller to send. No state is shared
 * between calls, because every method creates its own Gson and beans. A failed check surfaces as
 * an unchecked RuntimeException before any JSON is produced, so callers either get a complete
 * ReqParamsBean or nothing.
 */
package com.mirivex.app.xiaoyang.dao.netdao.reqdao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAlbumAddworksBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAlbumCreateBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAlbumDeleteWorksBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAlbumFolderListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAlbumMoveWorksBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAlbumOtherfolderListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAlbumRenameBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAlbumUserBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAlbumUserListWorksBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAlbumUserListWorksNotInFolderBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAlbumUserOwnListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqDeleteWorksBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.URLConstants;

import java.util.List;

/**
 * 用户专辑接口
 */
public class ReqAlbumDao {

    /**
     * 用户专辑作品不在专辑里列表
     */
    public static ReqParamsBean reqAlbumUserListWorksNotInFolder(String sid, int pageNo) {

        // A new Gson is created for each call, so no serializer state survives between requests.
        // Serialization happens only at the end, after both checks have passed.
        Gson gson = new Gson();

        // TextUtils.isEmpty treats both null and "" as empty, so either value rejects the call
        // before the bean is built.
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("查看用户不在专辑内的作品时，sid不能是null");
        }


        ReqAlbumUserListWorksNotInFolderBean rabf = new ReqAlbumUserListWorksNotInFolderBean();
        rabf.setSid(sid);
        // pageNo is passed through unchecked, so zero or a negative page reaches the request body
        // as given.
        rabf.setPageNo(pageNo);


        ReqParamsBean rp = new ReqParamsBean();
        rp.setUrl(URLConstants.URL_ALBUM_USER_WORKSNOTINFOLDER);
        // The URL is read back from rp and checked. If the endpoint constant is empty, the method
        // fails here instead of returning a request with no target.
        if (TextUtils.isEmpty(rp.getUrl())) {
            throw new RuntimeException("用户专辑作品列表的url地址不能是null");
        }

        // The JSON string is fixed at this point, so later changes to the bean or to the caller's
        // inputs do not alter what rp holds.
        rp.setJson(gson.toJson(rabf));

        return rp;
    }

    /**
     * 查看用户的专辑列表
     */
    public static ReqParamsBean reqAlbumFolderList(String sid, int pageNo) {

        Gson gson = new Gson();

        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("查看用户专辑列表时，sid不能是null");
        }


        // This method has the same sequence as the not-in-folder request, but it uses a different
        // bean and the folder-list endpoint, and pageNo is again sent unvalidated.
        ReqAlbumFolderListBean  rabf =  new ReqAlbumFolderListBean();
        rabf.setSid(sid);
        rabf.setPageNo(pageNo);


        ReqParamsBean rp = new ReqParamsBean();
        rp.setUrl(URLConstants.URL_ALBUM_USER_FOLDER);
        if (TextUtils.isEmpty(rp.getUrl())) {
            throw new RuntimeException("查看用户专辑列表的url地址不能是null");
        }

        rp.setJson(gson.toJson(rabf));

        return rp;
    }

    /**
     * 查看其他用户的专辑列表
     */
    public static ReqParamsBean reqAlbumOtherFolderList(String sid, int pageNo,int userId) {

        Gson gson = new Gson();

        if (TextUtils.isEmpty(String.valueOf(userId))) {
            throw new RuntimeException("查看其他用户专辑列表时，userId不能是null");
        }

        ReqAlbumOtherfolderListBean roba = new ReqAlbumOtherfolderListBean();
        // sid has no emptiness check in this method, so a null or empty sid is copied into the
        // bean unchanged.
        roba.setSid(sid);
        roba.setPageNo(pageNo);
        roba.setUserId(userId);

        ReqParamsBean rp = new ReqParamsBean();
        rp.setUrl(URLConstants.URL_ALBUM_USER_FOLDEROTHER);
        if (TextUtils.isEmpty(rp.getUrl())) {
            throw new RuntimeException("查看其他用户专辑列表的url地址不能是null");
        }

        rp.setJson(gson.toJson(roba));

        return rp;
    }


    /**
     * 用户创建专辑
     */
    public static ReqParamsBean reqAlbumCreateWorks(String sid, String title, String cover, List<Integer> worksIds, String intro) {


        Gson gson = new Gson();

        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("创建专辑的时候，sid不能是null");
        }

        // Only sid is validated. title, cover, intro and worksIds go into the bean as given,
        // including null values or an empty list.
        ReqAlbumCreateBean rcw = new ReqAlbumCreateBean();

        rcw.setSid(sid);
        rcw.setTitle(title);
        rcw.setCover(cover);
        rcw.setWorksIds(worksIds);
        rcw.setIntro(intro);


        ReqParamsBean rp = new ReqParamsBean();
        rp.setUrl(URLConstants.URL_CREATE_ALBUM);

        if (TextUtils.isEmpty(rp.getUrl())) {
            throw new RuntimeException("创建专辑的url地址不能是null");
        }

        // worksIds is serialized here, so editing the caller's list after this call does not
        // change the JSON stored in rp.
        rp.setJson(gson.toJson(rcw));

        return rp;
    }


    /**
     * 专辑重命名
     *
     * @param sid      访问令牌
     * @param folderId 专辑ID
     * @param title    专辑名称
     * @param cover    专辑封面
     * @param intro    专辑简介
     */
    public static ReqParamsBean reqAlbumRenameWorks(String sid, int folderId, String title, String cover, String intro) {

        Gson gson = new Gson();

        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("专辑重命名时，sid不能是null");
        }

        ReqAlbumRenameBean rrw = new ReqAlbumRenameBean();

        rrw.setSid(sid);
        // folderId is not range-checked, so any int, including 0 or a negative value, is sent to
        // the rename endpoint.
        rrw.setFolderId(folderId);
        // title, cover and intro are all set on every call, so a rename request also carries
        // whatever cover and intro the caller passes, null included.
        rrw.setTitle(title);
        rrw.setCover(cover);
        rrw.setIntro(intro);


        ReqParamsBean rp = new ReqParamsBean();
        rp.setUrl(URLConstants.URL_ALBUM_RENAME);

        if (TextUtils.isEmpty(rp.getUrl())) {
            throw new RuntimeException("专辑重命名的url地址不能是null");
        }

        rp.setJson(gson.toJson(rrw));

        return rp;
    }


    /**
     * 删除专辑
     *
     * @param sid       访问令牌
     * @param folderId  专辑ID
     * @param isDelRes  是否同时删除该专辑下作品
     */
    public static ReqParamsBean reqAlbumDeleteWorks(String sid, int folderId,Boolean isDelRes) {
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("删除专辑时，sid不能是null");
        }

        ReqAlbumDeleteWorksBean rdw = new ReqAlbumDeleteWorksBean();
        rdw.setSid(sid);
        rdw.setFolderId(folderId);
        // isDelRes is a boxed Boolean, so null is accepted and handed to the bean alongside true
        // and false.
        rdw.setIsDelRes(isDelRes);


        ReqParamsBean rp = new ReqParamsBean();
        rp.setUrl(URLConstants.URL_ALBUM_DELETE);


        if (TextUtils.isEmpty(rp.getUrl())) {
            throw new RuntimeException("删除专辑的url地址不能是null");
        }


        rp.setJson(gson.toJson(rdw));

        return rp;
    }

    /**
     * 专辑添加作品
     */
    public static  ReqParamsBean reqAlbumAddWorks(String sid,int folderId,List<Integer> worksIds){

        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("专辑添加作品时，sid不能是null");
        }

        ReqAlbumAddworksBean rpw =  new ReqAlbumAddworksBean();
        rpw.setSid(sid);
        rpw.setFolderId(folderId);
        // Neither folderId nor worksIds is checked, so a null or empty list is serialized as
        // given.
        rpw.setWorksIds(worksIds);


        ReqParamsBean rp = new ReqParamsBean();
        rp.setUrl(URLConstants.URL_ALBUM_ADD_WORKS);


        if (TextUtils.isEmpty(rp.getUrl())) {
            throw new RuntimeException("专辑添加作品的url地址不能是null");
        }


        rp.setJson(gson.toJson(rpw));

        return rp;
    }

    /**
     * 专辑作品移动
     */
    public static ReqParamsBean reqAlbumMoveWorks(String sid, int worksId) {

        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("专辑作品移动时，sid不能是null");
        }

        ReqAlbumMoveWorksBean rmw = new ReqAlbumMoveWorksBean();
        // Only sid and worksId are set on the bean, because this method takes no folder ID.
        rmw.setSid(sid);
        rmw.setWorksId(worksId);


        ReqParamsBean rp = new ReqParamsBean();
        rp.setUrl(URLConstants.URL_ALBUM_WORKS_MOVE);


        if (TextUtils.isEmpty(rp.getUrl())) {
            throw new RuntimeException("专辑作品移动的url地址不能是null");
        }


        rp.setJson(gson.toJson(rmw));

        return rp;
    }

    /**
     * 用户专辑作品列表
     * 指定某个专辑的作品列表
     */
    public static ReqParamsBean reqAlbumUserListWorks(String sid, int pageNo, int folderId) {
        Gson gson = new Gson();

        if (TextUtils.isEmpty(String.valueOf(folderId))) {
            throw new RuntimeException("用户专辑作品列表时，folderId不能是null");
        }

        ReqAlbumUserListWorksBean ruw = new ReqAlbumUserListWorksBean();

        // sid is not checked in this method, so a null or empty sid passes into the bean, while
        // pageNo and folderId go in unchanged.
        ruw.setSid(sid);
        ruw.setPageNo(pageNo);
        ruw.setFolderId(folderId);


        ReqParamsBean rp = new ReqParamsBean();
        rp.setUrl(URLConstants.URL_ALBUM_USER_FOLDERWORKS);
        if (TextUtils.isEmpty(rp.getUrl())) {
            throw new RuntimeException("用户专辑作品列表的url地址不能是null");
        }

        rp.setJson(gson.toJson(ruw));

        return rp;
    }


    /**
     * 查看用户的专辑列表(不分页)
     */
    public static ReqParamsBean reqAlbumUserOwnList(String sid) {

        Gson gson = new Gson();

        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("查看用户专辑列表(不分页)，sid不能是null");
        }


        ReqAlbumUserOwnListBean robo =  new ReqAlbumUserOwnListBean();
        // Only sid is set, because this list is unpaged and the method takes no pageNo.
        robo.setSid(sid);



        ReqParamsBean rp = new ReqParamsBean();
        rp.setUrl(URLConstants.URL_ALBUM_USER_OWNLIST);
        if (TextUtils.isEmpty(rp.getUrl())) {
            throw new RuntimeException("用户专辑列表(不分页)的url地址不能是null");
        }

        rp.setJson(gson.toJson(robo));

        return rp;
    }


    /**
     * 查看用户指定专辑
     */
    public static ReqParamsBean reqUserFolder(String sid, String folderId) {

        Gson gson = new Gson();

        // folderId is a String here, unlike the int folderId in the other album methods. Neither
        // it nor sid is checked before serialization.
        ReqAlbumUserBean roba = new ReqAlbumUserBean();
        roba.setSid(sid);
        roba.setFolderId(folderId);

        ReqParamsBean rp = new ReqParamsBean();
        rp.setUrl(URLConstants.URL_ALBUM_USER_FOLER);
        if (TextUtils.isEmpty(rp.getUrl())) {
            throw new RuntimeException("用户专辑列表(不分页)的url地址不能是null");
        }
        rp.setJson(gson.toJson(roba));

        return rp;
    }


    /**
     * 查看官方发布专辑
     */
    public static ReqParamsBean reqPublicityFolder(String sid) {

        Gson gson = new Gson();

        // ReqAlbumUserBean is reused with only sid set, so the folder ID stays at whatever default
        // the bean carries.
        ReqAlbumUserBean roba = new ReqAlbumUserBean();
        roba.setSid(sid);

        ReqParamsBean rp = new ReqParamsBean();
        rp.setUrl(URLConstants.URL_FOLDER_PUBLICITY);
        if (TextUtils.isEmpty(rp.getUrl())) {
            throw new RuntimeException("用户专辑列表(不分页)的url地址不能是null");
        }
        rp.setJson(gson.toJson(roba));

        return rp;
    }



    /**
     * 删除作品
     */
    public static ReqParamsBean reqDeleteWorks(String sid, int worksId) {
        Gson gson = new Gson();


        // worksId 0 passes and -1 throws. This check runs before the sid check, so when both
        // inputs are invalid the worksId message is the one raised.
        if (worksId < 0) {
            throw new RuntimeException("评论列表的worksId有问题");
        }
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("用户的sid有异常");
        }

        ReqDeleteWorksBean rdb = new ReqDeleteWorksBean();
        rdb.setSid(sid);
        // Only sid and worksId are set on the bean, and the endpoint used is the works-delete URL
        // rather than an album one.
        rdb.setWorksId(worksId);


        ReqParamsBean rp = new ReqParamsBean();
        rp.setUrl(URLConstants.URL_WORKS_DELETEWORKS);
        if (TextUtils.isEmpty(rp.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        rp.setJson(gson.toJson(rdb));

        return rp;
    }
}
