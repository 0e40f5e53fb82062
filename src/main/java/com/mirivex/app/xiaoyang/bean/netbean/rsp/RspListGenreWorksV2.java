/*
 * Models a response that groups works under genres. The top-level bean adds a string code and a
 * RspListGenreData payload. That payload pairs a key with a list of RspGenreData entries, and each
 * entry carries an English label, a numeric id, a name and its own list of WorksDto. Every member
 * is a plain getter or setter with no checks, so objects stay null and numbers 0 or false until
 * set, and lists are returned by reference rather than copied.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

import java.io.Serializable;
import java.util.ArrayList;

public class RspListGenreWorksV2 extends BaseResponseBean {
    /**
     * Response code kept as text, so callers compare it as a string rather than a number.
     */
    private String code;
    private RspListGenreData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public RspListGenreData getData() {
        return data;
    }

    public void setData(RspListGenreData data) {
        this.data = data;
    }

    /**
     * Payload holding a key plus the genre list. Java serialization of it succeeds only if every
     * RspGenreData in works, and every WorksDto inside those, is serializable too.
     */
    public static class RspListGenreData implements Serializable {
        private String key;
        private ArrayList<RspGenreData> works;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        /**
         * Returns the stored list itself, so a caller's edits change this object; null until
         * setWorks runs.
         */
        public ArrayList<RspGenreData> getWorks() {
            return works;
        }

        public void setWorks(ArrayList<RspGenreData> works) {
            this.works = works;
        }

        public static class RspGenreData implements Serializable {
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

            /**
             * Builds a readable dump in which works is printed through ArrayList.toString, calling
             * each WorksDto's toString, and null strings print as null. For en pop, id 3, name Pop
             * and an empty list it gives RspGenreData{en='pop', id=3, name='Pop', works=[]}.
             */
            @Override
            public String toString() {
                return "RspGenreData{" +
                        "en='" + en + '\'' +
                        ", id=" + id +
                        ", name='" + name + '\'' +
                        ", works=" + works +
                        '}';
            }

            /**
             * Flat record for one work: cover, nick name, an original flag, title, wave and works
             * URLs, and a numeric id. original reads false and worksId 0 until set.
             */
            public static class GenreWorkData implements Serializable {
                private String cover;
                private String nickName;
                private boolean original;
                private String title;
                private String waveUrl;
                private int worksId;
                private String worksUrl;

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public boolean isOriginal() {
                    return original;
                }

                public void setOriginal(boolean original) {
                    this.original = original;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getWaveUrl() {
                    return waveUrl;
                }

                public void setWaveUrl(String waveUrl) {
                    this.waveUrl = waveUrl;
                }

                public int getWorksId() {
                    return worksId;
                }

                public void setWorksId(int worksId) {
                    this.worksId = worksId;
                }

                public String getWorksUrl() {
                    return worksUrl;
                }

                public void setWorksUrl(String worksUrl) {
                    this.worksUrl = worksUrl;
                }
            }
        }
    }
}
