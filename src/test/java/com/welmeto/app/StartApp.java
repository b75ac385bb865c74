/*
 * Builds LoginActivity with native graphics on a 360x640dp xhdpi screen, draws its decor view into
 * an ARGB bitmap and saves it as a PNG, printing the server URL and the output path.
 */
package com.welmeto.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welmeto.app.app.TestApp;
import com.welmeto.app.ui.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): App, with the stand-in server that TestApp starts, opens its launcher
 * LoginActivity under Robolectric; the first screen is saved to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server at " + TestApp.server.baseUrl());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        View root = login.getWindow().getDecorView();
        // Uses the pixel size the decor view got when visible() attached it and laid it out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream fails if
        // target does not exist there.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(login.getClass().getSimpleName() + " shown; screenshot " + png.getAbsolutePath());
    }
}
