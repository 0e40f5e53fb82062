/*
 * Declares no fields, so it carries only what BaseRequestBean provides.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

public class ReqUserSignInLevelBean extends BaseRequestBean {
}
