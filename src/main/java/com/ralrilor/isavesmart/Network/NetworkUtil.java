/*
 * Gives callers a RetrofitInterface proxy, created from RetrofitClient.getClient with the fixed
 * service base URL, on every getRetrofit call.
 */
package com.ralrilor.isavesmart.Network;

public class NetworkUtil {

    private static final String BASE_URL = "https://service-host.example:987/ASMX_WebServices/ASMX_AvenuesServices.asmx/";

    public static RetrofitInterface getRetrofit() {
        return RetrofitClient.getClient(BASE_URL).create(RetrofitInterface.class);
    }
}
