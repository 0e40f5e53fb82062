/*
 * Sends a request body to an HTTPS endpoint by POST and returns the outcome as a ConnectNetBean.
 * post checks connectivity and opens the connection. setUrlConnection then sets timeouts and
 * headers, gzipOutputStream writes the gzip-compressed body, and unGzipInputStream reads the reply
 * text, inflating it when the server marks it gzip. The helpers must run in that order on one
 * connection: headers must be set before the output stream opens the connection, and the reply can
 * only be read after the body is sent. I/O failures are printed rather than thrown, so callers
 * learn of them only through the bean's flag and message.
 */
package com.mirivex.app.xiaoyang.utils;

import com.mirivex.app.xiaoyang.bean.vobean.ConnectNetBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

public class HttpUtils {

    /**
     * Used as the log tag for every LogUtils call in this class; LogUtils rejects an empty tag
     * once logging is on.
     */
    private static final String className = "HttpUtils";

    /**
     * 这里是设置网络超时时间和请求头
     * @param httpsURLConnection  向服务器发起请求的网络通道
     */
    private static void setUrlConnection(HttpsURLConnection httpsURLConnection){
        try {
            //请求超时的时间为8秒
            httpsURLConnection.setConnectTimeout(1000*8);
            //读取信息的超时时间为8秒
            httpsURLConnection.setReadTimeout(1000*8);
            //打开输出流
            httpsURLConnection.setDoOutput(true);
            //打开输入流
            httpsURLConnection.setDoInput(true);
            // Turns off caching so that each POST goes to the server.
            httpsURLConnection.setUseCaches(false);
            //设置请求方式(post)
            httpsURLConnection.setRequestMethod("POST");
            //定义请求头
            httpsURLConnection.setRequestProperty("Content-type", "application/x-java-serialized-object");
            //接受gzip压缩的响应
            httpsURLConnection .addRequestProperty("Accept-Encoding","gzip");
            //是android平台
            httpsURLConnection .addRequestProperty("demo-client","android");
            //客户端设备的唯一标示
            httpsURLConnection .addRequestProperty("X-device-id",PilotUtils.getDeviceId(MirivexApplication.mContext));
            //当前的版本号
            httpsURLConnection .addRequestProperty("Accept-Version",MirivexApplication.getCurrentVersion());
            //user-agent
            httpsURLConnection .addRequestProperty("user-agent",MirivexApplication.getUserAgent());
        } catch (IOException e) {
            // setRequestMethod throws a ProtocolException (an IOException) if the connection is
            // already made. When that happens, every header after it is skipped, yet post still
            // goes on to send the body.
            e.printStackTrace();
        }
    }

    /**
     * 把json数据gzip压缩后写入请求体
     * @param httpsURLConnection  向服务器发起请求的网络通道
     * @param json onLoading.prepareData()准备好的json数据
     */
    private static void gzipOutputStream(HttpsURLConnection httpsURLConnection,String json){
        // The body is logged before compression, so with logging enabled it appears uncompressed
        // in the log.
        LogUtils.info(className, "上传服务器的数据" + json);
        OutputStream outputStream = null;
        GZIPOutputStream gzipOutputStream = null;
        try {
            outputStream= httpsURLConnection.getOutputStream();
            gzipOutputStream = new GZIPOutputStream(outputStream);
            if(json.getBytes("UTF-8") != null){
                gzipOutputStream.write(json.getBytes("UTF-8"));
            }
            gzipOutputStream.flush();
            // finish writes the gzip trailer; without it the server would get a truncated stream
            // it cannot inflate.
            gzipOutputStream.finish();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (gzipOutputStream!=null){
                try {
                    gzipOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream!=null){
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole reply as UTF-8 text. readLine drops line terminators, so a body of "a\nb"
     * comes back as "ab". On an IOException, whatever was read so far (possibly nothing) is
     * returned instead of an error.
     */
    private static String unGzipInputStream(HttpsURLConnection httpsURLConnection){
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        StringBuilder  stringBuilder = new StringBuilder();
        try {
            // The request is completed and the status read here; HttpURLConnection throws for a
            // status of 400 or above, so such replies yield an empty string.
            inputStream = httpsURLConnection.getInputStream();
            // The match is case-sensitive, and a missing header gives null, so anything but
            // exactly "gzip" is read as plain text.
            if("gzip".equals(httpsURLConnection.getContentEncoding())){
                GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
                inputStreamReader = new InputStreamReader(gzipInputStream,"UTF-8");
            }else{
                inputStreamReader = new InputStreamReader(inputStream,"UTF-8");
            }
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = "";
            while ((line = bufferedReader.readLine()) != null){
                stringBuilder .append(line);
            }
            LogUtils.info(className, stringBuilder.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Never null: an untouched StringBuilder gives "".
        return stringBuilder.toString();
    }
    /**
     *
     * @param params   为此次连接准备的参数（里面有此网络连接需要的信息）
     * @return   ConnectNetBean（里面最主要的东西是本次访问网络的状态）
     */
    public static ConnectNetBean post(ReqParamsBean params){
        // Returns a failure bean rather than throwing when there is no network, the URL is
        // malformed or the connection is not HTTPS. Only a null params argument throws.
        ConnectNetBean result = new ConnectNetBean();
        // Connectivity is checked before params, so with no network even a null params returns a
        // bean instead of throwing.
        if(!PilotUtils.isNetworkConnected(MirivexApplication.mContext)){
            result.setNetOK(false);
            result.setNetMsg("请检查网络是否打开");
            return result;
        }
        if(params == null){
            throw new RuntimeException("访问网络对象数据不能是null");
        }
        URL url = null;
        try {
            LogUtils.info(className, "" + params.getUrl());
            // A malformed URL leaves url null. openConnection below then throws a
            // NullPointerException, the broad catch absorbs it, and the null check reports
            // "网络连接失败".
            url = new URL(params.getUrl());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        HttpsURLConnection httpsURLConnection = null;
        try {
            // For a plain http URL this cast throws a ClassCastException, which ends the same way
            // as a malformed URL.
            httpsURLConnection = (HttpsURLConnection) url.openConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (httpsURLConnection == null) {
            result.setNetOK(false);
            result.setNetMsg("网络连接失败");
            return result;
        }
        setUrlConnection(httpsURLConnection);
        gzipOutputStream(httpsURLConnection ,params.getJson());
        String content = unGzipInputStream(httpsURLConnection);
        try {
            //如果访问服务器状态码为200
            boolean isNetOK = httpsURLConnection.getResponseCode() == 200 ? true : false;
            result.setNetOK(isNetOK);
            //HTTPS 200:OK HTTP 200:OK
            LogUtils.info(className+"  响应码", ""  + httpsURLConnection.getResponseCode());
            result.setNetMsg(httpsURLConnection.getResponseMessage());
            LogUtils.info(className+"  返回结果", "" + httpsURLConnection.getResponseMessage());
            // Holds whatever unGzipInputStream returned, which is "" when reading failed.
            result.setNetData(content.toString());
            //返回的服务器数据
            LogUtils.info(className+"  返回值", "" + content.toString());
        } catch (IOException e) {
            e.printStackTrace();
            result.setNetOK(false);
            result.setNetMsg("网络连接失败");
        }
        try {
            // Releases the connection after the reply has been read, on every path that got one.
            httpsURLConnection.disconnect();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
