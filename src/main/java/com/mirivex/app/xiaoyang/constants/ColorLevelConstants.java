/*
 * Resolves a level id to a color string, using a shared static list of level entries when it
 * exists and a built-in table when it does not. The first lookup that finds the list null starts a
 * request for the level list. That request's callback either stores the server's entries in
 * mColorList or, on a non-zero code or missing data, fills it with 41 built-in entries through
 * setCurrentColor. Later lookups scan that list and put '#' in front of the stored color. The
 * built-in table and the built-in list hold the same color for each of levels 1 to 41, so both
 * fallback paths agree for those ids.
 */
package com.mirivex.app.xiaoyang.constants;

import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLevelListBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;

import java.util.ArrayList;

public class ColorLevelConstants {
    /**
     * Shared cache of level entries, where null means not loaded yet. It is written from the
     * request callback and read by every lookup, and getCurrentColor starts another request each
     * time it finds it still null.
     */
    public static ArrayList<RspLevelListBean.ColorData> mColorList;

    /**
     * Never returns null: the result is either a '#'-prefixed color or the fallback string.
     * Example: with the list still null, getCurrentColor(5) starts a request and returns "#7b8af5"
     * from the table. Once the list holds an entry with levelId 5 and color "7b8af5", the same
     * call returns "#7b8af5" from the list.
     */
    public static String getCurrentColor(int levelId) {
        if (mColorList == null) {
            // The request is started first; returnLocalColr then answers, and it uses its table
            // only while mColorList is still null.
            getUserLevelList(levelId);
            return returnLocalColr(levelId);
        } else {
            return checkCurrentColor(levelId);
        }
    }

    /**
     * Callers must make sure mColorList is non-null, as getCurrentColor does. The scan returns the
     * first entry whose levelId matches, so with duplicate ids the earliest entry wins. Stored
     * colors have no '#', which is added here, so "5da8f6" becomes "#5da8f6".
     */
    private static String checkCurrentColor(int levelId) {
        for (RspLevelListBean.ColorData data : mColorList
                ) {
            if (data.getLevelId()==levelId){
                return "#" + data.getColor();
            }
        }
        // Ids absent from the list, such as 0 or 42 with the built-in list, get the fallback
        // string.
        return "#00000000";
    }

