/*
 * Fetches one album's details through LoadingUtils.loading: prepareData builds the request from
 * the session id and folder id, and postExecute turns the outcome into a single listener call.
 */
package com.mirivex.app.xiaoyang.utils;

import android.app.Activity;

import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.AlbumFolderListBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqAlbumDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspAlbumDao;
import com.mirivex.app.xiaoyang.listener.AlbumDetailListener;

/**
 * 专辑详情查询：按专辑id向服务器取专辑信息，结果交给AlbumDetailListener
 */
public class AlbumUtils {

    /**
     * transfer(专辑, true, null) on success; transfer(null, false, 提示文案) otherwise.
     */
    public void getAlbumDetail(Activity activity, final String sid, final int folderId, final AlbumDetailListener listener) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqAlbumDao.reqUserFolder(sid, String.valueOf(folderId));
            }

            @Override
            public void postExecute(boolean isOK, String msg, String data) {
                // A transport failure passes msg from LoadingUtils on unchanged.
                if (!isOK) {
                    listener.transfer(null, false, msg);
                    return;
                }
                RspParamsBean rsp = RspAlbumDao.rspUserFolder(data);
                // Code 0 is the only success, and the data is then cast to AlbumFolderListBean. If
                // parsing returned null the user sees a fixed busy message, otherwise the server's
                // errmsg.
                if (rsp != null && rsp.getCode() == 0) {
                    listener.transfer((AlbumFolderListBean) rsp.getData(), true, null);
                } else {
                    listener.transfer(null, false, rsp == null ? "服务器忙，稍后再试" : rsp.getErrmsg());
                }
            }
        });
    }
}
