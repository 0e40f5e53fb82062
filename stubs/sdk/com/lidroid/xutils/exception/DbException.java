package com.lidroid.xutils.exception;

/** Part of the xUtils DbUtils replacement: a failed database operation. */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
