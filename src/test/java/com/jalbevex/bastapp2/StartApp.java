package com.jalbevex.bastapp2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.ui.ViewIds;

/**
 * The app's start in its host: launches SplashActivity (with BastApp) against the API replacement,
 * follows it to MainActivity on the Home tab, and saves a PNG of that screen under target/.
 * Run by the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h900dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestApi.startHost();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The most-shared list gets its adapter once the API has answered; the screenshot must not
        // come before that.
        TestApi.waitUntil(() -> {
            RecyclerView mostShared = main.findViewById(ViewIds.mostSharedSoundsRV);
            return mostShared != null && mostShared.getAdapter() != null;
        });
        // Gives Picasso time to bring the pictures; its delivery waits on the looper's clock.
        long end = System.currentTimeMillis() + 2000;
        TestApi.waitUntil(() -> {
            // Moves the looper's clock on by 100 ms each pass, so delayed deliveries fall due
            // during the two real seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return System.currentTimeMillis() > end;
        });

        View root = main.getWindow().getDecorView();
        // Sized from the laid-out decor view: at 360×900 dp and xhdpi that is 720×1800 pixels if
        // the window fills the screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Resolved from the working directory and made absolute, so the printed path can be opened
        // directly.
        File png = new File("target/start/main-screen.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen: " + png);
    }
}
