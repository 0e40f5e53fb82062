/*
 * Unlike xUtils, which runs requests on a shared pool of three threads and reports loading at the
 * callback's rate (once a second unless changed), each request here gets a new thread. Progress is
 * told after every 256 KB.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small replacement for xUtils' HttpUtils over HttpURLConnection (HTTPS as the address says): send
 * posts the params as a multipart form and gives back the reply's text; download saves a file,
 * going on from a partly downloaded one when asked, and can take the name the server gives it.
 * Each request runs on its own thread; the callback is told on the UI thread.
 */
public class HttpUtils {

    private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int timeout;

    public HttpUtils() {
        this(15000);
    }

    public HttpUtils(int connTimeout) {
        timeout = connTimeout;
    }

    @SuppressWarnings("unchecked")
    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                                   final RequestCallBack<T> callBack) {
        return start(callBack, new Request<T>() {
            public T run(HttpHandler<T> handler) throws IOException, HttpException {
                HttpURLConnection connection = open(url);
                connection.setRequestMethod(method.name());
                // Params go only into a POST, always as a multipart form; xUtils sends a form
                // without files URL-encoded and adds query-string params to the address for every
                // method.
                if (params != null && method == HttpRequest.HttpMethod.POST) {
                    writeMultipart(connection, params, handler, callBack);
                }
                check(connection);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    copy(in, body, 0, -1, handler, null, false);
                }
                return (T) new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        });
    }

    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      final boolean autoRename, final RequestCallBack<File> callBack) {
        return start(callBack, new Request<File>() {
            public File run(HttpHandler<File> handler) throws IOException, HttpException {
                File file = new File(target);
                long existing = autoResume && file.exists() ? file.length() : 0;
                HttpURLConnection connection = open(url);
                if (existing > 0) {
                    connection.setRequestProperty("Range", "bytes=" + existing + "-");
                    if (connection.getResponseCode() == 416) {
                        return file;
                    }
                }
                check(connection);
                boolean append = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
                long done = append ? existing : 0;
                long length = connection.getContentLengthLong();
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                long total = length < 0 ? -1 : done + length;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                    done = copy(in, out, done, total, handler, callBack, false);
                }
                progress(callBack, total, done, false);
                String disposition = connection.getHeaderField("Content-Disposition");
                Matcher name = FILE_NAME.matcher(disposition == null ? "" : disposition);
                if (autoRename && name.find()) {
                    File renamed = new File(file.getParentFile(), new File(name.group(1)).getName());
                    if (file.renameTo(renamed)) {
                        file = renamed;
                    }
                }
                return file;
            }
        });
    }

    private interface Request<T> {
        T run(HttpHandler<T> handler) throws IOException, HttpException;
    }

    private <T> HttpHandler<T> start(final RequestCallBack<T> callBack, final Request<T> request) {
        final HttpHandler<T> handler = new HttpHandler<T>();
        mainHandler.post(new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        new Thread(new Runnable() {
            public void run() {
                Runnable outcome;
                try {
                    final T result = request.run(handler);
                    outcome = new Runnable() {
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<T>(result));
                        }
                    };
                } catch (final Exception e) {
                    outcome = new Runnable() {
                        public void run() {
                            HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                            callBack.onFailure(error, e.getMessage());
                        }
                    };
                }
                final Runnable done = outcome;
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (handler.isCancelled()) {
                            callBack.onCancelled();
                        } else {
                            done.run();
                        }
                    }
                });
            }
        }).start();
        return handler;
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        return connection;
    }

    private static void check(HttpURLConnection connection) throws IOException, HttpException {
        int code = connection.getResponseCode();
        if (code >= 300) {
            throw new HttpException(code + " " + connection.getResponseMessage());
        }
    }

    /** Writes the params as multipart/form-data, telling the callback how much is sent. */
    private <T> void writeMultipart(HttpURLConnection connection, RequestParams params, HttpHandler<T> handler,
                                    RequestCallBack<T> callBack) throws IOException {
        String boundary = "----xutils" + System.nanoTime();
        List<Object> pieces = new ArrayList<Object>();
        long total = 0;
        for (Object[] part : params.getParts()) {
            StringBuilder head = new StringBuilder("--").append(boundary)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(part[0]).append('"');
            if (part[1] instanceof File) {
                head.append("; filename=\"").append(((File) part[1]).getName())
                        .append("\"\r\nContent-Type: application/octet-stream");
            }
            pieces.add(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
            pieces.add(part[1] instanceof File ? part[1] : String.valueOf(part[1]).getBytes(StandardCharsets.UTF_8));
            pieces.add("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        pieces.add(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        for (Object piece : pieces) {
            total += piece instanceof File ? ((File) piece).length() : ((byte[]) piece).length;
        }
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(total);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        long sent = 0;
        try (OutputStream out = connection.getOutputStream()) {
            for (Object piece : pieces) {
                if (piece instanceof File) {
                    try (InputStream in = new FileInputStream((File) piece)) {
                        sent = copy(in, out, sent, total, handler, callBack, true);
                    }
                } else {
                    out.write((byte[]) piece);
                    sent += ((byte[]) piece).length;
                }
            }
        }
        progress(callBack, total, sent, true);
    }

    /** Copies in to out from position done of total bytes, telling the callback every 256 KB. */
    private <T> long copy(InputStream in, OutputStream out, long done, long total, HttpHandler<T> handler,
                          RequestCallBack<T> callBack, boolean uploading) throws IOException {
        byte[] buffer = new byte[8192];
        long told = done;
        for (int n; (n = in.read(buffer)) != -1; ) {
            if (handler.isCancelled()) {
                throw new IOException("cancelled");
            }
            out.write(buffer, 0, n);
            done += n;
            if (done - told >= 256 * 1024) {
                progress(callBack, total, told = done, uploading);
            }
        }
        return done;
    }

    private <T> void progress(final RequestCallBack<T> callBack, final long total, final long current, final boolean uploading) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            public void run() {
                callBack.onLoading(total, current, uploading);
            }
        });
    }
}
