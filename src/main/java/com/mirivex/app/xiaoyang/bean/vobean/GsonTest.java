/*
 * Mirrors the same nested shape as FindBean (code, then data with a key and a list of typed
 * entries each holding works and user), but declares every nested class as a package-private inner
 * class.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.util.List;

public class GsonTest {

    public String code;

    public DataEntity data;

    /**
     * DataEntity and the classes under it are non-static inner classes, so each instance needs an
     * enclosing instance, and code outside this package cannot name these types.
     */
    class DataEntity {
        public String key;

        public List<DataEntity1> data;

        class DataEntity1 {
            public int type;

            public WorksEntity works;

            class WorksEntity {
                public String address;
                public int commentCount;
                public String cover;
                public String date;
                public String key;
                public boolean original;
                public int playedCount;
                public String tags;
                public int time;
                public String title;

                public UserEntity user;
                public int userId;
                public String waveUrl;
                public int worksId;
                public String worksUrl;

                class UserEntity {
                    public int friendCount;
                    public String key;
                    public int userId;
                    public int worksCount;
                    public String nickName;   // 昵称
                    public String avatar;  // 头像URI
                }
            }
        }
    }
}
