package com.ms.relaxdj.network;

import com.ms.relaxdj.config.AppConfig;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The music API at AppConfig.baseUrl, through Retrofit.
 */
public class ApiClient {

    public interface MusicApi {
        /**
         * One page of songs of a site; the answer is the encrypted text that UrlSafeDecryptor reads.
         */
        @GET("/api/songs")
        void getData(@Query("site") String site, @Query("page") int page, @Query("page_size") int pageSize,
                     @Query("type") int type, Callback<Object> callback);
    }

    /**
     * @param log whether requests and answers are logged in full
     */
    public static MusicApi getApi(boolean log) {
        return new RestAdapter.Builder()
                .setEndpoint(AppConfig.baseUrl)
                .setLogLevel(log ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .build()
                .create(MusicApi.class);
    }
}
