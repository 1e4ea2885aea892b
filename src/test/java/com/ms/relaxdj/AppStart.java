package com.ms.relaxdj;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ms.relaxdj.config.AppConfig;
import com.ms.relaxdj.service.MediaPlayService;

import java.io.File;
import java.io.FileOutputStream;

import musicapi.MusicApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, not a test: Robolectric is the Android host. It starts the stand-in music API
 * server, launches MainActivity as Android does, runs the main looper until the home list has
 * loaded, prints what the screen shows and writes target/start.png.
 * Run with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void launch() throws Exception {
        MusicApiServer server = new MusicApiServer(0);
        server.start();
        AppConfig.baseUrl = server.getBaseUrl();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 200 && (MediaPlayService.remotePlayList.isEmpty() || activity.progressDialog.isShowing()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.myTextViewTitle)).getText());
        GridView grid = activity.findViewById(R.id.myGridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.title);
            System.out.println("Row " + (i + 1) + ": " + title.getText());
        }
        System.out.println("Player: " + activity.currentItemText.getText() + "  " + activity.currentTimeText.getText()
                + " / " + activity.maxTimeText.getText());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }
}
