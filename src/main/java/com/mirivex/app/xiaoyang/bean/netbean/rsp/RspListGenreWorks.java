/*
 * Holds a response whose data is one RspGenreData: an id, two name strings and an ArrayList of
 * WorksDto. Only toString has logic, building a one-line dump of all four fields.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

import java.io.Serializable;
import java.util.ArrayList;

public class RspListGenreWorks extends BaseResponseBean {
    private String code;
    private  RspGenreData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public RspGenreData getData() {
        return data;
    }

    public void setData(RspGenreData data) {
        this.data = data;
    }

    public static class RspGenreData implements Serializable{
        private String en;
        private int id;
        private String name;
        private ArrayList<WorksDto> works;

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<WorksDto> getWorks() {
            return works;
        }

        public void setWorks(ArrayList<WorksDto> works) {
            this.works = works;
        }

        @Override
        public String toString() {
            // Strings are wrapped in single quotes even when null, so en=null, id=3, name="a",
            // works=null gives RspGenreData{en='null', id=3, name='a', works=null}; a non-null
            // works list prints through ArrayList.toString and each WorksDto's own toString.
            return "RspGenreData{" +
                    "en='" + en + '\'' +
                    ", id=" + id +
                    ", name='" + name + '\'' +
                    ", works=" + works +
                    '}';
        }
    }
}
