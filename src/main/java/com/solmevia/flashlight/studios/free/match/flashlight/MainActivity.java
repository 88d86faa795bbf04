/*
 * Runs the flashlight screen. It reads ad settings from the SDK's extra data and may cover the
 * start button with a full-screen native ad. It gets a camera through CameraManager above API
 * level M or through the legacy Camera otherwise, and turns the torch on at launch. Each tap on
 * the start button goes through setTorch, and only on success updates flashOn, plays Lottie
 * animations and may open StatusActivity. The tap handler, the animation listener and the
 * lifecycle methods share flashOn, animating, adArmed and adPersistent. Back opens a reusable exit
 * dialog, and the rota_te setting drives a one-time rate dialog.
 */
package com.solmevia.flashlight.studios.free.match.flashlight;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.client.AndroidSdk;
import com.android.client.ClientNativeAd;
import com.sample.lottie.LottieAnimationView;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	private Camera camera;
	private Camera.Parameters cameraParameters;
	/**
	 * Counts onResume calls. The first one follows onCreate and is ignored, so the start ad flow
	 * decides when the start button appears.
	 */
	int resumeCount = 0;
    /**
     * True while the next successful tap may open StatusActivity; set from showAd in onCreate.
     */
    boolean adArmed;
    /**
     * When true, a tap does not clear adArmed, so every successful tap can open StatusActivity.
     */
    boolean adPersistent;
	int showInterAd;
	int fullCreate;
	int fullSwitch;
	int fullBack;
	int showAd;
	int showMainNativeAd;
	int showMainBannerAd;
	TextView skipText;
	LinearLayout startAdContainer;
	FrameLayout startButtonLayout;
	private Handler handler;
	/**
	 * Ends the start ad by hiding its container and revealing the start button. loadStartNativeAd
	 * posts it with a 6000 ms delay, and a tap on skip removes it first.
	 */
	Runnable hideAdRunnable = new Runnable() {
		@Override
		public void run() {
			startAdContainer.setVisibility(View.GONE);
			startButtonLayout.setVisibility(View.VISIBLE);
		}
	};
	private CameraManager cameraManager;
	private String cameraId;
	private int[] blinkPattern = {300, 300, 300, 300, 300, 900, 900, 300, 900, 300, 900, 900, 300, 300, 300, 300, 300, 2100};
	/**
	 * Last torch state set through setTorch; onRestart restores the torch from it, and it is
	 * passed to StatusActivity as IsKai.
	 */
	boolean flashOn;
	/**
	 * Cleared by an off tap. The end listener of start.json only switches to the looping progress
	 * animation while this is still true, so turning off mid-animation keeps the close animation.
	 */
	boolean animating;
	private LottieAnimationView progressAnimationView;
	private LottieAnimationView startAnimationView;
	LinearLayout mainNativeAdContainer;
	LinearLayout exitAdContainer;
	private Dialog exitDialog;
	private Dialog rateDialog;
	private View exitNativeAdView;
	private View startNativeAdView;
	private View mainNativeAdView;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidSdk.onCreate(this);
        String extra = AndroidSdk.getExtraData();
        // Same key order as the loading screen. If, for example, show_mainnativead is missing,
        // getInt throws there and both main native and banner flags stay 0, so neither is shown.
        try {
			JSONObject jsonObject = new JSONObject(extra);
			showInterAd = jsonObject.getInt("showinter");
            fullCreate = jsonObject.getInt("full_create");
            fullSwitch = jsonObject.getInt("full_kaiguan");
            fullBack = jsonObject.getInt("full_back");
            showAd = jsonObject.getInt("showad");
            showMainNativeAd = jsonObject.getInt("show_mainnativead");
            showMainBannerAd = jsonObject.getInt("show_mainbannerad");
		} catch (JSONException e) {
			e.printStackTrace();
		}
        setContentView(R.layout.activity_main);
		handler = new Handler();
 		startButtonLayout = findViewById(R.id.start_button_layout);
        startAdContainer = findViewById(R.id.start_ad_container);
        // With full_create set to 1, the start button stays hidden until the start_full ad is
        // closed or fails to load; INVISIBLE keeps its layout space. Any other value shows the
        // button at once.
        if (fullCreate == 1){
        	startButtonLayout.setVisibility(View.INVISIBLE);
            AndroidSdk.loadNativeAd("start_full", R.layout.activity_full_ad, new ClientNativeAd.NativeAdLoadListener() {
                @Override
                public void onNativeAdLoadSuccess(View view) {
                    view.findViewById(R.id.btn_close_full_native).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startAdContainer.setVisibility(View.GONE);
							startButtonLayout.setVisibility(View.VISIBLE);
                        }
                    });
					startAdContainer.addView(view);
					// After the loaded view is added, loadStartNativeAd adds the view peeked from
					// the SDK, with a skip text and a timer instead of the close button.
					loadStartNativeAd();
                }
                @Override
                public void onNativeAdLoadFails() {
					startAdContainer.setVisibility(View.GONE);
					startButtonLayout.setVisibility(View.VISIBLE);
                }
            });
        }else {
				startAdContainer.setVisibility(View.GONE);
				startButtonLayout.setVisibility(View.VISIBLE);
			}
		// The comparison is strict, so API level M itself uses the legacy Camera path.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
			try {
				// Takes the first listed camera id. If access fails, cameraId stays null and every
				// setTorch call returns false.
				cameraId = cameraManager.getCameraIdList()[0];
			} catch (CameraAccessException e) {
				Toast.makeText(this, "The flashlight is occupied", Toast.LENGTH_SHORT).show();
			}
		}else {
			try {
				// A failure here leaves camera null. If only getParameters fails, setTorch fetches
				// the parameters later.
				camera = Camera.open();
				cameraParameters = camera.getParameters();
			} catch (Exception e){
				Toast.makeText(this, "The flashlight is occupied", Toast.LENGTH_SHORT).show();
			}
		}
		// The torch is switched on at launch; flashOn is true only if that works.
		animating = true;
		flashOn = setTorch(true);
		// rota_te counts launches for the rate dialog. A value of 0 on the first create becomes 1.
		// The next create, finding 1, shows the dialog after 1000 ms, and showRateDialog then
		// writes 2, after which neither branch runs.
		if (SettingsPreferences.getSettingInt(MainActivity.this, "rota_te") == 0) {
			SettingsPreferences.putSettingInt(MainActivity.this, "rota_te", 1);
		}else if (SettingsPreferences.getSettingInt(MainActivity.this, "rota_te") == 1){
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showRateDialog();
				}
			}, 1000);

		}
		// Maps showAd to the tap gate: 0 disables it, 1 arms it for one tap, and 2 keeps it armed.
		// Any other value leaves both flags at their default false.
		if (showAd == 0){
            adArmed = false;
            adPersistent = false;
        }else if(showAd == 1){
            adArmed = true;
            adPersistent = false;
        }else if(showAd == 2){
            adArmed = true;
            adPersistent = true;
        }
        // The main native ad is added only when this flag is 1 and hasNativeAd reports one ready;
        // otherwise the container stays as laid out.
        if (showMainNativeAd == 1){
            mainNativeAdContainer = findViewById(R.id.main_native_container);
            //探测主页信息流广告
            if(AndroidSdk.hasNativeAd("main_native", 2)){
                if (mainNativeAdView != null) {
                    AndroidSdk.destroyNativeAdView("main_native", mainNativeAdView);
                }
                mainNativeAdView = AndroidSdk.peekNativeAdViewWithLayout("main_native", 2, R.layout.activity_native_ad, null);
                if (mainNativeAdView != null && mainNativeAdContainer != null) {
                    mainNativeAdContainer.addView(mainNativeAdView);
                }
            }
        }
        if (showMainBannerAd == 1){
            AndroidSdk.showBanner("main_banner", 4);
        }
		// The torch was just switched on, so the looping progress.json serves as the on-state
		// animation; its images come from the images asset folder.
		progressAnimationView = findViewById(R.id.progress_animation_view);
		progressAnimationView.clearAnimation();
		progressAnimationView.setImageAssetsFolder("images");
		progressAnimationView.setAnimation("progress.json");
		progressAnimationView.loop(true);
		progressAnimationView.playAnimation();
		animating = false;
		startAnimationView = findViewById(R.id.start_animation_view);
		startButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				// Each tap flips the torch, and flashOn records the new state; a failed switch
				// leaves both as they were. The vibration pattern is 0 ms wait, then 100 ms on.
				if (flashOn) {
					if (!setTorch(false)) {
						return;
					}
					// The repeat index of -1 in the vibrate call below plays the pattern once.
					flashOn = false;
					animating = false;
					((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 100}, -1);
					startAnimationView.setVisibility(View.GONE);
					progressAnimationView.setVisibility(View.VISIBLE);
					progressAnimationView.clearAnimation();
					progressAnimationView.setAnimation("close.json");
					// Starts close.json at its midpoint and plays it once to the end.
					progressAnimationView.setProgress(0.5F);
                    progressAnimationView.loop(false);
                    progressAnimationView.playAnimation();
				}
				else {
					if (!setTorch(true)) {
						return;
					}
					flashOn = true;
					animating = true;
					((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 100}, -1);
					startAnimationView.setVisibility(View.VISIBLE);
					progressAnimationView.setVisibility(View.GONE);
					startAnimationView.clearAnimation();
					startAnimationView.setImageAssetsFolder("images");
					startAnimationView.setAnimation("start.json");
                    startAnimationView.loop(false);
                    startAnimationView.playAnimation();
                    animating = true;
                    // Added after playAnimation, this listener fires when start.json ends. It
                    // hands over to the looping progress animation unless an off tap cleared
                    // animating in the meantime.
                    startAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Each tap on adds this listener, so it removes itself once run.
                            animator.removeListener(this);
                            if (animating) {
                                progressAnimationView.setVisibility(View.VISIBLE);
                                startAnimationView.clearAnimation();
                                startAnimationView.setVisibility(View.GONE);
                                progressAnimationView.clearAnimation();
                                progressAnimationView.setAnimation("progress.json");
                                progressAnimationView.loop(true);
                                progressAnimationView.playAnimation();
                            }
                        }
                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }
                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
				}
				// Reached only after a successful switch. With showAd 1, the first tap disarms the
				// gate even if full_kaiguan is not 1, so StatusActivity opens at most once. With
				// showAd 2, every tap opens it when full_kaiguan is 1, passing the new torch state
				// as IsKai.
				if(adArmed) {
                    if (!adPersistent){
                        adArmed = false;
                    }
					if (fullSwitch == 1) {
						startActivity(new Intent(MainActivity.this, StatusActivity.class).putExtra("IsKai", flashOn));
					}
				}
            }
        });
    }
	/**
	 * Peeks a start_full ad view from the SDK, destroying the previously peeked view first, and
	 * shows it with a skip text and a 6000 ms auto-hide. If nothing is ready and no earlier view
	 * exists, the container is hidden and the start button shown at once.
	 */
	public void loadStartNativeAd(){
		if(AndroidSdk.hasNativeAd("start_full", 2)){
			if (startNativeAdView != null) {
				AndroidSdk.destroyNativeAdView("start_full", startNativeAdView);
			}
			startNativeAdView = AndroidSdk.peekNativeAdViewWithLayout("start_full", 2, R.layout.activity_full_ad, null);
		}
		if (startAdContainer != null && startNativeAdView != null) {
			startAdContainer.addView(startNativeAdView);
			startAdContainer.setVisibility(View.VISIBLE);
			// The close button is hidden, so this view ends only by skip or by the timer.
			startNativeAdView.findViewById(R.id.btn_close_full_native).setVisibility(View.GONE);
			skipText = startNativeAdView.findViewById(R.id.txt_skip);
			skipText.setVisibility(View.VISIBLE);
			skipText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					handler.removeCallbacks(hideAdRunnable);
					startAdContainer.setVisibility(View.GONE);
					startButtonLayout.setVisibility(View.VISIBLE);
				}
			});
			handler.postDelayed(hideAdRunnable, 6000);
		}else {
			startAdContainer.setVisibility(View.GONE);
			startButtonLayout.setVisibility(View.VISIBLE);
		}
	}
    @Override
	protected void onRestart() {
		super.onRestart();
		// Releases and reopens the legacy camera before the torch state is reapplied below.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
			camera = Camera.open();
		}
		// Restores the torch to flashOn; if switching on fails, flashOn becomes false. The result
		// of switching off is not checked.
		if (flashOn) {
			flashOn = setTorch(true);
		} else {
			setTorch(false);
		}
	}
	/**
	 * Returns false when no camera was obtained or the switch fails. Above M the torch mode is set
	 * directly; otherwise flash mode goes through Camera.Parameters.
	 */
	public boolean setTorch(boolean trigger) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			if (cameraId == null){
				return false;
			}
		}else {
			if (camera == null){
				return false;
			}else if (cameraParameters == null) {
				cameraParameters = camera.getParameters();
			}
		}
		if (trigger) {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				try {
					cameraManager.setTorchMode(cameraId, true);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}else {
				camera.startPreview();
				cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(cameraParameters);
			}
		} else {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				try {
					cameraManager.setTorchMode(cameraId, false);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}else {
				// Switching off only changes the flash mode; the preview is stopped in onRestart
				// and onDestroy.
				cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(cameraParameters);
			}
		}
		return true;
	}
	/**
	 * Reuses the exit dialog layout, swapping the exit and rate images for rate icons, and wires
	 * all three buttons to rateClickListener. Each call builds a new Dialog sized to the full
	 * display.
	 */
	public void showRateDialog() {
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_exit, null);
		ImageView startImageView = dialogView.findViewById(R.id.btn_exit_exit);
		startImageView.setImageResource(R.mipmap.icon_rate_start);
		ImageView messageImageView = dialogView.findViewById(R.id.btn_exit_rate);
		messageImageView.setImageResource(R.mipmap.icon_rate_message);
		View closeView = dialogView.findViewById(R.id.btn_exit_cancel);
		closeView.setOnClickListener(rateClickListener);
		startImageView.setOnClickListener(rateClickListener);
		messageImageView.setOnClickListener(rateClickListener);
		rateDialog = new Dialog(this, R.style.my_dialog);
		rateDialog.setContentView(dialogView);
		Window dialogWindow = rateDialog.getWindow();
		dialogWindow.setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		dialogWindow.setWindowAnimations(R.style.popWindowAnimStyle);
		rateDialog.show();
		// Writing 2 stops onCreate from scheduling the dialog again.
		SettingsPreferences.putSettingInt(MainActivity.this, "rota_te", 2);
	}
	private View.OnClickListener rateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Only the rate button, which shows the message icon, calls rateUs; the other two just
			// close the dialog.
			switch (view.getId()) {
				case R.id.btn_exit_exit:
					rateDialog.cancel();
					break;
				case R.id.btn_exit_rate:
					rateDialog.cancel();
					AndroidSdk.rateUs();
				break;
				case R.id.btn_exit_cancel:
					rateDialog.cancel();
					break;
			}
		}
	};
	@Override
	public void onBackPressed() {
		// Back does not finish directly; it opens the exit dialog, whose exit button calls finish.
		showExitDialog();
	}
	/**
	 * Builds the dialog and its exitAdContainer once and reuses them. Each call refreshes the exit
	 * native ad when showinter is 0. With full_back set to 1, it also shows the pause full ad 800
	 * ms after the dialog opens.
	 */
	public void showExitDialog() {
		if (exitDialog == null) {
			View dialogView = getLayoutInflater().inflate(R.layout.dialog_exit, null);
			exitAdContainer = dialogView.findViewById(R.id.exit_ad_container);
			dialogView.findViewById(R.id.btn_exit_cancel).setOnClickListener(exitClickListener);
			dialogView.findViewById(R.id.btn_exit_exit).setOnClickListener(exitClickListener);
			dialogView.findViewById(R.id.btn_exit_rate).setOnClickListener(exitClickListener);
			exitDialog = new Dialog(this, R.style.my_dialog);
			exitDialog.setContentView(dialogView);
			Window dialogWindow = exitDialog.getWindow();
			dialogWindow.setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
			dialogWindow.setWindowAnimations(R.style.popWindowAnimStyle);
		}
		if(showInterAd == 0){
			loadExitNativeAd();
		}
		if(fullBack == 1){
			handler.postDelayed(new Runnable() {
				public void run() {
					AndroidSdk.showFullAd("pause");
				}
			}, 800);
		}
		exitDialog.show();
	}
	/**
	 * Relies on showExitDialog having set exitAdContainer. The old view is removed and destroyed
	 * before a new one is peeked, so the container holds only the latest ad; if none is ready, the
	 * previous view stays.
	 */
	private void loadExitNativeAd(){
		//探测退出页信息流广告
		if(AndroidSdk.hasNativeAd("exit_native", 2)){
			if (exitNativeAdView != null) {
				exitAdContainer.removeView(exitNativeAdView);
				AndroidSdk.destroyNativeAdView("exit_native", exitNativeAdView);
			}
			exitNativeAdView = AndroidSdk.peekNativeAdViewWithLayout("exit_native", 2, R.layout.activity_native_ad, null);
			if (exitNativeAdView != null && exitAdContainer != null) {
				exitAdContainer.addView(exitNativeAdView);
			}
		}
	}
	/**
	 * Only the exit button finishes the activity; cancel and rate just close the dialog.
	 */
	private View.OnClickListener exitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.btn_exit_cancel:
					exitDialog.cancel();
					break;
				case R.id.btn_exit_exit:
					exitDialog.cancel();
					finish();
					break;
				case R.id.btn_exit_rate:
					exitDialog.cancel();
				break;
			}
		}
	};
	protected void onResume() {
		super.onResume();
		// For example, launch gives 1 and leaves the start button to the start ad flow; returning
		// from StatusActivity gives 2 and shows the button.
		resumeCount++;
		if (resumeCount > 1){
			startButtonLayout.setVisibility(View.VISIBLE);
		}
	}
	protected void onDestroy() {
		super.onDestroy();
		// Stops the preview and releases the legacy camera, so it is not held after the screen
		// closes.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
