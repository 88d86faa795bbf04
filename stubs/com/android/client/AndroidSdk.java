// Stand-in for the ad SDK: no ad network is reached. Native ads are the app's own layouts,
// to be had while the device has a connected network; banner and full ads are only logged.
// The remote config is the system property androidsdk.extra.
package com.android.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AndroidSdk {
    private static final String TAG = "AndroidSdk";
    private static Activity activity;

    public static void onCreate(Activity activity) {
        AndroidSdk.activity = activity;
    }

    public static String getExtraData() {
        return System.getProperty("androidsdk.extra", "{}");
    }

    private static boolean online() {
        if (activity == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean hasNativeAd(String tag, int type) {
        return online();
    }

    public static void loadNativeAd(String tag, int layoutId, ClientNativeAd.NativeAdLoadListener listener) {
        if (online()) {
            listener.onNativeAdLoadSuccess(LayoutInflater.from(activity).inflate(layoutId, null));
        } else {
            listener.onNativeAdLoadFails();
        }
    }

    public static View peekNativeAdViewWithLayout(String tag, int type, int layoutId, ViewGroup parent) {
        return online() ? LayoutInflater.from(activity).inflate(layoutId, parent, false) : null;
    }

    // Nothing to release: these ads hold no network resources. The app takes the view out itself.
    public static void destroyNativeAdView(String tag, View view) {
    }

    public static void showBanner(String tag, int position) {
        Log.i(TAG, "showBanner " + tag + " at position " + position);
    }

    public static void showFullAd(String tag) {
        Log.i(TAG, "showFullAd " + tag);
    }

    public static void rateUs() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
