package com.tallafen.banji.netService;

import com.tallafen.banji.base.BaseApi;
import com.tallafen.banji.common.PackagingConfiguration;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client of the app: base address from PackagingConfiguration, the
 * interceptors of this package, Gson bodies and RxJava2 Observables.
 */
public class BuilderNetService {

    private static volatile BuilderNetService instance;

    public BaseApi baseApi;

    private BuilderNetService() {
        // Order: rewrite the host first, then add the headers, sign the final URL and log last.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new MutiBaseUrlIntercepter())
                .addInterceptor(new BaseRequestHeaderIntercepter())
                .addInterceptor(new BaseRequestParamsIntercepter())
                .addInterceptor(new LogInterceptor())
                .build();

        // The REST paths of BaseApi are relative to <base address><prefix>.
        HttpUrl baseUrl = HttpUrl.parse(PackagingConfiguration.getBaseIp())
                .resolve(PackagingConfiguration.getBasePrefix());

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        baseApi = retrofit.create(BaseApi.class);
    }

    public static BuilderNetService getInstnce() {
        if (instance == null) {
            synchronized (BuilderNetService.class) {
                if (instance == null) {
                    instance = new BuilderNetService();
                }
            }
        }
        return instance;
    }
}
