/*
 * Delegates every check to HttpsURLConnection's default hostname verifier, so it accepts exactly
 * the hostnames that verifier accepts.
 */
package com.mirivex.app.xiaoyang.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostNameVerifier implements HostnameVerifier {
	 public boolean verify(String hostname, SSLSession session) {
		 // 使用系统默认的主机名校验
		 return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	 }
}
