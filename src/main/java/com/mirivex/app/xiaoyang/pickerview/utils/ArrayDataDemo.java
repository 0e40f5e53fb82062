/*
 * Builds three-level picker data that maps each of 30 day labels to its hours and each hour to its
 * minutes, starting one hour from now. getAll fills the DATAs map once through init. It uses the
 * year, month, day, hour and minute parts from DateUtils.getSfterHoureArray and the day labels
 * from DateUtils.getOneMonth, then returns a copy of the outer map.
 */
package com.mirivex.app.xiaoyang.pickerview.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 生成从一小时后起30天内的 日期、小时、分钟 三级联动数据
 */

public class ArrayDataDemo {
    /**
     * Only the first call on an instance builds data. Later calls return a new outer map that
     * holds the same inner hour maps and minute lists, so changes to those are shared.
     */
    public LinkedHashMap<String, LinkedHashMap<String, List<String>>> getAll() {
        init(DateUtils.getSfterHoureArray());
        // Recomputes the time array only to log its minute part, index 4.
        Log.e("初次获取的时间",DateUtils.getSfterHoureArray()[4]+"");
        return new LinkedHashMap<>(DATAs);
    }

    /**
     * Insertion order keeps days, hours and minutes in time order. Keys are day labels at the top
     * level, then two-digit hours.
     */
    private LinkedHashMap<String, LinkedHashMap<String, List<String>>> DATAs = new LinkedHashMap<>();

    private void init(String[] timeArray) {
        // Stops the data from being rebuilt when getAll is called again on the same instance.
        if (!DATAs.isEmpty()) {
            return;
        }
        for (int i = 0; i < 30; i++) {
            LinkedHashMap<String, List<String>> DAYHOUREATAs = new LinkedHashMap<>();
            LinkedHashMap<String, List<String>> everyHouse = new LinkedHashMap<>();
            // For example, if one hour from now is 14:37, day 0 gets hours "14" to "23", with "14"
            // holding "37" to "59" and every later hour holding "00" to "59"; days 1 to 29 get all
            // 24 hours.
            if (i == 0) {
                // 第一天
                for (int j = Integer.parseInt(timeArray[3]); j < 24; j++) { //小时
                    List<String> minute = new ArrayList<>();
                    List<String> minutes = new ArrayList<>();
                    if (j == Integer.parseInt(timeArray[3])) { //分钟
                        for (int k = Integer.parseInt(timeArray[4]); k < 60; k++) {
                            // Zero-pads single digits so every minute and hour label has two
                            // characters.
                            if (k < 10) {
                                minute.add("0" + k);
                            }else {
                                minute.add(String.valueOf(k));
                            }
                        }
                        if (j < 10) {
                            DAYHOUREATAs.put("0" + j, minute);
                        }else {
                            DAYHOUREATAs.put(j + "", minute);
                        }
                    }else { //当前时间的下一时之后
                        for (int k = 0; k < 60; k++) {
                            if (k < 10) {
                                minutes.add("0" + k);
                            }else {
                                minutes.add(String.valueOf(k));
                            }
                        }
                        if (j < 10) {
                            DAYHOUREATAs.put("0" + j, minutes);
                        }else {
                            DAYHOUREATAs.put(j + "", minutes);
                        }
                    }
                }
                // Day keys come from getOneMonth, which is recomputed on each call; its element i
                // labels day i.
                DATAs.put(DateUtils.getOneMonth().get(i), DAYHOUREATAs);
            } else {
                // 之后
                for (int j = 0; j < 24; j++) { //小时
                    List<String> minute = new ArrayList<>();
                    for (int k = 0; k < 60; k++) {
                        if (k < 10) {
                            minute.add("0" + k);
                        }else {
                            minute.add(String.valueOf(k));
                        }
                    }
                    if (j < 10) {
                        everyHouse.put("0" + j, minute);
                    }else {
                        everyHouse.put(j + "", minute);
                    }
                }
                DATAs.put(DateUtils.getOneMonth().get(i), everyHouse);
            }
        }
    }
}
