/*
 * Parses the favorites endpoint's JSON reply into an RspParamsBean, copying the code and errmsg
 * fields when they are present and non-null.
 */
package com.mirivex.app.xiaoyang.dao.netdao.rspdao;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**获取收藏接口的资源解析类
 */

public class RspAudioMarkDao {

    /**
     * Returns null only for null input. For malformed JSON the exception is printed and the bean
     * made before parsing comes back with no fields set.
     */
    public static RspParamsBean rspAudioMark(String dataJson){

        RspParamsBean rspParamsBean = null;
        if(dataJson==null){
            return rspParamsBean;
        }

        try {
            rspParamsBean=new RspParamsBean();

            JSONObject jsonObject=new JSONObject(dataJson);

            // A missing or JSON-null code leaves the bean's code unset.
            if(!jsonObject.isNull("code")){
                int code= jsonObject.getInt("code");
                rspParamsBean.setCode(code);
            }
            if(!jsonObject.isNull("errmsg")){
                String  errmsg=jsonObject.getString("errmsg");
                rspParamsBean.setErrmsg(errmsg);
            }
            if(!jsonObject.isNull("data")){
                String data=jsonObject.getString("data");
                Gson gson=new Gson();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;

    }
}
