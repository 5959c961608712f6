package com.ElneZa.MemberSuite.utility.htmltext;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {

    /**
     * Shows the image at url full size in a dialog under the given title.
     */
    public static void enlargeImage(Context context, String url, String title) {
        Dialog dialog = new Dialog(context);
        dialog.setTitle(title);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        dialog.setContentView(imageView);
        Glide.with(context).load(url).into(imageView);
        dialog.show();
    }
}
