/*
 * Builds the request descriptions for the store's server endpoints without sending anything. Each
 * static method checks its arguments and throws a RuntimeException on a missing or out-of-range
 * value. It then fills an endpoint-specific request bean and pairs a URL with that bean's JSON in
 * a new ReqParamsBean. The class has no fields, so the methods share no state and can be called in
 * any order; each call creates its own Gson. Most methods read their URL from URLConstants and
 * reject an empty one; reqStoreCartCount skips both checks, and reqLiveTradeRecord uses a literal
 * URL.
 */
package com.mirivex.app.xiaoyang.dao.netdao.reqdao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLiveTradeRecordBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreCancelDeliverBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreCartAddBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreCartCountBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreCartListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreCartRemoveBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreCustomTagBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreIndexLastedWorksBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreOrderApplyRefundBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreOrderCheckPayStatusBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreOrderGetInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreOrderListMyBuyBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreOrderListMySellBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreOrderPayBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreReadAgentBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreReadIntroBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreReadStatusBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreUserGetInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreUserSavePermissionInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreUserSavePersonalInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreUserSaveRealnameInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreUserSaveSellerInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreWorksDeliverBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreWorksGetPriceBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreWorksIndexBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreWorksListByTagBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreWorksListEnableSellBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreWorksListMyBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreWorksListMyByWorksIdBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreWorksListSoldRecordBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoreWorksOffBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStoregetRealnameInfoBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkDeliverBean;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.enums.PayChannel;
import com.mirivex.app.xiaoyang.enums.PayTypeEnum;

import java.util.List;

/**
 * Static-only request factory. A caller takes the returned ReqParamsBean, reads getUrl() and
 * getJson(), and hands them to whatever network layer posts them. The methods only validate and
 * serialize; none of them touches the network, storage or any static field.
 */
public class ReqStoreDao {