    /**
     * Built-in color for level ids 1 to 41, returned with the '#' already in place; for example,
     * levelId 21 gives "#f4c402". Any other id gets the fallback string.
     */
    private static String returnLocalColr(int levelId) {
        String currentColor = "#00000000";
        // Once mColorList is non-null this switch is skipped and the fallback string is returned,
        // whatever the id.
        if (mColorList == null) {
            switch (levelId) {
                case 1:
                    currentColor = "#5da8f6";
                    break;
                case 2:
                    currentColor = "#62a3f6";
                    break;
                case 3:
                    currentColor = "#699cf6";
                    break;
                case 4:
                    currentColor = "#7195f6";
                    break;
                case 5:
                    currentColor = "#7b8af5";
                    break;
                case 6:
                    currentColor = "#8680f5";
                    break;
                case 7:
                    currentColor = "#9274f5";
                    break;
                case 8:
                    currentColor = "#9d69f4";
                    break;
                case 9:
                    currentColor = "#a661f4";
                    break;
                case 10:
                    currentColor = "#af58f4";
                    break;
                case 11:
                    currentColor = "#b9d500";
                    break;
                case 12:
                    currentColor = "#b2d501";
                    break;
                case 13:
                    currentColor = "#a7d601";
                    break;
                case 14:
                    currentColor = "#8ed413";
                    break;
                case 15:
                    currentColor = "#79d31c";
                    break;
                case 16:
                    currentColor = "#60d227";
                    break;
                case 17:
                    currentColor = "#47d232";
                    break;
                case 18:
                    currentColor = "#30d13c";
                    break;
                case 19:
                    currentColor = "#1cd145";
                    break;
                case 20:
                    currentColor = "#0ad04c";
                    break;
                case 21:
                    currentColor = "#f4c402";
                    break;
                case 22:
                    currentColor = "#f5be04";
                    break;
                case 23:
                    currentColor = "#f6b606";
                    break;
                case 24:
                    currentColor = "#f7ad09";
                    break;
                case 25:
                    currentColor = "#f8a20c";
                    break;
                case 26:
                    currentColor = "#fa9510";
                    break;
                case 27:
                    currentColor = "#fb8914";
                    break;
                case 28:
                    currentColor = "#fd7d18";
                    break;
                case 29:
                    currentColor = "#fe731b";
                    break;
                case 30:
                    currentColor = "#ff6a1e";
                    break;
                case 31:
                    currentColor = "#fd60ae";
                    break;
                case 32:
                    currentColor = "#fd5ba9";
                    break;
                case 33:
                    currentColor = "#fc54a3";
                    break;
                case 34:
                    currentColor = "#fc4a9a";
                    break;
                case 35:
                    currentColor = "#fb4091";
                    break;
                case 36:
                    currentColor = "#fa3485";
                    break;
                case 37:
                    currentColor = "#fa287a";
                    break;
                case 38:
                    currentColor = "#f91d70";
                    break;
                case 39:
                    currentColor = "#f91367";
                    break;
                case 40:
                    currentColor = "#f80a5f";
                    break;
                case 41:
                    currentColor = "#f80a58";
                    break;

            }
        }

        return currentColor;
    }
    /**
     * Synchronized on the class, so concurrent callers enter one at a time. Each call still
     * submits its own request, so repeated lookups while the list is null can each start one.
     */
    private static synchronized void getUserLevelList(final int levelId) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                // Request parameters for the level list come from ReqUserDao.
                return ReqUserDao.reqUserLevel();
            }

            @Override
            public void postExecute(boolean isConnect, String msg, String result) {
                // A failed connection is only logged; the result string is still handed to
                // rspUserLevel below.
                if (!isConnect) {
                    LogUtils.error("MainFindFragment", "请求服务器网络出现异常");
                }
                // If parsing yields null, nothing is stored and mColorList keeps its old value. A
                // null list then starts another request on the next lookup.
                RspParamsBean rspParamsBean = RspUserDao.rspUserLevel(result);
                if (rspParamsBean != null) {
                    // Code 0 with data present replaces mColorList with the server's list. A
                    // non-zero code, or missing data, falls back to the built-in list.
                    if (rspParamsBean.getCode() == 0) {
                        // The payload is cast to RspLevelListBean; any other type throws
                        // ClassCastException here.
                        RspLevelListBean data = (RspLevelListBean) rspParamsBean.getData();
                        if (data != null) {
                            // Whatever data.getData() returns is stored as is, replacing any
                            // earlier list.
                            mColorList= data.getData();
                        }else{
                            setCurrentColor();
                        }
                    }else{
                        setCurrentColor();
                    }
                }
            }
        });
    }
    /**
     * Fills mColorList with 41 entries, levels 1 to 41 in order, but only if it is still null, so
     * a list already received from the server is kept. Colors are stored without '#', the form
     * checkCurrentColor expects.
     */
    private static   void setCurrentColor(){
        if (mColorList==null){
            ArrayList<RspLevelListBean.ColorData >list=new ArrayList<>();
            // The loop index i doubles as the level id; each pass sets color, levelId and minXp
            // for that level.
            for (int i=1;i<=41;i++){
                RspLevelListBean.ColorData  data=new RspLevelListBean.ColorData();
                switch (i){
                    case 1:
                        data.setColor("5da8f6");
                        data.setLevelId(1);
                        // The minXp thresholds rise with every level: 0, 80, 180 and 300 for
                        // levels 1 to 4, up to 201580 at level 41.
                        data.setMinXp(0);
                        break;
                    case 2:
                        data.setColor("62a3f6");
                        data.setLevelId(2);
                        data.setMinXp(80);
                        break;
                    case 3:
                        data.setColor("699cf6");
                        data.setLevelId(3);
                        data.setMinXp(180);
                        break;
                    case 4:
                        data.setColor("7195f6");
                        data.setLevelId(4);
                        data.setMinXp(300);
                        break;
                    case 5:
                        data.setColor("7b8af5");
                        data.setLevelId(5);
                        data.setMinXp(460);
                        break;
                    case 6:
                        data.setColor("8680f5");
                        data.setLevelId(6);
                        data.setMinXp(680);
                        break;
                    case 7:
                        data.setColor("9274f5");
                        data.setLevelId(7);
                        data.setMinXp(980);
                        break;
                    case 8:
                        data.setColor("9d69f4");
                        data.setLevelId(8);
                        data.setMinXp(1380);
                        break;
                    case 9:
                        data.setColor("a661f4");
                        data.setLevelId(9);
                        data.setMinXp(1900);
                        break;
                    case 10:
                        data.setColor("af58f4");
                        data.setLevelId(10);
                        data.setMinXp(2560);
                        break;
                    case 11:
                        data.setColor("b9d500");
                        data.setLevelId(11);
                        data.setMinXp(3380);
                        break;
                    case 12:
                        data.setColor("b2d501");
                        data.setLevelId(12);
                        data.setMinXp(4380);
                        break;
                    case 13:
                        data.setColor("a7d601");
                        data.setLevelId(13);
                        data.setMinXp(5580);
                        break;
                    case 14:
                        data.setColor("8ed413");
                        data.setLevelId(14);
                        data.setMinXp(7000);
                        break;
                    case 15:
                        data.setColor("79d31c");
                        data.setLevelId(15);
                        data.setMinXp(8660);
                        break;
                    case 16:
                        data.setColor("60d227");
                        data.setLevelId(16);
                        data.setMinXp(10580);
                        break;
                    case 17:
                        data.setColor("47d232");
                        data.setLevelId(17);
                        data.setMinXp(12780);
                        break;
                    case 18:
                        data.setColor("30d13c");
                        data.setLevelId(18);
                        data.setMinXp(15280);
                        break;
                    case 19:
                        data.setColor("1cd145");
                        data.setLevelId(19);
                        data.setMinXp(18100);
                        break;
                    case 20:
                        data.setColor("0ad04c");
                        data.setLevelId(20);
                        data.setMinXp(21260);
                        break;
                    case 21:
                        data.setColor("f4c402");
                        data.setLevelId(21);
                        data.setMinXp(24780);
                        break;
                    case 22:
                        data.setColor("f5be04");
                        data.setLevelId(22);
                        data.setMinXp(28680);
                        break;
                    case 23:
                        data.setColor("f6b606");
                        data.setLevelId(23);
                        data.setMinXp(32980);
                        break;
                    case 24:
                        data.setColor("f7ad09");
                        data.setLevelId(24);
                        data.setMinXp(37700);
                        break;
                    case 25:
                        data.setColor("f8a20c");
                        data.setLevelId(25);
                        data.setMinXp(42860);
                        break;
                    case 26:
                        data.setColor("fa9510");
                        data.setLevelId(26);
                        data.setMinXp(48480);
                        break;
                    case 27:
                        data.setColor("fb8914");
                        data.setLevelId(27);
                        data.setMinXp(54580);
                        break;
                    case 28:
                        data.setColor("fd7d18");
                        data.setLevelId(28);
                        data.setMinXp(61180);
                        break;
                    case 29:
                        data.setColor("fe731b");
                        data.setLevelId(29);
                        data.setMinXp(68300);
                        break;
                    case 30:
                        data.setColor("ff6a1e");
                        data.setLevelId(30);
                        data.setMinXp(75960);
                        break;
                    case 31:
                        data.setColor("fd60ae");
                        data.setLevelId(31);
                        data.setMinXp(84180);
                        break;
                    case 32:
                        data.setColor("fd5ba9");
                        data.setLevelId(32);
                        data.setMinXp(92980);
                        break;
                    case 33:
                        data.setColor("fc54a3");
                        data.setLevelId(33);
                        data.setMinXp(102380);
                        break;
                    case 34:
                        data.setColor("fc4a9a");
                        data.setLevelId(34);
                        data.setMinXp(112400);
                        break;
                    case 35:
                        data.setColor("fb4091");
                        data.setLevelId(35);
                        data.setMinXp(123060);
                        break;
                    case 36:
                        data.setColor("fa3485");
                        data.setLevelId(36);
                        data.setMinXp(134380);
                        break;
                    case 37:
                        data.setColor("fa287a");
                        data.setLevelId(37);
                        data.setMinXp(146380);
                        break;
                    case 38:
                        data.setColor("f91d70");
                        data.setLevelId(38);
                        data.setMinXp(159080);
                        break;
                    case 39:
                        data.setColor("f91367");
                        data.setLevelId(39);
                        data.setMinXp(172500);
                        break;
                    case 40:
                        data.setColor("f80a5f");
                        data.setLevelId(40);
                        data.setMinXp(186660);
                        break;
                    case 41:
                        data.setColor("f80a58");
                        data.setLevelId(41);
                        data.setMinXp(201580);
                        break;

                }
                // Every i from 1 to 41 matches a case, so all 41 entries are fully set before they
                // are added.
                list.add(data);
            }
            // Assigned only once all 41 entries are in the local list, rather than filling
            // mColorList in place.
            mColorList=list;
        }

    }
}
