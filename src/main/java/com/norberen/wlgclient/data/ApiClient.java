/*
 * Builds the app's Retrofit services from one shared singleton. There are two OkHttp clients: an
 * online one with a 10 MB disk cache and a cache-rewriting interceptor, and an offline one with
 * logging only. Callers pick a client for each service by calling useOffline() and then create().
 * create() always restores the online default afterwards. The shared retrofitBuilder is mutable
 * state, so the choice and the build must happen in that order.
 */
package com.norberen.wlgclient.data;

import com.norberen.wlgclient.ClientApplication;
import com.norberen.wlgclient.config.AppConfig;
import com.norberen.wlgclient.utils.LogUtils;
import com.norberen.wlgclient.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** 网络请求数据处理类
 */
public class ApiClient {

    //用于数据缓存的自定义缓存文件
    private static File cacheDir = new File(ClientApplication.getContext().getCacheDir(), "AppCache");
    //定义的缓存文件夹的大小
    private static int cacheSize = 10 * 1024 * 1024;
    //用于缓存请求结果的Cache类
    private static Cache cache = new Cache(cacheDir, cacheSize);


    /**
     * Shared by every create() call; only its client changes between calls, while the base URL and
     * converters stay fixed.
     */
    private final Retrofit.Builder retrofitBuilder;

    /**
     * Set false by useOffline(), then read and reset by the next create(), so it covers exactly
     * one service creation.
     */
    private boolean useOnlineClient = true; //是否使用在线数据源
    //在线的请求客户端，使用自定义的数据缓存文件，实现在线的数据缓存
    private final OkHttpClient onlineClient;

    //离线的请求客户端，不使用自定义的数据缓存文件
    private final OkHttpClient offlineClient;

    //单例模式需要的静态参数
    private static ApiClient instance;
    /**
     * Guards the first construction in getInstance().
     */
    private static final Object lock = new Object();

    //无网络时请求只读缓存；移除响应中的Pragma和Cache-Control头，按网络状态重新设置缓存策略
    private Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // With no network, the request is rewritten to be served only from cache, accepting
            // entries up to 28 days stale; OkHttp answers with a 504 when nothing cached fits.
            if (!NetworkUtils.isNetworkAvailable(ClientApplication.getContext())) {
                request = request.newBuilder().cacheControl(new CacheControl.Builder().onlyIfCached()
                        .maxStale(28, TimeUnit.DAYS).build()).build();
            }
            Response originalResponse = chain.proceed(request);
            // Network state is checked again after the call, so the response headers follow the
            // state at that moment, not at request time.
            if (NetworkUtils.isNetworkAvailable(ClientApplication.getContext())) {
                // With max-age=60, a stored response is reused without the network for 60 seconds
                // after it was received.
                int maxAge = 60; //有网络时设置缓存存活时间为 60 秒
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            }
            else {
                // 60*60*24*28 = 2,419,200 seconds.
                int maxStale = 60 * 60 * 24 * 28; //无网络时可使用 28 天内的缓存
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
        }
    };

    //添加日志拦截器输出请求日志
    private ApiClient() {
        // Log lines collect in logBuffer until one containing "HTTP" (case-sensitive) arrives; the
        // whole batch is then logged as one message and the buffer is emptied. The same
        // interceptor and buffer serve both clients.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                logBuffer.append(message).append("\n");
                if (message.contains("HTTP")) {
                    LogUtils.logMessage("OkHttp====Message:" + logBuffer.toString());
                    logBuffer.setLength(0);
                }
            }
        });
        logging.setLevel(AppConfig.httpLogLevel);
        // The interceptor is registered twice. As a network interceptor it rewrites responses
        // before they are stored in the cache. As an application interceptor it applies the
        // offline cache-only rule to the request.
        onlineClient = new OkHttpClient.Builder() //在线数据客户端设置
                .addNetworkInterceptor(cacheInterceptor)
                .addInterceptor(cacheInterceptor)
                .addInterceptor(logging)
                .cache(cache) //设置自定义的数据缓存文件
                .build();

        offlineClient = new OkHttpClient().newBuilder() //离线数据客户端设置
                .addInterceptor(logging)
                .build();

        retrofitBuilder = new Retrofit.Builder()
                .baseUrl("http://app.shop.example/")
                .client(onlineClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
    }

    /**
     * Lazily builds the single instance; the second null check inside the lock stops two threads
     * that both passed the first check from each building one.
     */
    public static ApiClient getInstance(){
        if(instance == null){
            synchronized (lock){
                if (instance == null){
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Field initialisers run before the constructor body, so the buffer exists before any logging
     * happens.
     */
    private StringBuffer logBuffer = new StringBuffer();

    /**
     * 设置数据请求使用离线数据
     */
    public ApiClient useOffline(){
        // Only the flag and the builder's client change; the next create() builds against
        // offlineClient and then switches the flag back.
        useOnlineClient = false;
        retrofitBuilder.client(offlineClient);
        return instance;
    }

    /**
     * 此方法必须先调用useOffline方法进行数据源的选择设置，然后再调用此方法进行Retrofit的创建
     * 否则，将默认使用在线数据源
     */
    public <T> T create(Class<T> service) {
        // Re-selects the online client because an earlier useOffline() may have left the offline
        // one on the builder. Example: useOffline().create(A) uses offlineClient; a following
        // create(B) finds the flag true and sets onlineClient again.
        if (useOnlineClient){
            retrofitBuilder.client(onlineClient);
        }
        useOnlineClient = true; //用后恢复在线数据源的默认设置
        return retrofitBuilder.build().create(service);
    }
}
