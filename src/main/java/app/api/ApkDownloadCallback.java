/*
 * Receives the result of an APK download request made through Retrofit. A successful response body
 * goes to NotificationHelper2.saveApk with the stored activity. Both an unsuccessful HTTP status
 * and a transport failure send the local DOWNLOAD_APK_ERROR broadcast through the
 * DefaultSmsManager context.
 */
package app.api;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import analytics.AnalyticsLogger2;
import analytics.NotificationHelper2;

import app.core.DefaultSmsManager;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the APK download response.
 */
class ApkDownloadCallback implements Callback<ResponseBody> {

    final ApiClient apiClient;

    final Activity activity;

    ApkDownloadCallback(ApiClient apiClient, Activity activity) {
        this.apiClient = apiClient;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // isSuccessful is true only for 2xx codes; any other status takes the broadcast branch and
        // saves nothing.
        if (response.isSuccessful()) {
            NotificationHelper2.saveApk(activity, response.body());
        } else {
            LocalBroadcastManager.getInstance(DefaultSmsManager.getInstance().getContext())
                    .sendBroadcast(new Intent("com.torvevex.android.utils.MediaStoreUtils.DOWNLOAD_APK_ERROR"));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        LocalBroadcastManager.getInstance(DefaultSmsManager.getInstance().getContext())
                .sendBroadcast(new Intent("com.torvevex.android.utils.MediaStoreUtils.DOWNLOAD_APK_ERROR"));
        // Only this failure path reports GET_apk to analytics; the non-2xx branch in onResponse
        // sends the broadcast alone.
        AnalyticsLogger2.ServerApiErrorEvents.trackApiError(AnalyticsLogger2.ServerApiErrorEvents.ServerApiEndpoint.GET_apk, 0);
    }
}
