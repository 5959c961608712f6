/*
 * Renders every page of a PDF from a content URI into a bitmap and adds one image view per page,
 * in page order, to the ll_pages layout. The file descriptor and the PdfRenderer are opened
 * together in one try-with-resources block, so both close after the last page or on an error. An
 * IOException or SecurityException shows a file-not-found toast instead.
 */
package com.ElneZa.MemberSuite.ResourceLibrary;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ElneZa.MemberSuite.R;
import com.ElneZa.MemberSuite.utility.CommonActivity;
import com.ElneZa.MemberSuite.utility.CustomToast;

import java.io.IOException;

/**
 * Shows the PDF at the "uri" extra page by page, under the "header" extra as its title.
 */
public class PdfViewerActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        setTitle(getIntent().getStringExtra("header"));
        LinearLayout ll_pages = findViewById(R.id.ll_pages);
        Uri uri = getIntent().getParcelableExtra("uri");
        // Pages rendered before an error stay on screen, because each image view is added as soon
        // as its page is drawn.
        try (ParcelFileDescriptor descriptor = getContentResolver().openFileDescriptor(uri, "r");
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // The bitmap takes the page size in PDF points at one pixel per point; for
                // example, a 612 by 792 page gives a 612x792 ARGB_8888 bitmap of about 1.9 MB.
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                // PDF pages can be transparent, so the bitmap is filled with white before the page
                // is drawn onto it.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so each page must be closed
                // before the next openPage.
                page.close();
                ImageView imageView = new ImageView(this);
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(bitmap);
                ll_pages.addView(imageView);
            }
        } catch (IOException | SecurityException e) {
            new CustomToast().showToast(this, getMessage(this, "fileNotFound"));
        }
    }
}
