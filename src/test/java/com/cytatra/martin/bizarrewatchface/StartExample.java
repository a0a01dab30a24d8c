/*
 * Starts the app the way the system would. It launches the phone activity from a launcher intent,
 * then starts the watch face service with a battery reading. The engine goes through create,
 * surface, properties, visibility and one invalidate onto a 400 pixel bitmap, which is saved as a
 * PNG. Finally it opens the watch settings screen, printing what started at each step.
 */
package com.cytatra.martin.bizarrewatchface;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.wearable.watchface.CanvasWatchFaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: does only what Android and the watch would do, and prints what it started. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WatchFaceSettingsActivity phone = Robolectric.buildActivity(WatchFaceSettingsActivity.class, launcher).setup().get();
        System.out.println("Phone app started: " + phone.getLocalClassName() + ", titled " + phone.getTitle());

        WatchFaceService service = Robolectric.setupService(WatchFaceService.class);
        // The broadcast is sticky, so a receiver registered later, when the engine starts, still
        // gets level 80 of scale 100.
        service.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        CanvasWatchFaceService.Engine engine = ((CanvasWatchFaceService) service).onCreateEngine();
        BitmapSurfaceHolder holder = new BitmapSurfaceHolder(400, 400);
        engine.onCreate(holder);
        // The engine gets the same size as the holder's bitmap, so the frame fills it.
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 400, 400);
        engine.onPropertiesChanged(new Bundle());
        engine.onVisibilityChanged(true);
        engine.invalidate();
        // A relative path, resolved against the test's working directory.
        File picture = new File("target/watchface.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            holder.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Watch face started: WatchFaceService, one frame drawn to " + picture.getAbsolutePath());

        WatchFaceWearableSettingsActivity watch = Robolectric.setupActivity(WatchFaceWearableSettingsActivity.class);
        System.out.println("Watch settings started: " + watch.getLocalClassName());
    }
}
