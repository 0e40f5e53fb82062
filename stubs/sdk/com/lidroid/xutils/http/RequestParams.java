package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Part of the xUtils HttpUtils replacement: the named text and file parts of a multipart body. */
public class RequestParams {

    private final List<Object[]> parts = new ArrayList<Object[]>();

    public void addBodyParameter(String name, String value) {
        parts.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        parts.add(new Object[]{name, file});
    }

    /** Each part as {name, String or File}, in the order added. */
    public List<Object[]> getParts() {
        return parts;
    }
}
