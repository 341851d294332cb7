/*
 * Checks that BaseRequestParamsIntercepter signs a Retrofit call to BaseApi's password login with
 * SHA-1. The test stores a token and user id in shared preferences, then sends the call through
 * the interceptor. A second interceptor records the outgoing request. The test then rebuilds the
 * signed text from the recorded query parameters and compares hashes.
 */
package com.tallafen.banji.netService;

import static org.junit.Assert.assertEquals;

import com.tallafen.banji.MyApplication;
import com.tallafen.banji.base.BaseApi;
import com.tallafen.banji.utils.HttpSHA1;
import com.tallafen.banji.utils.SharePreferencesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestParamsIntercepterTest {

    /** The password login as BaseApi declares it: signed over path, sorted parameters, JSON body and token. */
    @Test
    public void signsTheRequestAsHttpSha1Computes() throws Exception {
        // The interceptor reads the token and user id from here: "tok9" ends the signed text and
        // "7" becomes the user_id parameter.
        SharePreferencesUtil.putString(MyApplication.getContext(), "USER_TOKEN", "tok9");
        SharePreferencesUtil.putString(MyApplication.getContext(), "USER_USER_ID", "7");
        AtomicReference<Request> sent = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BaseRequestParamsIntercepter())
                .addInterceptor(chain -> {
                    // Added after the interceptor under test, so it records the request as signed.
                    // It answers with a canned 200 JSON reply, so no network is used.
                    sent.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":0}")).build();
                }).build();
        // The base URL's "/api/" starts the path that is signed.
        BaseApi api = new Retrofit.Builder().baseUrl("http://host/api/").client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(BaseApi.class);
        Map<String, String> body = new HashMap<>();
        body.put("phone", "13800000001");
        // blockingFirst makes the call run to completion before the checks.
        api.postPSWLogin(body).blockingFirst();

        HttpUrl url = sent.get().url();
        Buffer json = new Buffer();
        sent.get().body().writeTo(json);
        // After the path come the query parameters, sorted by name (nonce, sys_source,
        // sys_version, ts, user_id) and joined as "&key=value". Then come "&" and the JSON body,
        // then "&" and the token.
        String signed = "/api/account/login&nonce=" + url.queryParameter("nonce")
                + "&sys_source=APP&sys_version=V1.2.7&ts=" + url.queryParameter("ts") + "&user_id=7"
                + "&{\"phone\":\"13800000001\"}&tok9";
        // ts is in seconds and must be within 5 of the current time.
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(url.queryParameter("ts")), 5);
        // The standard SHA-1 test vector for "abc" pins getSha1 to lowercase hex SHA-1.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", HttpSHA1.getSha1("abc"));
        assertEquals(HttpSHA1.getSha1(signed), url.queryParameter("sig"));
        // Signing leaves the JSON body as Gson wrote it.
        assertEquals("{\"phone\":\"13800000001\"}", json.readUtf8());
    }
}
