package com.lidroid.xutils.http.client;

/** Part of the xUtils HttpUtils replacement: the request methods. */
public class HttpRequest {

    public enum HttpMethod { GET, POST }
}
