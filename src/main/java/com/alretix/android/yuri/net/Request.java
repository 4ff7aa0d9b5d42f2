/*
 * Describes one HTTP request for HttpClient: method, path, string parameters and, for uploads, a
 * file with its media type and form field name. The parameters feed the URL or body, while ext
 * holds flags and values that HttpClient never reads. requestId and responseId are plain numbers
 * for callers to set. Serializing a Request with ObjectOutputStream needs every ext value to be
 * serializable.
 */
package com.alretix.android.yuri.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Request implements Serializable {

    private int requestId;
    private int responseId;

    private HttpMethodEnum httpMethod;
    private String url;

    private MediaTypeEnum mediaType;
    private String fileFiledName;

    private Map<String, Object> ext = new HashMap<>();
    private Map<String, String> params = new HashMap<>();

    private File file;

    private Request() {}

    public Request(@NonNull HttpMethodEnum httpMethod, @NonNull String url) {
        this.httpMethod = httpMethod;
        this.url = url;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getResponseId() {
        return responseId;
    }

    public void setResponseId(int responseId) {
        this.responseId = responseId;
    }

    public HttpMethodEnum getHttpMethod() {
        return httpMethod;
    }

    public String getUrl() {
        return url;
    }

    public MediaTypeEnum getMediaType() {
        return mediaType;
    }

    public String getFileFiledName() {
        return fileFiledName;
    }

    public File getFile() {
        return file;
    }

    public Request(@NonNull HttpMethodEnum httpMethod, @NonNull String url,
                   @NonNull MediaTypeEnum mediaType, @NonNull String fileFiledName, @NonNull File file) {
        this(httpMethod, url);
        this.mediaType = mediaType;
        this.fileFiledName = fileFiledName;
        this.file = file;
    }

    /**
     * Stores Boolean.TRUE so the key can be tested with hasExt.
     */
    public void setExt(String key) {
        this.ext.put(key, Boolean.TRUE);
    }

    public void setExt(String key, Object value) {
        this.ext.put(key, value);
    }

    public boolean hasExt(String key) {
        return this.ext.containsKey(key);
    }

    public Object getExt(String key) {
        return this.ext.get(key);
    }

    /**
     * Null values are dropped; others are stored as String.valueOf, so 5 becomes "5" and true
     * becomes "true". Being protected, this is reachable only from subclasses and this package.
     */
    protected void setParam(String key, Object value) {
        if (value != null) {
            this.params.put(key, String.valueOf(value));
        }
    }

    @Nullable
    public String getParam(String key) {
        // Because setParam never stores null, this returns the same as a plain get.
        if (this.params.containsKey(key)) {
            return this.params.get(key);
        }
        return null;
    }

    /**
     * Returns the live map, so changes made through it reach the request HttpClient builds.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
