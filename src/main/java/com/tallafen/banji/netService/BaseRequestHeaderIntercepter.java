/*
 * Adds the stored user token and a Connection: close header to every request. Once the response
 * arrives, it buffers the whole body and logs a copy as UTF-8 text, then returns the response
 * unchanged.
 */
package com.tallafen.banji.netService;

import com.tallafen.banji.MyApplication;
import com.tallafen.banji.utils.SharePreferencesUtil;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 请求头拦截器
 */
public class BaseRequestHeaderIntercepter implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Map<String,String> params = new HashMap<>();


        String token = SharePreferencesUtil.getString(MyApplication.getContext(), "USER_TOKEN");

        params.put("token", token);

        params.put("Connection", "close");

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        // The map always holds the two entries put above, so this check passes; because it is a
        // HashMap, the header order is not fixed.
        if(params.size() > 0){
            //请求头中添加
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        request = builder.build();


        Response response = chain.proceed(request);


        //调试输出返回的数据
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        // Reading from a clone leaves the buffered bytes in place, so the caller can still read
        // the full body.
        String json = buffer.clone().readString(Charset.forName("UTF-8"));
        Logger.t("com/bmc/banji").i("------json---------" + json);

        return response;
    }
}
