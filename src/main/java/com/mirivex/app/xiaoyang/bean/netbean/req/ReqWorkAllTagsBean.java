/*
 * An empty Serializable class that, unlike its neighbours, does not extend BaseRequestBean.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import java.io.Serializable;

public class ReqWorkAllTagsBean implements Serializable {

}
