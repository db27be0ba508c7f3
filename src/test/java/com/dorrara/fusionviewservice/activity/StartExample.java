/*
 * Launches the main screen through the test's launch method, with columns read from a file. It
 * draws the decor view into a bitmap of the same size and saves that as a PNG.
 */
package com.dorrara.fusionviewservice.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The README's start: the columns of the file -Dcolumns, a picture of the screen to -Dpicture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // A missing -Dcolumns property makes Paths.get throw before anything launches.
        String columns = Files.readString(Paths.get(System.getProperty("columns")));
        View screen = FusionMainActivityTest.launch(columns).getWindow().getDecorView();
        // A zero-sized decor view would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("picture"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
