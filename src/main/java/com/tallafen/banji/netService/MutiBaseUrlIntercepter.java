/*
 * Redirects requests tagged with a url_name header to another base address. Scheme, host and port
 * come from a fixed base for UPDOWNLOAD_KEY or from PackagingConfiguration otherwise, and the path
 * is rewritten around the configured prefix. Untagged requests pass through unchanged.
 */
package com.tallafen.banji.netService;

import com.tallafen.banji.common.PackagingConfiguration;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 多基准拦截器，修改动态URL
 */
public class MutiBaseUrlIntercepter implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();

        Request.Builder builder = oldRequest.newBuilder();
        List<String> urlNames = oldRequest.headers("url_name");
        if (urlNames != null && urlNames.size() > 0) {
            builder.removeHeader("url_name");

            HttpUrl baseUrl;

            if ("UPDOWNLOAD_KEY".equals(urlNames.get(0))) {
                baseUrl = HttpUrl.parse("http://api.example/api/");
            } else {
                baseUrl = HttpUrl.parse(PackagingConfiguration.getBaseIp());
            }

            HttpUrl url = oldRequest.url();

//            处理过的URL
            HttpUrl newUrl = url.newBuilder()
                    .scheme(baseUrl.scheme())
                    .host(baseUrl.host())
                    .port(baseUrl.port())
                    .build();

            String s = newUrl.toString();
            // split treats the prefix as a regular expression. The URL is rebuilt from the first
            // two pieces with /api/ between them, so with a prefix of /v1/, host/v1/user becomes
            // host/api/user.
            String[] ss = s.split(PackagingConfiguration.getBasePrefix());
            Logger.t("com/bmc/banji").e("版本更新修改之后的链接" + builder.url(ss[0] + "/api/" + ss[1]).build());

            return chain.proceed(builder.url(ss[0] + "/api/" + ss[1]).build());
        } else {
            return chain.proceed(oldRequest);
        }
    }
}
