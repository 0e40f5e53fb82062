/*
 * Turns raw JSON response bodies from store-related calls into RspParamsBean objects that callers
 * read code, errmsg and data from. Every method is static and keeps no state: it returns null for
 * a null body, otherwise it builds a new RspParamsBean, copies the top-level "code" and "errmsg",
 * and turns "data" into a bean of a type fixed per method, mostly with Gson. Most methods skip
 * keys that are absent or JSON null; two of them read all three keys without that check, and
 * rspLiveTradeRecord maps the whole body instead. org.json parse errors are caught and printed, so
 * the caller gets a bean holding whatever was set before the failing step, while Gson mapping
 * errors are not caught and leave the method. Each call creates its own Gson instance, so calls
 * share nothing but their argument.
 */
package com.mirivex.app.xiaoyang.dao.netdao.rspdao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveTradeRecordBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreCartAddBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreCartCountBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreCartListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreCartRemoveBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreCustomTagBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreLastedWorksListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreOrderApplyRefundBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreOrderCheckPayStatusBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreOrderGetInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreOrderListMySellBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreOrderPayBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreReadAgentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreReadIntroBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreRealnameInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreUserGetInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreUserSavePermissionInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreUserSavePersonalInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreUserSaveRealnameInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreUserSaveSellerInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksCancelDeliverBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksDeliverBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksGetPriceBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksIndexBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksListByTagBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksListByTagBeanAndroid;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksListEnableSellBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksListMyBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksListMyBuyBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksListMyByWorksIdBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksListSoldRecordBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksOffBean;
import com.mirivex.app.xiaoyang.bean.vobean.RealnameInfoBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkGenreBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, so no call depends on an earlier one; each call hands back a fresh
 * RspParamsBean that belongs to the caller.
 */
public class RspStoreDao {

