/*
 * Models a nested record as plain public fields: a code string, then data holding a key and a list
 * of entries, each with an int type and a works record that embeds its user. There are no methods
 * or checks, so any field may be null or zero until it is filled in.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.util.List;

public class FindBean {

    public String code;

    public DataEntity data;

    public static class DataEntity {
        public String key;

        public List<DataEntity1> data;

        public static class DataEntity1 {
            public int type;

            public WorksEntity works;

            public static class WorksEntity {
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

                /**
                 * WorkEntry declares its user field with this nested type, so renaming or moving
                 * it breaks WorkEntry too.
                 */
                public static class UserEntity {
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
