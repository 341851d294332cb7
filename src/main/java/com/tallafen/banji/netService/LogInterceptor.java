/*
 * Logs every request with its response. It times the call, reads the whole response body as text
 * and prints the request line, the POST body, the response text and the elapsed milliseconds. It
 * then returns a copy of the response carrying a fresh body built from that text.
 */
package com.tallafen.banji.netService;

import android.util.Log;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 全局请求日志
 */
public class LogInterceptor implements Interceptor {
    public static String TAG = "LogInterceptor";

    private final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        /**
         * 拿到打印请求参数
         */
        Request request = chain.request();
        long t1 = System.currentTimeMillis();//请求发起的时间
        // The elapsed time covers everything after this interceptor in the chain plus the network
        // round trip.
        Response response = chain.proceed(chain.request());
        long t2 = System.currentTimeMillis();//收到响应的时间
        //这里不能直接使用response.body().string()的方式输出日志
        //因为response.body().string()之后，response中的流会被关闭，程序会报错，我们需要创建出一
        //个新的response给应用层处理
        ResponseBody responseBody = response.body();
        MediaType contentType = responseBody.contentType();
        // The whole body is held in memory as one string, so large responses pass through fully
        // buffered; an empty body yields empty text.
        String responseContent = responseBody.string();

        Logger.t("com/bmc/banji").i("\n");
        Logger.t("com/bmc/banji").i(TAG, "----------网络请求Start----------------");
        Logger.t("com/bmc/banji").i(TAG, "| " + request.toString());
        //当请求方式为POST时
        if ("POST".equals(request.method())) {

            StringBuilder req = new StringBuilder();

            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    // Fields are joined as encoded name=value pairs with commas, and the trailing
                    // comma is trimmed, so fields a=1 and b=2 log as a=1,b=2.
                    req.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
                }
                // An empty form has no trailing comma, and this length check stops the delete from
                // running on an empty builder.
                if (req.length() > 0) {
                    req.delete(req.length() - 1, req.length());
                }
                Logger.t("com/bmc/banji").i(TAG, "| RequestParams(发往服务器的参数):====" + req.toString() + "=======");
            } else {
                RequestBody requestBody = request.body();
                Buffer buffer = new Buffer();
                // Non-form bodies are copied into a separate Buffer for logging and decoded with
                // their declared charset or UTF-8.
                requestBody.writeTo(buffer);
                Charset charset = UTF8;
                MediaType mediaType = request.body().contentType();
                if (mediaType != null) {
                    charset = mediaType.charset(UTF8);
                }
                String params = buffer.readString(charset);
                Logger.t("com/bmc/banji").i(TAG, "| RequestParams(发往服务器的参数):{" + params + "}");
            }
        }
        Log.e(TAG, "| Response(服务器响应):" + responseContent);
        Logger.t("com/bmc/banji").i(TAG, "| Response(服务器响应):" + responseContent);
        Logger.t("com/bmc/banji").i(TAG, "----------网络请求End:" + (t2 - t1) + "毫秒----------");
        // The new body reuses the original content type and the already-read text, so later
        // readers see the same content.
        return response.newBuilder()
                .body(ResponseBody.create(contentType, responseContent))
                .build();
    }
}
