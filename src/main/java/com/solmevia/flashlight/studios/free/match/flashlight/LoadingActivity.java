/*
 * Shows the loading layout, reads ad settings from the SDK's extra data as JSON into int fields,
 * then opens MainActivity and finishes itself after a 3000 ms delay. The delayed open is posted on
 * a handler that onDestroy clears, so the timer ends when the splash does.
 */
package com.solmevia.flashlight.studios.free.match.flashlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.android.client.AndroidSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingActivity extends Activity {
    int fullCreate;
    int fullSwitch;
    int fullBack;
    int showInter;
    int showAd;
    int showMainNativeAd;
    int showMainBannerAd;
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidSdk.onCreate(this);
        String extra = AndroidSdk.getExtraData();
        // Keys are read in order, and getInt throws on a missing or non-integer value. A failure
        // at, say, full_back leaves that field and every later one at 0, while earlier fields keep
        // their parsed values.
        try {
            JSONObject jsonObject = new JSONObject(extra);
            showInter = jsonObject.getInt("showinter");
            fullCreate = jsonObject.getInt("full_create");
            fullSwitch = jsonObject.getInt("full_kaiguan");
            fullBack = jsonObject.getInt("full_back");
            showAd = jsonObject.getInt("showad");
            showMainNativeAd = jsonObject.getInt("show_mainnativead");
            showMainBannerAd = jsonObject.getInt("show_mainbannerad");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_loading);
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the task, so it is not shown again when
                // MainActivity closes.
                LoadingActivity.this.finish();
            }
        }, 3000);
    }
    /**
     * Leaving the splash before the delay ends cancels the pending open of MainActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
