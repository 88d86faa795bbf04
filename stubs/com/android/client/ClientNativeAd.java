// Stand-in for the ad SDK's native ad type: only the load listener that the app implements.
package com.android.client;

import android.view.View;

public class ClientNativeAd {
    public interface NativeAdLoadListener {
        void onNativeAdLoadSuccess(View view);

        void onNativeAdLoadFails();
    }
}
