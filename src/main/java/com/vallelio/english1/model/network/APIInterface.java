/*
 * Retrofit service with two GET calls: getAdInfo requests the full URL passed on each call, adding
 * a package query, a caller-built header map and the avc, avn and s headers; checkIpValid requests
 * is_valid relative to the base URL.
 */
package com.vallelio.english1.model.network;

import com.vallelio.english1.model.entity.Ad;
import com.vallelio.english1.model.entity.CheckIP;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIInterface
{
    @GET
    Call<Ad> getAdInfo(@Url String url, @HeaderMap Map<String, String> headers, @Query("package") String pckg, @Header("avc") int avc, @Header("avn") String avn, @Header("s") String s);

    @GET("is_valid")
    Call<CheckIP> checkIpValid();
}
