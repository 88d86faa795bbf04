/*
 * Shows a full-screen page stating whether the torch is on, using the IsKai boolean from the
 * starting intent. The page is white with black text when on and black with white text when off.
 * It asks the SDK to show the pause full ad on create, and a tap anywhere on the page closes it.
 */
package com.solmevia.flashlight.studios.free.match.flashlight;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.client.AndroidSdk;

public class StatusActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to false, so the page then reports the flashlight as closed.
        final boolean isOpen = this.getIntent().getBooleanExtra("IsKai", false);
        setContentView(R.layout.activity_status);
        AndroidSdk.onCreate(this);
        LinearLayout linear = findViewById(R.id.status_linear);
        TextView textView = findViewById(R.id.status_text);
        if (isOpen){
            linear.setBackgroundColor(Color.parseColor("#ffffff"));
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setText("The flashlight is open");
        }else {
            linear.setBackgroundColor(Color.parseColor("#000000"));
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setText("The flashlight is closed");
        }
        AndroidSdk.showFullAd("pause");
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
