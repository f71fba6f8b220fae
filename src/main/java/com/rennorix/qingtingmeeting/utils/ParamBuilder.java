/*
 * Collects file parts for a Retrofit @PartMap. Retrofit writes each key into the part's name="..."
 * header, so the key carries the filename too.
 */
package com.rennorix.qingtingmeeting.utils;

import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 拼装 multipart 上传参数，结果用于 Retrofit 的 @PartMap
 */
public class ParamBuilder {

    private final Map<String, RequestBody> bodyMap = new HashMap<>();

    public static ParamBuilder newBody() {
        return new ParamBuilder();
    }

    /**
     * 以 name 为表单字段名添加文件，文件名取 file.getName()，经 Uri.encode 后可放入请求头（含中文时）
     */
    public ParamBuilder addBody(String name, File file) {
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // For field "doc" and file "a b.pdf", the key becomes doc"; filename="a%20b.pdf. The same
        // field and file name added twice keeps only the last body.
        bodyMap.put(name + "\"; filename=\"" + Uri.encode(file.getName()), body);
        return this;
    }

    public Map<String, RequestBody> bulidBody() {
        return bodyMap;
    }
}
