package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Part of the xUtils DbUtils replacement: a WHERE clause of column conditions joined by AND. */
public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().and(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        if (value == null) {
            sql.append('"').append(column).append('"').append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            sql.append('"').append(column).append("\" ").append(op).append(" ?");
            args.add(toSql(value));
        }
        return this;
    }

    /** A value as it is kept in a column: dates as milliseconds, booleans as 1 or 0. */
    public static String toSql(Object value) {
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return String.valueOf(value);
    }

    public String getSql() {
        return sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
