/*
 * Runs one app start and reports on it instead of asserting. The splash is opened with a launcher
 * intent, and the intent it starts is handed to MainActivity so its extras carry over. The start
 * button's centre pixel is sampled twice, then the view tree and the torch state are printed. Log
 * output goes to the console, so the ad stub's lines appear among them.
 */
package com.solmevia.flashlight.studios.free.match.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app with Robolectric as its host: a device with one camera, the launcher's intent
 * to LoadingActivity, 3 s of the splash, then the activity it asks for. Prints what is shown and
 * saves the screen to target/screen.png. Run with mvn test -Dtest=Launch;
 * -Dandroidsdk.extra='{...}' passes the remote config.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Animation frames then advance only with the looper clock that pass moves.
        ShadowChoreographer.setPaused(true);
        ShadowLog.stream = System.out;
        // The fallback {} matches what the stub returns when no config is set.
        System.out.println("remote config: " + System.getProperty("androidsdk.extra", "{}"));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
        show(splash);
        // 3000 ms is the splash delay that FlashlightTest pins.
        pass(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("LoadingActivity finished: " + splash.isFinishing() + ", it started " + next.getComponent().getShortClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View root = main.getWindow().getDecorView();
        View button = main.findViewById(R.id.start_button_layout);
        Bitmap screen = null;
        // Drawing at 500 and 1000 ms shows whether the button's colour changes while the
        // animations run; the file keeps the second frame.
        for (int i = 1; i <= 2; i++) {
            pass(500);
            screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            int[] at = new int[2];
            button.getLocationInWindow(at);
            // getLocationInWindow gives the button's offset in the decor view's coordinates, which
            // are also the bitmap's; the alpha is masked off for printing, so 0xFF336699 prints as
            // #336699.
            int colour = screen.getPixel(at[0] + button.getWidth() / 2, at[1] + button.getHeight() / 2);
            System.out.printf("start button centre after %d ms: #%06X%n", 500 * i, colour & 0xFFFFFF);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        show(main);
        System.out.println("torch: " + (shadowOf(cameras).getTorchMode("0") ? "on" : "off"));
    }

    private static void pass(int ms) {
        // Rounds up to whole 10 ms steps: pass(505) runs 51 steps, 510 ms in all.
        for (int i = 0; i < ms; i += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    private static void show(Activity activity) {
        System.out.println(activity.getClass().getSimpleName() + " up, showing:");
        // Starts at the content frame, which leaves out the window's own decor views.
        show(activity.findViewById(android.R.id.content), "  ");
    }

    private static void show(View view, String indent) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped along with all its children.
        if (view.isShown()) {
            String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
            System.out.println(indent + view.getClass().getSimpleName() + id);
            // The instanceof test in the loop condition ends the loop at once for plain views.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
