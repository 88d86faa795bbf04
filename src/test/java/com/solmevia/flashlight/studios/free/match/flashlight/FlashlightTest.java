/*
 * Robolectric checks of the flashlight app from outside. Each test launches activities on a device
 * with one camera and may set the remote config that the ad stub reads. It then advances the main
 * looper clock and inspects torch state, Lottie view fields, started intents, dialogs and
 * AndroidSdk log lines. Timings are pinned to one 10 ms step by asserting just before and just
 * after them.
 */
package com.solmevia.flashlight.studios.free.match.flashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sample.lottie.LottieAnimationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FlashlightTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

    @Before
    public void device() {
        // Camera id "0" is the one that torch() reads and the restart test switches.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // animation frames follow the clock
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void clearConfig() {
        // The property outlives the test; clearing it gives a test with a null config the stub's
        // default empty JSON object.
        System.clearProperty("androidsdk.extra");
    }

    // the remote config with the flags in the order that the app reads them
    private static String config(int showinter, int fullCreate, int fullKaiguan, int fullBack, int showad, int mainNative, int mainBanner) {
        // For example, config(1, 0, 1, 0, 2, 0, 0) sets showinter 1, full_kaiguan 1 and showad 2,
        // and every other key 0.
        return String.format("{\"showinter\":%d,\"full_create\":%d,\"full_kaiguan\":%d,\"full_back\":%d,\"showad\":%d,"
                + "\"show_mainnativead\":%d,\"show_mainbannerad\":%d}", showinter, fullCreate, fullKaiguan, fullBack, showad, mainNative, mainBanner);
    }

    private static MainActivity launch(String config) {
        return controller(config).get();
    }

    private static ActivityController<MainActivity> controller(String config) {
        if (config != null) {
            System.setProperty("androidsdk.extra", config);
        }
        // setup() runs create, start and resume and makes the activity visible; delayed work still
        // waits for pass.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static void pass(long ms) {
        // Steps of at most 10 ms, so 25 ms runs as 10, 10 and 5, let delayed tasks and animator
        // frames run at their own times rather than in one jump.
        for (long step; ms > 0; ms -= step) {
            step = Math.min(ms, 10);
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
        }
    }

    private boolean torch() {
        return shadowOf(cameras).getTorchMode("0");
    }

    private static boolean logged(String message) {
        // ShadowLog keeps every line logged during the test, so a message once found stays found.
        return ShadowLog.getLogsForTag("AndroidSdk").stream().anyMatch(log -> log.msg.contains(message));
    }

    private static Intent started(Activity activity) {
        // Each call removes the intent it returns and gives null when none is left, so a later
        // call sees only newer starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Object lottie(LottieAnimationView view, String name) throws Exception {
        Field field = LottieAnimationView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }

    private static boolean playing(LottieAnimationView view) throws Exception {
        // With an infinite repeat count the animator keeps running; a single play stops at its
        // end.
        return ((ValueAnimator) lottie(view, "animator")).isRunning();
    }

    @Test
    public void splashOpensMainAfterThreeSeconds() {
        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Nothing has started at 2990 ms and MainActivity has started at 3000 ms, which pins the
        // splash delay.
        pass(2990);
        assertNull(started(splash));
        assertFalse(splash.isFinishing());
        pass(10);
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchTurnsTorchOnAndLoopsProgress() throws Exception {
        LottieAnimationView progress = launch(null).findViewById(R.id.progress_animation_view);
        assertTrue(torch());
        assertEquals("progress.json", lottie(progress, "asset"));
        // one play is 2 s
        pass(3000);
        // Still running after 3000 ms, past the end of a first play, so progress.json loops.
        assertTrue(playing(progress));
    }

    @Test
    public void tapsToggleTorchWithAnimations() throws Exception {
        MainActivity main = launch(null);
        View button = main.findViewById(R.id.start_button_layout);
        LottieAnimationView progress = main.findViewById(R.id.progress_animation_view);
        LottieAnimationView start = main.findViewById(R.id.start_animation_view);
        // The torch starts on, so the first tap turns it off, vibrates for 100 ms with no delay
        // and plays close.json from half way.
        button.performClick();
        assertFalse(torch());
        assertArrayEquals(new long[]{0, 100}, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        assertEquals("close.json", lottie(progress, "asset"));
        assertEquals(0.5f, (float) lottie(progress, "progress"), 0.01f);
        pass(500);
        assertFalse(playing(progress));

        // Turning the torch on plays start.json in its own view; within 1000 ms progress.json is
        // looping again.
        button.performClick();
        assertTrue(torch());
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals("start.json", lottie(start, "asset"));
        pass(1000);
        assertEquals(View.GONE, start.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals("progress.json", lottie(progress, "asset"));
        assertTrue(playing(progress));

        // Three taps switch the torch off, on and off, so it ends off.
        button.performClick();
        button.performClick();
        button.performClick();
        pass(1000);
        assertFalse(torch());
        assertEquals("close.json", lottie(progress, "asset"));
    }

    @Test
    public void statusScreenOpensOnceWithShowAdOneAndAlwaysWithTwo() {
        // In each pass the first tap turns the torch off and opens StatusActivity with IsKai
        // false.
        for (int showad = 1; showad <= 2; showad++) {
            MainActivity main = launch(config(1, 0, 1, 0, showad, 0, 0));
            View button = main.findViewById(R.id.start_button_layout);
            button.performClick();
            Intent status = started(main);
            assertEquals(StatusActivity.class.getName(), status.getComponent().getClassName());
            // The default of true makes a missing extra fail the check, as well as a true one.
            assertFalse(status.getBooleanExtra("IsKai", true));
            button.performClick();
            status = started(main);
            // The second tap turns the torch on; only showad 2 opens the screen again, with IsKai
            // true.
            assertEquals(showad == 2, status != null && status.getBooleanExtra("IsKai", false));
        }
    }

    @Test
    public void statusScreenShowsStateRequestsAdAndClosesOnTap() {
        for (boolean on : new boolean[]{true, false}) {
            Intent intent = new Intent(context, StatusActivity.class).putExtra("IsKai", on);
            StatusActivity status = Robolectric.buildActivity(StatusActivity.class, intent).setup().get();
            View screen = status.findViewById(R.id.status_linear);
            TextView text = status.findViewById(R.id.status_text);
            assertEquals(on ? "The flashlight is open" : "The flashlight is closed", text.getText().toString());
            int light = on ? Color.WHITE : Color.BLACK;
            assertEquals(light, ((ColorDrawable) screen.getBackground()).getColor());
            // XOR with 0xFFFFFF flips RGB and keeps alpha, so a white background 0xFFFFFFFF needs
            // black text 0xFF000000, and a black one needs white text.
            assertEquals(light ^ 0xFFFFFF, text.getCurrentTextColor());
            screen.performClick();
            assertTrue(status.isFinishing());
        }
        // At least one of the two screens requested the full ad tagged pause.
        assertTrue(logged("showFullAd pause"));
    }

    @Test
    public void startAdHidesButtonUntilClosedSkippedTimedOutOrFailed() {
        // full_create is 1. Passes 0 to 2 end the launch ad with the close button in its first
        // child, the skip text in its second child, or a 6000 ms timeout. Pass 3 is offline, so
        // the stub gives no native ad and the button shows at once.
        String config = config(1, 1, 0, 0, 0, 0, 0);
        for (int way = 0; way < 4; way++) {
            if (way == 3) {
                // Only the last pass goes offline, since nothing runs after it.
                shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            }
            MainActivity main = launch(config);
            View button = main.findViewById(R.id.start_button_layout);
            ViewGroup ads = main.findViewById(R.id.start_ad_container);
            assertEquals(way == 3, button.getVisibility() == View.VISIBLE);
            if (way == 0) {
                ads.getChildAt(0).findViewById(R.id.btn_close_full_native).performClick();
            } else if (way == 1) {
                ads.getChildAt(1).findViewById(R.id.txt_skip).performClick();
            } else if (way == 2) {
                pass(5990);
                assertEquals(View.INVISIBLE, button.getVisibility());
                pass(10);
            }
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(View.GONE, ads.getVisibility());
        }
    }

    @Test
    public void mainNativeAdAndBanner() {
        // Both main-screen ad flags are 1: the container holds one native ad view, and a banner
        // tagged main_banner is requested.
        MainActivity main = launch(config(1, 0, 0, 0, 0, 1, 1));
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.main_native_container)).getChildCount());
        assertTrue(logged("showBanner main_banner"));
    }

    @Test
    public void rateDialogOnSecondLaunchOnly() {
        // The rota_te count in preferences carries over between launches within one test; the
        // first launch counts 1 and shows no dialog.
        MainActivity first = launch(null);
        pass(2000);
        assertEquals(1, SettingsPreferences.getSettingInt(first, "rota_te"));
        assertNull(ShadowDialog.getLatestDialog());

        MainActivity second = launch(null);
        // The second launch shows the rate dialog at 1000 ms.
        pass(990);
        assertNull(ShadowDialog.getLatestDialog());
        pass(10);
        assertEquals(2, SettingsPreferences.getSettingInt(second, "rota_te"));
        // Each button closes the dialog, and only rate starts the store intent that the stub's
        // rateUs builds; showRateDialog reopens the dialog for the next button.
        for (int id : new int[]{R.id.btn_exit_exit, R.id.btn_exit_cancel, R.id.btn_exit_rate}) {
            Dialog rate = ShadowDialog.getLatestDialog();
            assertTrue(rate.isShowing());
            rate.findViewById(id).performClick();
            assertFalse(rate.isShowing());
            Intent store = started(second);
            assertEquals(id == R.id.btn_exit_rate, store != null
                    && store.getDataString().equals("market://details?id=" + context.getPackageName()));
            second.showRateDialog();
        }

        // A third launch adds no dialog, so the latest one is still the dialog reopened at the end
        // of the loop.
        Dialog last = ShadowDialog.getLatestDialog();
        launch(null);
        pass(2000);
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitDialogClosesOrFinishesWithAdInIt() {
        // full_back is 1. Cancel goes first, before any pause ad is logged, and exit goes last
        // because it finishes the activity.
        MainActivity main = launch(config(0, 0, 0, 1, 0, 0, 0));
        for (int id : new int[]{R.id.btn_exit_cancel, R.id.btn_exit_rate, R.id.btn_exit_exit}) {
            main.onBackPressed();
            Dialog exit = ShadowDialog.getLatestDialog();
            assertTrue(exit.isShowing());
            assertEquals(1, ((ViewGroup) exit.findViewById(R.id.exit_ad_container)).getChildCount());
            if (id == R.id.btn_exit_cancel) {
                // Left open, the dialog requests the pause full ad 800 ms after the back press.
                pass(790);
                assertFalse(logged("showFullAd pause"));
                pass(10);
                assertTrue(logged("showFullAd pause"));
            }
            exit.findViewById(id).performClick();
            assertFalse(exit.isShowing());
            assertEquals(id == R.id.btn_exit_exit, main.isFinishing());
        }
    }

    @Test
    public void restartRestoresTorchAndResumeShowsButton() throws Exception {
        // full_create is 1, so the launch ad hides the button; the tap turns the torch off.
        ActivityController<MainActivity> controller = controller(config(1, 1, 0, 0, 0, 0, 0));
        View button = controller.get().findViewById(R.id.start_button_layout);
        button.performClick();
        controller.pause().stop();
        // After the torch is switched on from outside, the restarted app sets it back off and
        // shows the button.
        cameras.setTorchMode("0", true);
        controller.restart().start().resume();
        assertFalse(torch());
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void configStopsAtMissingKey() {
        // full_back is missing, so it and show_mainnativead after it stay 0, while full_kaiguan
        // before the gap gives fullSwitch 1.
        MainActivity main = launch("{\"showinter\":1,\"full_create\":1,\"full_kaiguan\":1,\"showad\":2,\"show_mainnativead\":1}");
        assertEquals(1, main.fullSwitch);
        assertEquals(0, main.fullBack);
        assertEquals(0, main.showMainNativeAd);
    }
}