    /**
     * 获取标记读取商店说明
     * 
     * @param sid 用户标示
     * @return
     */
    public static ReqParamsBean reqStoreReadIntro(String sid) {
        // Pattern shared by nearly every method below: validate the inputs, build the request
        // bean, set the URL, check the URL, then serialize. TextUtils.isEmpty is true for both
        // null and "", so either value is rejected. A whitespace-only sid such as " " has length 1
        // and passes.
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("获取标记读取商店说明，用户标示不能是null");
        }
        ReqStoreReadIntroBean reqBean = new ReqStoreReadIntroBean();
        reqBean.setSid(sid);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_READ_INTRO);
        // The bean is built before this URL check, but nothing escapes the method if the check
        // throws. A null or empty URL constant therefore makes the call fail outright instead of
        // returning a paramsBean with a JSON body and no target.
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取进入聊天室账号密码的url地址不能是null");
        }
        // The JSON is set last, after both checks have passed. Any returned ReqParamsBean has a
        // non-empty URL and the serialized request bean, and a caller never receives one with only
        // half of them filled.
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }

    /**
     * 获取标记读取代理协议
     * 
     * @param sid 用户标示
     * @return
     */
    public static ReqParamsBean reqStoreReadAgent(String sid) {
        // Same flow as reqStoreReadIntro. Only the request bean class and the URL constant differ,
        // and sid is again the single required input.
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("获取标记读取代理协议，用户标示不能是null");
        }
        ReqStoreReadAgentBean reqBean = new ReqStoreReadAgentBean();
        reqBean.setSid(sid);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_READ_AGENT);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取标记读取代理协议url地址不能是null");
        }
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }
    
    /**
     * 获取用户信息
     * 
     * @param sid 用户标示
     * @return
     */
    public static ReqParamsBean reqStoreUserGetInfo(String sid) {
        // Builds the user-info query for the store. Its two error messages repeat the wording used
        // by reqStoreReadAgent, so a thrown message alone does not show which of these two methods
        // failed; the stack trace does.
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("获取标记读取代理协议，用户标示不能是null");
        }
        ReqStoreUserGetInfoBean reqBean = new ReqStoreUserGetInfoBean();
        reqBean.setSid(sid);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_User_GETINFO);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取标记读取代理协议url地址不能是null");
        }
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }
    
    /**
     * 上传实名身份信息
     * 
     * @param sid 用户标示
     * @param address 地址
     * @param idNo 身份证号码
     * @param realName 用户真名
     * @param customTag 标签(可为空)
     * @param pic 图片（身份认证）
     * @return
     */
    public static ReqParamsBean reqStoreUserSaveRealnameInfo(String sid, String address, String idNo,
            String realName, String customTag, String pic) {
        // Five of the six inputs are required, and any one of them being null or "" throws before
        // a bean exists. customTag is the only field left out of the check, which matches its
        // "可为空" note.
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(address) || TextUtils.isEmpty(idNo)
                || TextUtils.isEmpty(realName) || TextUtils.isEmpty(pic)) {
            throw new RuntimeException("提交实名认证的时候,参数不能是null");
        }
        ReqStoreUserSaveRealnameInfoBean reqBean = new ReqStoreUserSaveRealnameInfoBean();
        reqBean.setSid(sid);
        reqBean.setAddress(address);
        reqBean.setIdNo(idNo);
        reqBean.setRealName(realName);
        // customTag is passed through as given. A null that reaches the bean's field is dropped
        // from the JSON by a default Gson, which skips null fields. An empty string is written as
        // "", so the server receives an empty value in that case.
        reqBean.setCustomTag(customTag);
        reqBean.setPic(pic);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_USER_SAVEREALNAMEINFO);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取标记读取代理协议url地址不能是null");
        }
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }
    
    /**
     * 上传卖家信息
     * 
     * @param sid 用户标示
     * @param yearLimit 年限
     * @param bankAccount 银行卡账号
     * @param bankName 银行卡用户姓名
     * @param bankOpen 开户行
     * @param wechatAccount 微信号(可为空)
     * @param alipayAccount 支付宝账号(可为空)
     * @return
     */
    public static ReqParamsBean reqStoreUserSaveSellerInfoBean(String sid, String yearLimit,
            String bankAccount, String bankName, String bankOpen, String wechatAccount,
            String alipayAccount) {
        // yearLimit is a String here and is only checked for emptiness, never parsed. "abc" or
        // "-1" therefore pass this method, unlike reqStoreUserSavePermissionInfo, which takes an
        // int and rejects negatives. The bank fields are required; the WeChat and Alipay accounts
        // are not.
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(yearLimit) || TextUtils.isEmpty(bankAccount)
                || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankOpen)) {
            throw new RuntimeException("上传授权个人信息时参数不能是null");
        }
        ReqStoreUserSaveSellerInfoBean reqBean = new ReqStoreUserSaveSellerInfoBean();
        reqBean.setSid(sid);
        reqBean.setYearLimit(yearLimit);
        reqBean.setBankAccount(bankAccount);
        reqBean.setBankName(bankName);
        reqBean.setBankOpen(bankOpen);
        // The two optional accounts are copied unchecked. With a default Gson, null values are
        // left out of the JSON, and empty strings are sent as "".
        reqBean.setWechatAccount(wechatAccount);
        reqBean.setAlipayAccount(alipayAccount);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_USER_SAVESELLERINFO);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("上传授权个人信息时url地址不能是null");
        }
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }
    
    /**
     * 上传个人信息
     * 
     * @param sid 用户标示
     * @param idNo 身份证号码
     * @param pic 图片
     * @param realName 用户真名
     * @param address 地址
     * @return
     */
    public static ReqParamsBean reqStoreUserSavePersonalInfo(String sid, String idNo, String pic,
            String realName, String address) {
        // Every parameter is required here; there is no optional field. The check order does not
        // matter, because any single empty value throws the same message.
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(idNo) || TextUtils.isEmpty(pic)
                || TextUtils.isEmpty(realName) || TextUtils.isEmpty(address)) {
            throw new RuntimeException("上传授权个人信息时参数不能是null");
        }
        ReqStoreUserSavePersonalInfoBean reqBean = new ReqStoreUserSavePersonalInfoBean();
        reqBean.setSid(sid);
        reqBean.setIdNo(idNo);
        reqBean.setPic(pic);
        reqBean.setRealName(realName);
        reqBean.setAddress(address);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_USER_SAVEPERSONALINFO);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("上传授权个人信息时url地址不能是null");
        }
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }
    
    /**
     * 上传授权信息
     * 
     * @param sid 用户标示
     * @param yearLimit 年限
     * @param bankAccount 个人银行卡帐号
     * @param bankName 持卡人姓名
     * @param bankOpen 开户行银行
     * @param wechatAccount 微信号(可为空)
     * @param alipayAccount 支付宝帐号(可为空)
     * @return
     */
    public static ReqParamsBean reqStoreUserSavePermissionInfo(String sid, int yearLimit,
            String bankAccount, String bankName, String bankOpen, String wechatAccount,
            String alipayAccount) {
        // Unlike the String yearLimit in reqStoreUserSaveSellerInfoBean, this one is an int, and
        // only negative values are rejected. For example, -1 throws, 0 passes and is sent as 0,
        // and 5 passes unchanged. No upper bound is enforced.
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid) || yearLimit < 0 || TextUtils.isEmpty(bankAccount)
                || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankOpen)) {
            throw new RuntimeException("上传授权个人信息时参数不能是null");
        }
        ReqStoreUserSavePermissionInfoBean reqBean = new ReqStoreUserSavePermissionInfoBean();
        reqBean.setSid(sid);
        reqBean.setYearLimit(yearLimit);
        reqBean.setBankAccount(bankAccount);
        reqBean.setBankName(bankName);
        reqBean.setBankOpen(bankOpen);
        reqBean.setWechatAccount(wechatAccount);
        reqBean.setAlipayAccount(alipayAccount);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_USER_SAVEPERMISSIONINFO);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("上传授权个人信息时url地址不能是null");
        }
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }
    
    /**
     * 获取商城首页
     * 
     * @return
     */
    public static ReqParamsBean reqStoreWorksIndex() {
        // This method takes no input, so there is nothing to validate except the URL. The JSON is
        // whatever a freshly constructed ReqStoreWorksIndexBean serializes to, with no
        // caller-supplied values.
        Gson gson = new Gson();
        ReqStoreWorksIndexBean reqBean = new ReqStoreWorksIndexBean();
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_WORKS_INDEX);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取商城首页时url地址不能是null");
        }
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }
    /**
     * 获取商城首页(新接口)
     * 
     * @return
     */
    public static ReqParamsBean reqStoreWorksIndexNew() {
        // Identical to reqStoreWorksIndex, including the bean class and the error text. Only the
        // URL constant differs, so callers choose the endpoint by choosing the method.
        Gson gson = new Gson();
        ReqStoreWorksIndexBean reqBean = new ReqStoreWorksIndexBean();
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_WORKS_INDEX_NEW);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取商城首页时url地址不能是null");
        }
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }
    /**
     * 商城按流派获取作品
     * 
     * @param sid 用户标示
     * @param pageNo 第几页
     * @param tagId 流派标签id
     * @return
     */
    public static ReqParamsBean reqStoreWorksListByTag(String sid, String pageNo, String tagId) {
        // pageNo and tagId are Strings checked only for emptiness. Values such as "0" or "x" are
        // accepted here and forwarded as typed, and rejecting them is left to the server.
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(pageNo) || TextUtils.isEmpty(tagId)) {
            throw new RuntimeException("商城按流派获取作品参数不能是null");
        }
        ReqStoreWorksListByTagBean reqBean = new ReqStoreWorksListByTagBean();
        reqBean.setSid(sid);
        reqBean.setPageNo(pageNo);
        reqBean.setTagId(tagId);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_WORKS_LISTBYTAG);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取商城首页时url地址不能是null");
        }
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }
    
    /**
     * 支付获取支付数据
     * 
     * @param sid 用户标示
     * @param payChannel 支付渠道(微信或支付宝)
     * @param payType 支付类型
     * @param worksId 作品id
     * @param yearLimit 年限(类型为使用权时需要)
     * @return
     */
    public static ReqParamsBean reqStoreOrderPay(String sid, int payChannel, int payType,
            String worksId, int yearLimit) {
        // sid and worksId are checked first. That means a call with both an empty sid and a bad
        // payChannel reports the missing-parameter message, not the channel message.
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(worksId)) {
            throw new RuntimeException("获取支付数据参数不能是null");
        }
        // payChannel must equal the WECHAT_PAY value or the ALIPAY value of PayChannel. Any
        // other int throws before a request bean is built. payType is never range-checked.
        if (payChannel != PayChannel.WECHAT_PAY.getValue()
                && payChannel != PayChannel.ALIPAY.getValue()) {
            throw new RuntimeException("支付方式不正确");
        }
        // yearLimit is checked only when payType matches the USUFRUCT value, and only negatives
        // fail. For example, payType USUFRUCT with yearLimit -1 throws, while yearLimit 0 passes.
        // Any other payType accepts -1 without complaint.
        if (payType == PayTypeEnum.USUFRUCT.getValue() && yearLimit < 0) {
            throw new RuntimeException("使用年限只能为1，2年，yearLimit不正确");
        }
        ReqStoreOrderPayBean reqBean = new ReqStoreOrderPayBean();
        reqBean.setSid(sid);
        reqBean.setPayChannel(payChannel);
        reqBean.setPayType(payType);
        reqBean.setWorksId(worksId);
        // yearLimit is stored for every payType, not just USUFRUCT. A caller that passes a
        // placeholder for a non-usufruct purchase still sends that number in the JSON.
        reqBean.setYearLimit(yearLimit);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_ORDER_PAY);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取商城首页时url地址不能是null");
        }
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }
    
    /**
     * 获取可上架商品
     * 
     * @param sid 用户标示
     * @param pageNo 第几页
     * @return
     */
    public static ReqParamsBean reqStoreWorksListEnableSell(String sid, String pageNo) {
        // Paged listing: sid and a non-empty String pageNo are required, and pageNo is sent
        // without being parsed or range-checked.
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(pageNo)) {
            throw new RuntimeException("获取可上架商品参数不能是null");
        }
        ReqStoreWorksListEnableSellBean reqBean = new ReqStoreWorksListEnableSellBean();
        reqBean.setSid(sid);
        reqBean.setPageNo(pageNo);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_WORKS_LISTENABLESELL);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取商城首页时url地址不能是null");
        }
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }
    
    /**
     * 获取售卖/使用记录
     * 
     * @param sid 用户标示
     * @param pageNo 第几页
     * @param worksId 作品Id
     * @return
     */
    public static ReqParamsBean reqStoreWorksListSoldRecord(String sid, String pageNo, String worksId) {
        // Requires sid, pageNo and worksId, all non-empty. Its error messages reuse the wording of
        // reqStoreWorksListEnableSell, so only the stack trace tells the two methods apart.
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(pageNo) || TextUtils.isEmpty(worksId)) {
            throw new RuntimeException("获取可上架商品参数不能是null");
        }
        ReqStoreWorksListSoldRecordBean reqBean = new ReqStoreWorksListSoldRecordBean();
        reqBean.setSid(sid);
        reqBean.setPageNo(pageNo);
        reqBean.setWorksId(worksId);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_WORKS_LISTSOLDRECORD);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取可上架商品url地址不能是null");
        }
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }
    
    /**
     * 添加购物车
     * 
     * @param sid 用户标示
     * @param worksId 作品id
     * @return
     */
    public static ReqParamsBean reqStoreCartAdd(String sid, String worksId) {
        // Both sid and worksId must be non-empty. worksId is a String here, while
        // reqStoreCancelDeliver and reqStoreWorksOff take it as an int.
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(worksId)) {
            throw new RuntimeException("添加购物车参数不能是null");
        }
        ReqStoreCartAddBean reqBean = new ReqStoreCartAddBean();
        reqBean.setSid(sid);
        reqBean.setWorksId(worksId);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_CART_ADD);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("添加购物车时url地址不能是null");
        }
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }
    
    /**
     * 删除购物车中商品
     * 
     * @param sid 用户标示
     * @param worksId 作品id
     * @return
     */
    public static ReqParamsBean reqStoreCartRemove(String sid, String worksId) {
        // Same arguments and checks as reqStoreCartAdd; only the bean class and the URL constant
        // differ. Nothing here confirms that the work is actually in the cart, so that outcome is
        // decided by the server.
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(worksId)) {
            throw new RuntimeException("删除购物车商品参数不能是null");
        }
        ReqStoreCartRemoveBean reqBean = new ReqStoreCartRemoveBean();
        reqBean.setSid(sid);
        reqBean.setWorksId(worksId);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_CART_REMOVE);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("删除购物车商品时url地址不能是null");
        }
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }
    
    /**
     * 获取购物车商品
     * 
     * @param sid 用户标示
     * @return
     */
    public static ReqParamsBean reqStoreCartList(String sid) {
        // Takes only sid. Any non-empty sid passes, and the request carries no paging field.
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("获取购物车商品参数不能是null");
        }
        ReqStoreCartListBean reqBean = new ReqStoreCartListBean();
        reqBean.setSid(sid);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_CART_LIST);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取购物车商品时url地址不能是null");
        }
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }

    /**
     * 获取购物车商品个数
     *
     * @param sid 用户标示
     * @return
     */
    public static ReqParamsBean reqStoreCartCount(String sid) {
        // This method performs no validation at all. A null or empty sid is set on the bean as
        // given, and the URL constant is used without the emptiness check the other methods apply.
        // The method never throws on its own inputs.
        Gson gson = new Gson();
        ReqStoreCartCountBean reqBean = new ReqStoreCartCountBean();
        reqBean.setSid(sid);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_CART_COUNT);
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }

    /**申请上架作品
     * @param workDeliverBeans
     * @param sid
     * @return
     */
    public static ReqParamsBean reqStoreWorksDeliver(List<WorkDeliverBean> workDeliverBeans, String sid) {
        // Both the sid and the work list are required. A list with size 0 is rejected the same way
        // as null. The list's elements are not inspected, so a list holding null entries passes
        // this check.
        Gson gson=new Gson();
        
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("申请作品上架时,sid不能是null");
        }
        if (workDeliverBeans == null || workDeliverBeans.size() == 0) {
            throw new RuntimeException("申请作品上架时,作品集合不能是null");
        }
        ReqStoreWorksDeliverBean reqBean=new ReqStoreWorksDeliverBean();
        reqBean.setSid(sid);
        // The caller's list is handed to setData and then serialized by Gson as part of the bean.
        // Gson writes a List as a JSON array, one element per entry, in list order.
        reqBean.setData(workDeliverBeans);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_CART_DELIVER);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("申请作品上架,url地址不能是null");
        }
       paramsBean.setJson(gson.toJson(reqBean));
        
        return paramsBean;
    }

    /** 获取作品的商城价格
     * @param worksId
     * @return
     */
    public static ReqParamsBean reqStoreWorksGetPrice(String worksId) {
        // Only worksId is sent; there is no sid parameter. The thrown message mentions sid, but
        // the value actually being checked is worksId.
        Gson gson=new Gson();
        
        if (TextUtils.isEmpty(worksId)) {
            throw new RuntimeException("获取作品的商城价格时,sid不能是null");
        }
        
        ReqStoreWorksGetPriceBean reqBean=new ReqStoreWorksGetPriceBean();
        reqBean.setWorksId(worksId);
      
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_CART_GETPRICE);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取作品的商城价格时,url地址不能是null");
        }
       paramsBean.setJson(gson.toJson(reqBean));
        
        return paramsBean;
    }

    /**获取我的上架作品
     * 
     * @param sid 用户标示
     * @param pageNo 第几页
     * @return
     */
    public static ReqParamsBean reqStoreWorksListMy(String sid, String pageNo) {
        // Requires a non-empty sid and pageNo, and follows the same shape as the other paged "my"
        // listings below.
        Gson gson=new Gson();
        if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(pageNo)) {
            throw new RuntimeException("获取我的上架作品时,sid或者pageNo不能是null");
        }
        
        ReqStoreWorksListMyBean reqBean=new ReqStoreWorksListMyBean();
        reqBean.setSid(sid);
        reqBean.setPageNo(pageNo);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_WORKS_LISTMY);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取我的上架作品时,url地址不能是null");
        }
       paramsBean.setJson(gson.toJson(reqBean));
        
        return paramsBean;
    }

    /**获取购买记录
     * 
     * @param sid 用户标示
     * @param pageNo 第几页
     * @return
     */
    public static ReqParamsBean reqStoreOrderListMyBuy(String sid, String pageNo) {
        // Buy-history page: sid and pageNo must be non-empty, and pageNo is forwarded as a String.
        Gson gson=new Gson();
        if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(pageNo)) {
            throw new RuntimeException("获取购买记录时,sid或者pageNo不能是null");
        }
        
        ReqStoreOrderListMyBuyBean reqBean=new ReqStoreOrderListMyBuyBean();
        reqBean.setSid(sid);
        reqBean.setPageNo(pageNo);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_ORDER_LISTMYBUY);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取购买记录时,url地址不能是null");
        }
       paramsBean.setJson(gson.toJson(reqBean));
        
        return paramsBean;
    }

    /**获取出售记录
     * 
     * @param sid 用户标示
     * @param pageNo 第几页
     * @return
     */
    public static ReqParamsBean reqStoreOrderListMySell(String sid, String pageNo) {
        // Sell-history page, a mirror of reqStoreOrderListMyBuy with a different bean class and
        // URL.
        Gson gson=new Gson();
        if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(pageNo)) {
            throw new RuntimeException("获取出售记录时,sid或者pageNo不能是null");
        }
        
        ReqStoreOrderListMySellBean reqBean=new ReqStoreOrderListMySellBean();
        reqBean.setSid(sid);
        reqBean.setPageNo(pageNo);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_ORDER_LISTMYSELL);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取出售记录时,url地址不能是null");
        }
       paramsBean.setJson(gson.toJson(reqBean));
        
        return paramsBean;
    }

    /**申请退款
     * 
     * @param sid 用户标示
     * @param orderNo 订单号
     * @return
     */
    public static ReqParamsBean reqStoreOrderrefund(String sid, String orderNo) {
        // Builds the refund request from sid and orderNo, both required. The orderNo string is
        // forwarded as given, with no format check.
        Gson gson=new Gson();
        if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(orderNo)) {
            throw new  RuntimeException("获取退款申请时,sid或者orderNo不能是null");
        }
        
        ReqStoreOrderApplyRefundBean reqBean=new ReqStoreOrderApplyRefundBean();
        reqBean.setSid(sid);
        reqBean.setOrderNo(orderNo);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_ORDER_APPLYREFUND);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取退款申请时,url地址不能是null");
        }
       paramsBean.setJson(gson.toJson(reqBean));
        
        return paramsBean;
    }

    /**获取我的上架作品信息
     * 
     * @param sid 用户标示
     * @param worksId 作品id
     * @return
     */
    public static ReqParamsBean reqStoreWorksListMyByWorksId(String sid, String worksId) {
        // worksId is the second required value, although the message names pageNo. The URL comes
        // from an ORDER-prefixed constant even though the bean is a works bean.
        Gson gson=new Gson();
        if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(worksId)) {
            throw new RuntimeException("获取我的上架作品信息时,sid或者pageNo不能是null");
        }
        
        ReqStoreWorksListMyByWorksIdBean reqBean=new ReqStoreWorksListMyByWorksIdBean();
        reqBean.setSid(sid);
        reqBean.setWorksId(worksId);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_ORDER_LISTMYBYWORKSID);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取我的上架作品信息时,url地址不能是null");
        }
       paramsBean.setJson(gson.toJson(reqBean));
        
        return paramsBean;
    }

    /**获取我的订单详情信息
     * 
     * @param sid 用户标示
     * @param orderNo 订单号
     * @return
     */
    public static ReqParamsBean reqStoreOrderGetInfo(String sid, String orderNo) {
        // Both sid and orderNo are required, and the orderNo is sent unchanged for the detail
        // lookup.
        Gson gson=new Gson();
        if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(orderNo)) {
            throw new RuntimeException("获取我的订单详情信息时,sid或者pageNo不能是null");
        }
        
        ReqStoreOrderGetInfoBean reqBean=new ReqStoreOrderGetInfoBean();
        reqBean.setSid(sid);
        reqBean.setOrderNo(orderNo);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_ORDER_GETINFO);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取我的上架作品信息时,url地址不能是null");
        }
       paramsBean.setJson(gson.toJson(reqBean));
        
        return paramsBean;
    }

    /**
     * 重新获取订单支付信息
     * @param sid 用户标示
     * @param orderNo 订单号
     * @return
     */
    public static ReqParamsBean reqStoreOrderPayAgain(String sid, String orderNo) {
        // This reuses ReqStoreOrderPayBean but sets only sid and orderNo. There is no payChannel
        // or yearLimit check as in reqStoreOrderPay, and the bean's other fields keep whatever
        // values they hold after construction when Gson serializes them.
        Gson gson=new Gson();
        if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(orderNo)) {
            throw new RuntimeException("重新获取订单支付信息,sid或者orderNo不能是null");
        }
        
        ReqStoreOrderPayBean reqBean=new ReqStoreOrderPayBean();
        reqBean.setSid(sid);
        reqBean.setOrderNo(orderNo);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_ORDER_PAY_AGAIN);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("重新获取订单支付信息时url地址不能是null");
        }
       paramsBean.setJson(gson.toJson(reqBean));
        
        return paramsBean;
    }

    /**
     * 检查订单是不是支付成功
     * @param sid 用户标示
     * @param orderNo 订单号
     * @return
     */
    public static ReqParamsBean reqStoreOrderCheckPayStatus(String sid, String orderNo) {
        // Builds a status check for an existing order. It needs sid and orderNo, and repeated
        // calls with the same values produce identical JSON.
        Gson gson=new Gson();
        if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(orderNo)) {
            throw new RuntimeException("检查订单是不是支付成功时,sid或者pageNo不能是null");
        }
        
        ReqStoreOrderCheckPayStatusBean reqBean=new ReqStoreOrderCheckPayStatusBean();
        reqBean.setSid(sid);
        reqBean.setOrderNo(orderNo);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_ORDER_CHECK_PAYSTATUS);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("检查订单是不是支付成功时,url地址不能是null");
        }
       paramsBean.setJson(gson.toJson(reqBean));
        
        return paramsBean;
    }

    /**获取商城首页最新作品
     * 
     * @param sid 用户标示
     * @param pageNo 页码
     * @return
     */
    public static ReqParamsBean reqStoreLastedWorks(String sid, String pageNo) {
        // Paged request for the newest works: sid and pageNo are required, and the validated
        // values are copied into a ReqStoreIndexLastedWorksBean.
        Gson gson=new Gson();
        System.out.println("pageNo" + pageNo);
        if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(pageNo)) {
            throw new RuntimeException("获取商城首页最新作品时,sid或者pageNo不能是null");
        }
        
        ReqStoreIndexLastedWorksBean reqBean=new ReqStoreIndexLastedWorksBean();
        reqBean.setSid(sid);
        reqBean.setPageNo(pageNo);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_INDEX_LASTED_WORKS);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取商城首页最新作品时,url地址不能是null");
        }
       paramsBean.setJson(gson.toJson(reqBean));
        
        return paramsBean;
    }

    /**获取协议读取说明
     * 
     * @param sid 用户标示
     * @return
     */
    public static ReqParamsBean reqStoreReadStatus(String sid) {
        Gson gson=new Gson();
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("获取协议读取说明时,sid不能是null");
        }
        
        ReqStoreReadStatusBean reqBean=new ReqStoreReadStatusBean();
        reqBean.setSid(sid);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_READ_STATUS);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取协议读取说明时,url地址不能是null");
        }
       paramsBean.setJson(gson.toJson(reqBean));
        
        return paramsBean;
    }

    /**获取商城首页最新作品(新接口)
     * 
     * @param sid 用户标示
     * @param pageNo 页码
     * @return
     */
    public static ReqParamsBean reqStoreLastedWorksNew(String sid, String pageNo) {
        // Same bean and checks as reqStoreLastedWorks. Only the URL constant differs, so callers
        // choose the endpoint by choosing the method.
        Gson gson=new Gson();
        System.out.println("pageNo" + pageNo);
        if (TextUtils.isEmpty(sid)||TextUtils.isEmpty(pageNo)) {
            throw new RuntimeException("获取商城首页最新作品时,sid或者pageNo不能是null");
        }
        
        ReqStoreIndexLastedWorksBean reqBean=new ReqStoreIndexLastedWorksBean();
        reqBean.setSid(sid);
        reqBean.setPageNo(pageNo);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_INDEX_LASTED_WORKS_NEW);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取商城首页最新作品时,url地址不能是null");
        }
       paramsBean.setJson(gson.toJson(reqBean));
        
        return paramsBean;
    }

    /**取消审核
     * 
     * @param sid 用户标示
     * @param worksId 作品id
     * @return
     */
    public static ReqParamsBean reqStoreCancelDeliver(String sid, int worksId) {
        // Only sid is checked, even though the message also names worksId. worksId is a primitive
        // int, so it can never be null, and any value, including 0 or a negative, is accepted and
        // sent.
        Gson gson=new Gson();
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("取消审核时，用户标示和worksId不能是null");
        }
        ReqStoreCancelDeliverBean reqBean=new ReqStoreCancelDeliverBean();
        reqBean.setSid(sid);
        reqBean.setWorksId(worksId);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_CANCEL_DELIVER);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("取消审核时url地址不能是null");
        }
       paramsBean.setJson(gson.toJson(reqBean));
        
        return paramsBean;
    }

    /**作品下架
     * 
     * @param sid
     * @param worksId
     * @return
     */
    public static ReqParamsBean reqStoreWorksOff(String sid, int worksId) {
        // Same shape as reqStoreCancelDeliver: only sid is validated, and the int worksId goes
        // into the JSON unchecked.
        Gson gson=new Gson();
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("作品下架时，用户标示和worksId不能是null");
        }
        ReqStoreWorksOffBean reqBean=new ReqStoreWorksOffBean();
        reqBean.setSid(sid);
        reqBean.setWorksId(worksId);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_WORKS_OFF);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("作品下架时url地址不能是null");
        }
       paramsBean.setJson(gson.toJson(reqBean));
        
        return paramsBean;
    }

    /**
     * 商城按流派获取作品(Android接口)
     * 
     * @param sid 用户标示
     * @param pageNo 第几页
     * @param tagId 流派标签id
     * @return
     */
    public static ReqParamsBean reqStoreWorksListByTagAndroid(String sid, String pageNo,
            String tagId) {
        // Duplicates reqStoreWorksListByTag field for field, reusing its bean class. Only the URL
        // constant differs, so a change to the tag-request fields has to be made in both methods.
        Gson gson=new Gson();
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(pageNo) || TextUtils.isEmpty(tagId)) {
            throw new RuntimeException("商城按流派获取作品参数不能是null");
        }
        ReqStoreWorksListByTagBean reqBean = new ReqStoreWorksListByTagBean();
        reqBean.setSid(sid);
        reqBean.setPageNo(pageNo);
        reqBean.setTagId(tagId);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_WORKS_LISTBYTAG_ANDROID);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取商城首页时url地址不能是null");
        }
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }

    /**获取实名认证信息
     * 
     * @param sid
     * @return
     */
    public static ReqParamsBean reqStoregetRealnameInfo(String sid) {
        // Queries the stored real-name data for sid. It is the read counterpart of
        // reqStoreUserSaveRealnameInfo and needs only a non-empty sid.
        Gson gson=new Gson();
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("获取认证信息时,sid不能是null");
        }
        
        ReqStoregetRealnameInfoBean reqBean=new ReqStoregetRealnameInfoBean();
        reqBean.setSid(sid);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_STORE_GETREALNAMEINFO);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取认证信息时,url地址不能是null");
        }
       paramsBean.setJson(gson.toJson(reqBean));
        
        return paramsBean;
    }
    
    /**
     * 设置用户标签
     * 
     * @param sid 用户标示
     * @param customTag 标签
     * @return
     */
    public static ReqParamsBean reqStoreCustomTag(String sid, String customTag) {
        // Here customTag is required and an empty value throws, whereas
        // reqStoreUserSaveRealnameInfo accepts an empty customTag. The error texts are copied from
        // the tag-listing and index methods, so they do not describe this request.
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(customTag)) {
            throw new RuntimeException("商城按流派获取作品参数不能是null");
        }
        ReqStoreCustomTagBean reqBean = new ReqStoreCustomTagBean();
        reqBean.setSid(sid);
        reqBean.setCustomTag(customTag);
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_USER_SETTING_CUSTOMTAG);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取商城首页时url地址不能是null");
        }
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }
    
    /**
     * 获取直播交易记录
     * 
     * @param sid 用户标示
     * @param page 第几页(从1开始)
     * @return
     */
    public static ReqParamsBean reqLiveTradeRecord(String sid, int page) {
        // page is an int that starts at 1. page 0 or -3 throws, and page 1 is the first accepted
        // value. The check rejects an empty sid and a non-positive page with the same message.
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid) || page<=0) {
            throw new RuntimeException("参数不能是null");
        }
        ReqLiveTradeRecordBean reqBean = new ReqLiveTradeRecordBean();
        reqBean.setSid(sid);
        reqBean.setPage(page);
        ReqParamsBean paramsBean = new ReqParamsBean();
        // This is the only method whose URL is a string literal rather than a URLConstants field.
        // Changing this endpoint means editing this line, not the constants class.
        paramsBean.setUrl("https://ap.live.store.example/orders/list/");
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("url地址不能是null");
        }
        paramsBean.setJson(gson.toJson(reqBean));
        return paramsBean;
    }
}
