package com.pribero.tiyushe.net;

import android.content.Context;

import java.io.File;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Uploads images as a multipart form to an upload URL; the reply reaches the listener like any
 * other request's (the uploaded files' addresses as the data).
 */
public class OkhttpUtilRequest {
    private static final MediaType IMAGE = MediaType.parse("image/*");

    private Context context;
    private HttpCallBackListener listener;

    public OkhttpUtilRequest(Context context, HttpCallBackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void uploadImage(int id, String url, File file) {
        uploadImage(id, url, Collections.singletonList(file));
    }

    /**
     * The same upload; the training pages pass a flag that it doesn't use.
     */
    public void uploadImage(int id, String url, File file, boolean flag) {
        uploadImage(id, url, file);
    }

    /**
     * All files in one request, each as a "file" part.
     */
    public void uploadImage(int id, String url, List<File> files) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            body.addFormDataPart("file", file.getName(), RequestBody.create(IMAGE, file));
        }
        HttpRequest.enqueue(id, new Request.Builder().url(url).post(body.build()).build(), listener);
    }
}
