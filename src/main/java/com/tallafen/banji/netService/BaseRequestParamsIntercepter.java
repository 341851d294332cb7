/*
 * Signs requests that carry a sigUrl header. It appends common query parameters (source, version,
 * user id, timestamp, nonce) and gathers them together with the request's query, form or raw body
 * data. It hashes all of this with the token and URL path through HttpSHA1 and appends the result
 * as the sig parameter. The sigUrl header is stripped from the signed request, and requests
 * without that header pass through unchanged.
 */
package com.tallafen.banji.netService;

import com.tallafen.banji.MyApplication;
import com.tallafen.banji.utils.HttpSHA1;
import com.tallafen.banji.utils.SharePreferencesUtil;
import com.tallafen.banji.utils.StringUtil;
import com.tallafen.banji.utils.TimeUtils;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 参数拦截器
 */
public class BaseRequestParamsIntercepter implements Interceptor {

    private final Charset UTF8 = Charset.forName("UTF-8");

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        HttpUrl url = originalRequest.url();
        Request request = originalRequest;
        // Only the first sigUrl value is read; its text matters only when it equals NOT_USER_ID.
        List<String> sigUrls = originalRequest.headers("sigUrl");

        if (sigUrls != null && sigUrls.size() > 0) {
            String sigUrl = sigUrls.get(0);

            //拿到url中的path
            String realUrl = url.url().getPath();

            String method = originalRequest.method();
            request.newBuilder().removeHeader("sigUrl");


            // nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, so the nonce is a non-negative
            // decimal string.
            int random = RANDOM.nextInt(Integer.MAX_VALUE);
            String nonce = String.valueOf(random);
            // The timestamp is converted to TimeUtils' SEC unit and goes out as ts, both in the
            // URL and in the signed map.
            long timestamp = TimeUtils.milliseconds2Unit(System.currentTimeMillis(), TimeUtils.TimeUnit.SEC);
            String bodyString = "";
            String sing_time = timestamp + "";
            // The stored user token doubles as the key passed to the signature builder.
            String appKey = SharePreferencesUtil.getString(MyApplication.getContext(), "USER_TOKEN");


            SharePreferencesUtil.getString(MyApplication.getContext(), "USER_ROLE");
            String user_id = SharePreferencesUtil.getString(MyApplication.getContext(), "USER_USER_ID");

            Map<String, String> params = new HashMap<>();
            HttpUrl.Builder urlBuilder = url.newBuilder();

            //基本参数
            {
                params.put("sys_source", "APP");
                params.put("sys_version", "V1.2.7");
                // A sigUrl of NOT_USER_ID leaves user_id out entirely; otherwise a blank stored id
                // is sent as 0, so the parameter is present.
                if (!sigUrl.equals("NOT_USER_ID")) {
                    if (!StringUtil.isBlank(user_id))
                        params.put("user_id", user_id);
                    else
                        params.put("user_id", "0");
                }
                params.put("ts", sing_time);
                params.put("nonce", nonce);

                // Only these base parameters are added to the URL. The request's existing query
                // parameters are already there and are collected into the map below just for
                // signing.
                for (String k : params.keySet()) {
                    urlBuilder.addEncodedQueryParameter(k, params.get(k));
                }
            }

            //各种请求方式所带的参数
            {
                // GET contributes only its query parameters, and any body is ignored;
                // queryParameter returns the first decoded value of a repeated name.
                if (method.equals("GET")) {
                    for (String s : url.queryParameterNames()) {
                        // A query parameter named like a base one, such as ts, replaces it in the
                        // signed map while the URL keeps both values.
                        params.put(s, url.queryParameter(s));
                    }
                } else if (method.equals("POST")) {
                    for (String s : url.queryParameterNames()) {
                        params.put(s, url.queryParameter(s));
                    }

                    RequestBody oldMethodBody = originalRequest.body();
                    //把原来的Form表格中的参数抽出来放到全局的Map中
                    if (oldMethodBody != null) {
                        // Form fields enter the map in encoded form, unlike query values, which
                        // are decoded; a field named like an earlier key overwrites it.
                        if (oldMethodBody instanceof FormBody) {
                            FormBody oldFormBody = (FormBody) oldMethodBody;
                            for (int i = 0; i < oldFormBody.size(); i++) {
                                params.put(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
                            }
                        } else {
                            // A non-form body, such as JSON, is not split into fields; its whole
                            // text goes into the signature as bodyString.
                            Buffer buffer = new Buffer();
                            oldMethodBody.writeTo(buffer);

                            Charset charset = UTF8;
                            MediaType contentType = oldMethodBody.contentType();
                            if (contentType != null) {
                                // charset(UTF8) falls back to UTF-8 when the content type declares
                                // none.
                                charset = contentType.charset(UTF8);
                            }

                            if (charset != null) {
                                bodyString = buffer.readString(charset);
                            }
                        }
                    }
                } else if (method.equals("DELETE")) {
                    for (String s : url.queryParameterNames()) {
                        params.put(s, url.queryParameter(s));
                    }

                    RequestBody oldMethodBody = originalRequest.body();
                    //把原来的Form表格中的参数抽出来放到全局的Map中
                    if (oldMethodBody != null) {
                        if (oldMethodBody instanceof FormBody) {
                            FormBody oldFormBody = (FormBody) oldMethodBody;
                            for (int i = 0; i < oldFormBody.size(); i++) {
                                params.put(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
                            }
                        } else {
                            Buffer buffer = new Buffer();
                            oldMethodBody.writeTo(buffer);

                            Charset charset = UTF8;
                            MediaType contentType = oldMethodBody.contentType();
                            if (contentType != null) {
                                charset = contentType.charset(UTF8);
                            }

                            if (charset != null) {
                                bodyString = buffer.readString(charset);
                            }
                        }
                    }
                } else if (method.equals("PUT")) {
                    for (String s : url.queryParameterNames()) {
                        params.put(s, url.queryParameter(s));
                    }

                    RequestBody oldMethodBody = originalRequest.body();
                    //把原来的Form表格中的参数抽出来放到全局的Map中
                    if (oldMethodBody != null) {
                        if (oldMethodBody instanceof FormBody) {
                            FormBody oldFormBody = (FormBody) oldMethodBody;
                            for (int i = 0; i < oldFormBody.size(); i++) {
                                params.put(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
                            }
                        } else {
                            Buffer buffer = new Buffer();
                            oldMethodBody.writeTo(buffer);

                            Charset charset = UTF8;
                            MediaType contentType = oldMethodBody.contentType();
                            if (contentType != null) {
                                charset = contentType.charset(UTF8);
                            }

                            if (charset != null) {
                                bodyString = buffer.readString(charset);
                            }
                        }
                    }
                }
            }


            // For methods other than the four handled, bodyString stays empty and only base and
            // query parameters are signed. The sign string combines the map, token, URL path and
            // body, and the resulting hash is appended as sig after all other parameters.
            String sign = HttpSHA1.getSha1(HttpSHA1.getHttpSigString(params, appKey, realUrl, bodyString));
            //重写修改Url  加上sign
            urlBuilder.addEncodedQueryParameter("sig", sign);

            // Built from the original request without the sigUrl header, so method and body stay.
            request = originalRequest.newBuilder().removeHeader("sigUrl").url(urlBuilder.build()).build();
            // Both log lines rebuild the same sign string and hash instead of reusing sign, so
            // they show exactly what was signed.
            Logger.t("com/bmc/banji").i("sig测试" + HttpSHA1.getHttpSigString(params, appKey, realUrl, bodyString));
            Logger.t("com/bmc/banji").i("sig校验" + HttpSHA1.getSha1(HttpSHA1.getHttpSigString(params, appKey, realUrl, bodyString)));

        }


        // Without a sigUrl header, request is still the original and proceeds untouched.
        return chain.proceed(request);
    }
}