    /**
     * Maps data into RspStoreReadIntroBean. For example {"code":0,"errmsg":"ok","data":{...}}
     * gives code 0, errmsg "ok" and a Gson-built bean, while {"code":0} gives code 0 with errmsg
     * and data left as a new RspParamsBean holds them.
     */
    public static RspParamsBean rspStoreReadIntro(String json){
        // A null body gives null, not an empty bean, so callers must check for null; an empty or
        // malformed string instead goes on to the JSONObject constructor.
        if(json ==null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            // The bean exists before parsing starts, so a body that is not a JSON object, such as
            // "[]", still returns a non-null bean with nothing set, because the JSONObject
            // constructor throws before any setter runs.
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            // isNull is true both when the key is missing and when it holds JSON null, so either
            // case leaves the field unset instead of throwing.
            if (!jsonObject.isNull("code")){
                // getInt throws JSONException when code cannot be read as a number; because code
                // is read first, the catch then skips errmsg and data as well and the bean carries
                // nothing from this body.
                bean.setCode(jsonObject.getInt("code"));
            }
            if (!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if(!jsonObject.isNull("data")){
                // Gson parses the data text a second time to build the target bean; if that text
                // does not fit the bean, Gson throws its own runtime exception, which the
                // JSONException catch below does not handle, so it reaches the caller.
                String data = jsonObject.getString("data");
                // The anonymous TypeToken subclass carries the target type at runtime; for a plain
                // class like this one it has the same effect as passing the class itself.
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreReadIntroBean>(){}.getType()));
            }
        } catch (JSONException e) {
            // The error is only printed; the method still returns the bean, so code, errmsg and
            // data hold whatever was set before the failing step.
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Same guarded flow with RspStoreReadAgentBean as the target. A body such as
     * {"code":1,"errmsg":"x"} with no data key returns code 1 and errmsg "x" with data unset, and
     * no exception is raised.
     */
    public static RspParamsBean rspStoreReadAgent(String json){
        if(json == null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }

            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }

            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreReadAgentBean>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Maps data into RspStoreUserGetInfoBean. The fields are filled in the fixed order code,
     * errmsg, data, so a JSONException at any step keeps the fields set before it and drops the
     * rest.
     */
    public static RspParamsBean rspStoreUserGetInfo(String json){
        if(json == null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }
            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data, new TypeToken<RspStoreUserGetInfoBean>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Maps data into RspStoreUserSaveRealnameInfoBean; "data":null counts as missing through
     * isNull, so such a body returns code and errmsg with data unset.
     */
    public static RspParamsBean rspStoreUserSaveRealnameInfo(String json){
        if(json == null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }

            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }

            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreUserSaveRealnameInfoBean>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Maps data into RspStoreUserSaveSellerInfoBean using the same guarded reads; an empty object
     * "{}" returns a bean with no field set and no exception.
     */
    public static RspParamsBean rspStoreUserSaveSellerInfoBean(String json){
        if(json == null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }

            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }

            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreUserSaveSellerInfoBean>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * Unlike the guarded parsers, reads code, errmsg and data with no isNull checks, so all three
     * must be present. For example {"code":0,"data":{...}} sets code 0, then throws on the missing
     * errmsg, and data is never mapped.
     */
    public static RspParamsBean RspStoreUserSavePersonalInfo(String json){
        if(json ==null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            // Missing or JSON-null code throws here, so a body without code returns a bean with
            // nothing set.
            bean.setCode(jsonObject.getInt("code"));
            bean.setErrmsg(jsonObject.getString("errmsg"));
            // Reached only after both code and errmsg were read without error.
            String data = jsonObject.getString("data");
            bean.setData(new Gson().fromJson(data, new TypeToken<RspStoreUserSavePersonalInfoBean>(){}.getType()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Same unguarded sequence as RspStoreUserSavePersonalInfo, but maps data into
     * RspStoreUserSavePermissionInfoBean; a bean with data set comes back only when all three keys
     * are present.
     */
    public static RspParamsBean RspStoreUserSavePermissionInfo(String json){
        if(json ==null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            bean.setCode(jsonObject.getInt("code"));
            bean.setErrmsg(jsonObject.getString("errmsg"));
            String data = jsonObject.getString("data");
            bean.setData(new Gson().fromJson(data, new TypeToken<RspStoreUserSavePermissionInfoBean>(){}.getType()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Expects data to be a JSON array of WorkGenreBean objects and puts the list inside a new
     * RspStoreWorksIndexBean, so callers get the list through that wrapper rather than bare.
     */
    public static RspParamsBean rspStoreWorksIndex(String json){
        if(json == null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }
            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                // A List type token is needed because of erasure: given a raw List, Gson has no
                // element type and builds generic maps instead of WorkGenreBean objects.
                List<WorkGenreBean> workGenreBeans = new Gson().fromJson(data, new TypeToken<List<WorkGenreBean>>(){}.getType());
                // The wrapper is created only after Gson returns; if Gson throws, the exception
                // leaves the method and no bean is returned at all.
                RspStoreWorksIndexBean rspStoreWorksIndexBean = new RspStoreWorksIndexBean();
                rspStoreWorksIndexBean.setWorkGenreBeans(workGenreBeans);
                bean.setData(rspStoreWorksIndexBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * Same body as rspStoreWorksIndex, so both give the same RspStoreWorksIndexBean shape; a
     * change made to one does not carry over to the other.
     */
    public static RspParamsBean rspStoreWorksIndexNew(String json){
        if(json == null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }
            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                List<WorkGenreBean> workGenreBeans = new Gson().fromJson(data, new TypeToken<List<WorkGenreBean>>(){}.getType());
                RspStoreWorksIndexBean rspStoreWorksIndexBean = new RspStoreWorksIndexBean();
                rspStoreWorksIndexBean.setWorkGenreBeans(workGenreBeans);
                bean.setData(rspStoreWorksIndexBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Maps data into RspStoreWorksListByTagBean; rspStoreWorksListByTagAndorid reads the same
     * envelope but targets RspStoreWorksListByTagBeanAndroid.
     */
    public static RspParamsBean rspStoreWorksListByTag(String json){
        if(json == null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }

            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }

            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data, new TypeToken<RspStoreWorksListByTagBean>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Reads data with org.json instead of Gson: data must be an object holding both orderNo and
     * payData. For example {"code":0,"data":{"orderNo":"A1","payData":"p"}} gives a
     * RspStoreOrderPayBean with orderNo "A1" and payData "p".
     */
    public static RspParamsBean rspStoreOrderPay(String json){
        if(json ==null){
            return  null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }
            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if(!jsonObject.isNull("data")){
                RspStoreOrderPayBean rspStoreOrderPayBean = new RspStoreOrderPayBean();
                // getJSONObject throws when data is not an object, for example an array; the catch
                // then leaves data unset while code and errmsg stay set.
                JSONObject jsonData  = jsonObject.getJSONObject("data");
                // Both keys are read before any setter runs and the pay bean is attached only at
                // the end, so a missing payData leaves bean.data unset rather than holding a
                // half-filled pay bean.
                String orderNo = jsonData.getString("orderNo");
                String payData = jsonData.getString("payData");
                rspStoreOrderPayBean.setOrderNo(orderNo);
                rspStoreOrderPayBean.setPayData(payData);
                bean.setData(rspStoreOrderPayBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Maps data into RspStoreWorksListEnableSellBean; "{"code":0,"data":null}" gives code 0 with
     * errmsg and data unset.
     */
    public static RspParamsBean rspStoreWorksListEnableSellBean(String json){
        if(json ==null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }
            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreWorksListEnableSellBean>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Maps data into RspStoreWorksListSoldRecordBean; a code value that is not numeric throws at
     * getInt, so neither errmsg nor data is read.
     */
    public static RspParamsBean rspStoreWorksListSoldRecord(String json){
        if(json ==null){
            return null;
        }

        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }
            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreWorksListSoldRecordBean>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * Maps data into RspStoreCartAddBean through the guarded flow; an errmsg present but JSON null
     * is skipped while code and data are still read.
     */
    public static RspParamsBean rspStoreCartAdd(String json){
        if(json ==null){
            return  null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }
            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if(!jsonObject.isNull("data")){
               String data = jsonObject.getString("data");
               bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreCartAddBean>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * Maps data into RspStoreCartRemoveBean; a body that fails to parse as an object still returns
     * a non-null, empty bean, so callers that check only for null see no error.
     */
    public static RspParamsBean rspStoreCartRemove(String json){
        if(json ==null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }

            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }

            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data, new TypeToken<RspStoreCartRemoveBean>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Expects data to be a JSON array of WorksDto and stores the list in a new
     * RspStoreCartListBean through its setData; an empty array gives a wrapper holding an empty
     * list.
     */
    public static RspParamsBean rspStoreCartList(String json){
        if(json ==null){
            return null;
        }
        RspParamsBean bean = null;
        try{
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }
            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                // If data is an object rather than an array, Gson throws its runtime exception
                // here, which this catch does not handle.
                List<WorksDto> worksDtos = new Gson().fromJson(data, new TypeToken<List<WorksDto>>() {}.getType());
                RspStoreCartListBean rspStoreCartListBean = new RspStoreCartListBean();
                rspStoreCartListBean.setData(worksDtos);
                bean.setData(rspStoreCartListBean);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Maps data into RspStoreCartCountBean; data is parsed with a fresh Gson instance, as in the
     * other methods, so no Gson configuration carries between calls.
     */
    public static RspParamsBean rspStoreCartCount(String json){
        if(json == null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }
            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data, new TypeToken<RspStoreCartCountBean>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * Maps data into RspStoreWorksDeliverBean; code and errmsg are set before data is touched, so
     * they are already on the bean even if Gson later throws, though that exception means the bean
     * is never returned.
     */
    public static RspParamsBean rspStoreWorksDeliver(String json){
        if(json ==null){
            return null;
        }
        RspParamsBean bean = null;
        try{
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }

            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }

            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreWorksDeliverBean>(){}.getType()));
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Maps data into RspStoreWorksGetPriceBean through the same three guarded reads; a body
     * holding only data sets data alone.
     */
    public static RspParamsBean rspStoreWorksGetPrice(String json){
        if(json ==null){
            return null;
        }
        RspParamsBean bean = null;
        try{
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }

            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }

            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreWorksGetPriceBean>(){}.getType()));
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Maps data into RspStoreWorksListMyBean; a missing data key returns code and errmsg only.
     */
    public static  RspParamsBean rspStoreWorksListMy(String json){
        if(json ==null){
            return null;
        }
        RspParamsBean bean = null;
        try{
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }

            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }

            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreWorksListMyBean>(){}.getType()));
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * Maps data into RspStoreWorksListMyBuyBean with the same guarded reads in the same order.
     */
    public static  RspParamsBean rspStoreWorksListMyBuy(String json){
        if(json ==null){
            return null;
        }
        RspParamsBean bean = null;
        try{
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }

            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }

            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreWorksListMyBuyBean>(){}.getType()));
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Maps data into RspStoreOrderListMySellBean, the type named in the token below, through the
     * usual guarded reads.
     */
    public static  RspParamsBean rspStoreWorksListMySell(String json){
        if(json ==null){
            return null;
        }
        RspParamsBean bean = null;
        try{
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }

            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }

            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreOrderListMySellBean>(){}.getType()));
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return bean;
    }







    /**
     * Maps data into RspStoreOrderApplyRefundBean; a JSONException at any read is printed and the
     * partly filled bean is still returned.
     */
    public static RspParamsBean rspStoreOrderrefund(String json){
        if(json ==null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }
            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreOrderApplyRefundBean>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * Maps data into RspStoreWorksListMyByWorksIdBean through the same guarded flow.
     */
    public static RspParamsBean rspStoreWorksListMyByWorksId(String json){
        if(json ==null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }
            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreWorksListMyByWorksIdBean>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * Maps data into RspStoreOrderGetInfoBean; "{}" gives a bean with no field set.
     */
    public static RspParamsBean rspStoreOrderGetInfo(String json){
        if(json ==null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }
            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreOrderGetInfoBean>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * Same manual parse as rspStoreOrderPay with the same RspStoreOrderPayBean result: data must
     * be an object with both orderNo and payData, or data stays unset while code and errmsg
     * remain.
     */
    public static RspParamsBean rspStoreOrderPayAgain(String json){
        if(json ==null){
            return  null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }
            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if(!jsonObject.isNull("data")){
                RspStoreOrderPayBean rspStoreOrderPayBean = new RspStoreOrderPayBean();
                JSONObject jsonData  = jsonObject.getJSONObject("data");
                String orderNo = jsonData.getString("orderNo");
                String payData = jsonData.getString("payData");
                rspStoreOrderPayBean.setOrderNo(orderNo);
                rspStoreOrderPayBean.setPayData(payData);
                bean.setData(rspStoreOrderPayBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Maps data into RspStoreOrderCheckPayStatusBean through Gson, unlike the two pay methods,
     * which read data field by field.
     */
    public static RspParamsBean rspStoreOrderCheckPayStatus(String json){
        if(json ==null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }
            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreOrderCheckPayStatusBean>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * Maps data into RspStoreLastedWorksListBean using the guarded reads.
     */
    public static RspParamsBean rspStoreLastedWorks(String json){
        if(json ==null){
            return  null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }
            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreLastedWorksListBean>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * Same body and target type as rspStoreLastedWorks, so both return the same shape for the same
     * input.
     */
    public static RspParamsBean rspStoreLastedWorksNew(String json){
        if(json ==null){
            return  null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }
            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreLastedWorksListBean>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * Maps data into RspStoreWorksCancelDeliverBean through the same guarded flow.
     */
    public static RspParamsBean rspStoreWorksCancelDeliver(String json){
        if(json ==null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }
            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreWorksCancelDeliverBean>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Maps data into RspStoreWorksOffBean; as elsewhere, a Gson mapping error is not caught and
     * reaches the caller.
     */
    public static RspParamsBean rspStoreWorksOff(String json){
        if(json == null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("code")) {
                bean.setCode(jsonObject.getInt("code"));
            }
            if (!jsonObject.isNull("errmsg")) {
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreWorksOffBean>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bean;
    }


    /**
     * Maps data into RspStoreWorksListByTagBeanAndroid; apart from the target type the flow
     * matches rspStoreWorksListByTag.
     */
    public static RspParamsBean rspStoreWorksListByTagAndorid(String json){
        if(json == null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if(!jsonObject.isNull("code")){
                bean.setCode(jsonObject.getInt("code"));
            }

            if(!jsonObject.isNull("errmsg")){
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }

            if(!jsonObject.isNull("data")){
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data, new TypeToken<RspStoreWorksListByTagBeanAndroid>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }


    /**
     * Expects data to be a JSON array of RealnameInfoBean and wraps the list in a new
     * RspStoreRealnameInfoBean; the List type token keeps the element type that erasure would
     * otherwise drop.
     */
    public static RspParamsBean rspStoregetRealnameInfo(String json){
        if(json == null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("code")) {
                bean.setCode(jsonObject.getInt("code"));
            }
            if (!jsonObject.isNull("errmsg")) {
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                List<RealnameInfoBean> realnameInfoBeans = new Gson().fromJson(data, new TypeToken<List<RealnameInfoBean>>() {}.getType());
                RspStoreRealnameInfoBean rspStoreRealnameInfoBean = new RspStoreRealnameInfoBean();
                rspStoreRealnameInfoBean.setData(realnameInfoBeans);
                bean.setData(rspStoreRealnameInfoBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Maps data into RspStoreCustomTagBean through the guarded reads.
     */
    public static RspParamsBean rspStoreCustomTag(String json){
        if(json == null){
            return null;
        }
        RspParamsBean bean = null;
        try {
            bean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("code")) {
                bean.setCode(jsonObject.getInt("code"));
            }
            if (!jsonObject.isNull("errmsg")) {
                bean.setErrmsg(jsonObject.getString("errmsg"));
            }
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                bean.setData(new Gson().fromJson(data,new TypeToken<RspStoreCustomTagBean>(){}.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Has no try block and no org.json step: Gson maps the body directly, so malformed text or a
     * mismatched shape throws Gson's runtime exception out of the method instead of returning a
     * bean.
     */
    public static RspParamsBean rspLiveTradeRecord(String json){
        if(json == null){
            return null;
        }
        // the whole response body is mapped to the record bean; code and errmsg are not read
        RspParamsBean data = new RspParamsBean();
        // Gson skips JSON keys that have no matching field, so a body with extra keys still maps.
        data.setData(new Gson().fromJson(json,new TypeToken<RspLiveTradeRecordBean>(){}.getType()));
        return data;
    }

}
