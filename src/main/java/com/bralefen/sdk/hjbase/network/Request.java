/*
 * Models one SDK request and turns its raw reply into what a listener expects. HttpClient sends
 * the URL from getUrl, adds the form parameters when the method is POST, and then calls
 * deliverResponse or deliverError. deliverResponse finds the type the listener's class declares
 * through replyType, converts the text with parse, and passes the result on. Parse failures are
 * sent back through deliverError with code "-2". ModelRequest reports errors as an HttpError plus
 * a number, while SecurityPostRequest turns them into an ExceptionBean for a JsonRequestCallback.
 */
package com.bralefen.sdk.hjbase.network;

import android.text.TextUtils;

import com.bralefen.sdk.hjbase.network.json.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request of the SDK: method, URL, its query and form parameters, and what to do with the
 * reply. HttpClient sends it.
 */
public abstract class Request {
    public static final int GET = 0;
    public static final int POST = 1;

    final int method;
    final String url;
    /**
     * LinkedHashMap keeps parameters in the order they were added, so the query and form list them
     * in that order.
     */
    final Map<String, String> getParams = new LinkedHashMap<>();
    final Map<String, String> postParams = new LinkedHashMap<>();

    Request(int method, String url) {
        this.method = method;
        this.url = url;
    }

    /**
     * Only GET parameters are joined into the URL here. SecurityPostRequest never adds any, so its
     * URL stays as the caller built it.
     */
    public String getUrl() {
        return HttpUtils.formatUrlByMethod(url, getParams);
    }

    abstract void deliverResponse(String data);

    abstract void deliverError(HttpError error);

    /**
     * A non-numeric code gives -1. For example, "-2" gives -2, and "abc" or null gives -1.
     */
    static int errnoOf(HttpError error) {
        try {
            return Integer.parseInt(error.code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The type the callback's class gives for the type parameter of {@code raw}; Object when it
     * gives none.
     */
    static Type replyType(Object callback, Class<?> raw) {
        // Climbs from the callback's own class toward Object. This lets an anonymous class, or a
        // subclass of one, be matched.
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            // Checks the class's directly implemented interfaces and its generic superclass as one
            // list.
            Type[] types = new Type[c.getGenericInterfaces().length + 1];
            System.arraycopy(c.getGenericInterfaces(), 0, types, 0, types.length - 1);
            types[types.length - 1] = c.getGenericSuperclass();
            for (Type t : types) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == raw) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    // A type variable or wildcard has no concrete type, so it gives Object and
                    // parse then hands over the raw text.
                    return arg instanceof Class || arg instanceof ParameterizedType ? arg : Object.class;
                }
            }
        }
        return Object.class;
    }

    /**
     * The reply's data as the type: text as is, org.json objects, else read by Gson.
     */
    static Object parse(String data, Type type) throws Exception {
        // String and Object receive the text even when it is empty. Every other type receives null
        // for empty text.
        if (type == String.class || type == Object.class) {
            return data;
        }
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        if (type == JSONObject.class) {
            return new JSONObject(data);
        }
        if (type == JSONArray.class) {
            return new JSONArray(data);
        }
        // Gson exceptions propagate, and deliverResponse turns them into the "-2" error.
        return JsonUtils.fromJson(data, type);
    }

    public interface ModelRequestListener<T> {
        void onSuccess(T result);

        void onFailure(HttpError error, int errno, String msg);
    }

    /**
     * A request whose reply data is read as the listener's T.
     */
    public static class ModelRequest<T> extends Request {
        private final ModelRequestListener<T> listener;

        public ModelRequest(String url, ModelRequestListener<T> listener) {
            this(GET, url, listener);
        }

        public ModelRequest(int method, String url, ModelRequestListener<T> listener) {
            super(method, url);
            this.listener = listener;
        }

        public void addGetParameter(String key, String value) {
            getParams.put(key, value);
        }

        public void addPostParameter(String key, String value) {
            postParams.put(key, value);
        }

        @SuppressWarnings("unchecked")
        @Override
        void deliverResponse(String data) {
            if (listener == null) {
                return;
            }
            T result;
            try {
                // For example, an anonymous ModelRequestListener<JSONObject> gets JSONObject from
                // replyType, so the text is parsed with new JSONObject.
                result = (T) parse(data, replyType(listener, ModelRequestListener.class));
            } catch (Exception e) {
                deliverError(new HttpError("-2", "数据解析失败"));
                return;
            }
            // onSuccess is called outside the try, so an exception thrown by the listener itself
            // is not reported as a parse failure.
            listener.onSuccess(result);
        }

        @Override
        void deliverError(HttpError error) {
            if (listener != null) {
                listener.onFailure(error, errnoOf(error), error.message);
            }
        }
    }

    /**
     * A signed form post; the reply goes to a JsonRequestCallback.
     */
    public static class SecurityPostRequest extends Request {
        private final JsonRequestCallback<?> callback;

        public SecurityPostRequest(String url, JsonRequestCallback<?> callback) {
            super(POST, url);
            this.callback = callback;
        }

        public void addSecurityPostParameter(String key, String value) {
            postParams.put(key, value);
        }

        /**
         * The callback's type argument is unknown at compile time, so the raw cast is what lets
         * the parsed Object be handed to onJsonSuccess.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        void deliverResponse(String data) {
            if (callback == null) {
                return;
            }
            Object result;
            try {
                result = parse(data, replyType(callback, JsonRequestCallback.class));
            } catch (Exception e) {
                deliverError(new HttpError("-2", "数据解析失败"));
                return;
            }
            ((JsonRequestCallback) callback).onJsonSuccess(result);
        }

        @Override
        void deliverError(HttpError error) {
            if (callback != null) {
                // The code becomes the number in errno, and the message carries over unchanged.
                callback.onJsonError(this, new ExceptionBean(errnoOf(error), error.message));
            }
        }
    }
}
