package com.ralrilor.isavesmart;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a phone does (README: "Start the app"); not part of the test run. Prints each
 * screen it reaches and saves the last one as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.onScreen = a -> System.out.println("== " + a.getClass().getSimpleName());
        host.launch(null);
        // The length of the run comes from the system property launch.millis, default 8000 ms,
        // which is 80 steps.
        host.run(Long.getLong("launch.millis", 8000));
        Activity last = host.current();
        System.out.println("== " + last.getClass().getSimpleName() + "\n" + host.texts());
        View root = last.getWindow().getDecorView();
        // Sized from the decor view's layout; at w360dp-h640dp-xhdpi, 2 px per dp, a full-screen
        // decor view is 720 × 1280.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws real pixels only because of GraphicsMode NATIVE.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Closes the screens and the stub's port.
        host.stop();
    }
}
