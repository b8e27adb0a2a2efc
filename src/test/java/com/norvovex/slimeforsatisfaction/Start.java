package com.norvovex.slimeforsatisfaction;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import slimehost.SlimeServer;

/**
 * The start command, run by name only (mvn -q test -Dtest=Start): starts the stand-in server, launches
 * Activity_Home, prints the titles that its list shows and writes its screen to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        HttpServer server = SlimeServer.start();
        try {
            Activity_Home home = AppTest.home();
            for (String title : AppTest.shown(AppTest.list(home), R.id.list_txtttl)) {
                System.out.println(title);
            }
            View screen = home.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to target/home.png");
        } finally {
            server.stop(0);
        }
    }
}
