/*
 * Seeds StubServer with one member and three resources, points Constants at it and stores user
 * 1001 before building Home. It then idles the main looper in 20 ms steps, at most 300 times,
 * until tv_name exists, prints each visible non-empty TextView depth-first, saves a PNG and stops
 * the server.
 */
package com.ElneZa.MemberSuite.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ElneZa.MemberSuite.AppSharedPref;
import com.ElneZa.MemberSuite.Home;
import com.ElneZa.MemberSuite.utility.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * HOST for a run of the app (README: "Start the app"): Robolectric stands in for the device. It
 * starts StubServer on 127.0.0.1 with a small library, points the settings at it, signs in member
 * 1001 as the sign-in screen would, launches Home, prints the text the first screen shows and writes
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer();
        Constants.APIUrl = server.apiUrl();
        Constants.WSUrl = server.wsUrl();
        server.addMember("1001", "jdoe", "secret");
        server.addCategory("c1", "Guides", null);
        server.addResource("r1", "Getting Started", "getting-started.pdf", "c1");
        server.addResource("r2", "Member Handbook", "handbook.docx", "c1").addProperty("resourceSecurity", "member");
        server.addResource("r3", "Annual Report", "report.xlsx");
        server.putFile("files/r1/getting-started.pdf", "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        AppSharedPref.putString(AppSharedPref.USER_ID, "1001");

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        View root = home.getWindow().getDecorView();
        for (int i = 0; i < 300 && home.findViewById(com.ElneZa.MemberSuite.R.id.tv_name) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("== " + home.getTitle() + " ==");
        print(root);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
