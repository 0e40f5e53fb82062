package com.mirivex.app.xiaoyang.base;

import com.mirivex.app.xiaoyang.bean.vobean.ProgressBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;

/**
 * 标准网络访问操控
 */
public abstract class OnLoading {
    /**
     * 评估网络访问任务，请务必初始化该任务所需要访问网络参数
     */
    public abstract ReqParamsBean prepareData();

    /**
     * 完成网络后，对数据进行操作
     */
    public abstract void postExecute(boolean isOK, String msg, String data);

    /**
     * 在网络任务执行前，做任务初始化
     */
    public void preExecute() {

    }

    /**
     * 请求网络任务的进度响应
     */
    public void progressUpdate(ProgressBean... progress) {

    }

}
