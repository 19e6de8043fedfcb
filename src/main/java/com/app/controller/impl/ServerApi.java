/*
 * Turns a path and parameters into an HTTP request and runs it on one daemon thread, so requests
 * run one after another in the order they were submitted. The UTF-8 body is parsed with Gson or a
 * given parser, and the result is posted to the callback on the main looper. get puts the
 * parameters in the query, post sends them as a form, postJson sends a JSON body, and postFile
 * sends a file's bytes. No body, an unreadable file or a parse exception all reach the callback as
 * null.
 */
package com.app.controller.impl;

import android.os.Handler;
import android.os.Looper;

import com.app.controller.RequestDataCallback;
import com.app.hellovoice.HttpEngine;
import com.app.model.RuntimeData;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends requests with HttpEngine one at a time on a background thread, each with
 * RuntimeData.getServerHeader(), and answers on the main thread; a non-JSON answer is null.
 */
public class ServerApi {

    /** The one setting for the server's address: property "server.url", default this machine. */
    public static String getServerUrl() {
        // Read on every send, so changing the property affects later requests. Paths are appended
        // directly, so they must begin with "/".
        return System.getProperty("server.url", "http://127.0.0.1:8080");
    }

    /**
     * A RuntimeException thrown from parse is caught in send and treated as no answer.
     */
    interface Parser<T> {
        T parse(String json);
    }

    /** Does the HTTP call with the given headers and gives back the answer's body, or null. */
    interface Sender {
        /**
         * A null result means there is no body, and the callback then gets null.
         */
        byte[] send(HttpEngine engine, String url, List<NameValuePair> headers);
    }

    private static final Gson gson = new Gson();

    /**
     * A single worker means requests never overlap, and a slow request delays every one queued
     * after it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "server-requests");
            // A daemon thread does not keep the process alive on its own.
            t.setDaemon(true);
            return t;
        }
    });

    static <T> Parser<T> json(final Class<T> type) {
        return new Parser<T>() {
            @Override
            public T parse(String json) {
                // Malformed JSON makes Gson throw JsonSyntaxException, a RuntimeException that
                // send catches.
                return gson.fromJson(json, type);
            }
        };
    }

    static String withQuery(String path, List<NameValuePair> params) {
        // For example, "/users/details" with uid=42 gives "/users/details?uid=42", with values
        // URL-encoded as UTF-8. An empty list leaves the path as is, with no trailing "?".
        return params.isEmpty() ? path : path + "?" + URLEncodedUtils.format(params, "UTF-8");
    }

    static <T> void get(String path, List<NameValuePair> params, Class<T> type, RequestDataCallback<T> callback) {
        // For GET the parameters are already in the url, so the sender passes only the headers.
        send(withQuery(path, params), new Sender() {
            @Override
            public byte[] send(HttpEngine engine, String url, List<NameValuePair> headers) {
                return engine.Get(url, headers);
            }
        }, json(type), callback);
    }

    static <T> void post(String path, final List<NameValuePair> params, Class<T> type, RequestDataCallback<T> callback) {
        post(path, params, json(type), callback);
    }

    static <T> void post(String path, final List<NameValuePair> params, Parser<T> parser, RequestDataCallback<T> callback) {
        send(path, new Sender() {
            @Override
            public byte[] send(HttpEngine engine, String url, List<NameValuePair> headers) {
                // The parameters go as the form body in UTF-8, not in the url.
                return engine.Post(url, headers, params, "UTF-8");
            }
        }, parser, callback);
    }

    static <T> void postJson(String path, final String body, Class<T> type, RequestDataCallback<T> callback) {
        send(path, new Sender() {
            @Override
            public byte[] send(HttpEngine engine, String url, List<NameValuePair> headers) {
                // Added to this request's header list, after the server headers that send put
                // there.
                headers.add(new BasicNameValuePair("Content-Type", "application/json; charset=UTF-8"));
                return engine.Post(url, headers, body, "UTF-8");
            }
        }, json(type), callback);
    }

    /** The file is read on the background thread; an unreadable file fails. */
    static <T> void postFile(String path, final File file, Class<T> type, RequestDataCallback<T> callback) {
        send(path, new Sender() {
            @Override
            public byte[] send(HttpEngine engine, String url, List<NameValuePair> headers) {
                byte[] bytes;
                try {
                    // The whole file is read into memory before sending.
                    bytes = Files.readAllBytes(file.toPath());
                } catch (Exception e) {
                    // Returning null makes send hand null to the callback, the same as a failed
                    // request.
                    return null;
                }
                return engine.Post(url, headers, bytes);
            }
        }, json(type), callback);
    }

    static <T> void send(final String path, final Sender sender, final Parser<T> parser,
            final RequestDataCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Built on the worker thread for each request, so the server headers current at
                // send time are the ones used.
                List<NameValuePair> headers = HttpEngine.getHeaders();
                for (Header h : RuntimeData.getInstance().getServerHeader()) {
                    headers.add(new BasicNameValuePair(h.getName(), h.getValue()));
                }
                // Each request gets its own HttpEngine.
                byte[] body = sender.send(new HttpEngine(), getServerUrl() + path, headers);
                T obj = null;
                if (body != null) {
                    try {
                        // Decoded as UTF-8 whatever charset the server names.
                        obj = parser.parse(new String(body, StandardCharsets.UTF_8));
                    } catch (RuntimeException e) {
                        // Not the expected JSON: the same as no answer.
                    }
                }
                // Reached on success and failure alike, so every non-null callback hears back
                // exactly once.
                answer(callback, obj);
            }
        });
    }

    /** A null callback wants no answer. */
    static <T> void answer(final RequestDataCallback<T> callback, final T obj) {
        if (callback == null) {
            return;
        }
        // Posted to the main looper even when called from the main thread, as getUserDetails does,
        // so the callback runs only after the caller returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.dataCallback(obj);
            }
        });
    }

    static List<NameValuePair> params(String... keysAndValues) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // Reads arguments in pairs, so an even count is required. An odd count makes
        // keysAndValues[i + 1] throw.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String value = keysAndValues[i + 1];
            // A null value is sent as an empty string. For example, params("uid", null) gives
            // "uid=".
            list.add(new BasicNameValuePair(keysAndValues[i], value == null ? "" : value));
        }
        return list;
    }
}
