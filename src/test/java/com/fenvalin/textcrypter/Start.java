/*
 * Starts the app as usual and writes each of its two tabs to a PNG file: first the crypt tab, then
 * the barcode tab after switching navigation. Native graphics mode and the fixed screen qualifiers
 * give the decor view a real laid-out size to draw.
 */
package com.fenvalin.textcrypter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher activity under Robolectric and writes the screens as
 * target/screen-crypt.png and target/screen-barcode.png (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity activity = Launcher.start();
        save(activity, "target/screen-crypt.png");
        activity.getActionBar().setSelectedNavigationItem(1);
        Launcher.idle();
        save(activity, "target/screen-barcode.png");
    }

    private static void save(MainActivity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero size would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, because FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
