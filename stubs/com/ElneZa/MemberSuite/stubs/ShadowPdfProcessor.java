package com.ElneZa.MemberSuite.stubs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the platform's PDF engine (pdfium behind android.graphics.pdf.PdfProcessor), which
 * does not run under Robolectric. It is not a renderer: it refuses a file that does not start with
 * "%PDF-", counts the file's page objects (/Type /Page, not /Pages), gives every page the US Letter
 * size and leaves every rendered page plain white. Registered in robolectric.properties.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
public class ShadowPdfProcessor {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z0-9])");
    private static final int WIDTH = 612;
    private static final int HEIGHT = 792;

    private int pages;

    @Implementation
    protected void create(ParcelFileDescriptor descriptor, LoadParams loadParams) throws IOException {
        // The descriptor stays open: its owner closes it.
        String pdf = new String(new FileInputStream(descriptor.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format");
        }
        Matcher page = PAGE.matcher(pdf);
        while (page.find()) {
            pages++;
        }
    }

    @Implementation
    protected int getNumPages() {
        return pages;
    }

    @Implementation
    protected int getPageWidth(int pageNum) {
        return WIDTH;
    }

    @Implementation
    protected int getPageHeight(int pageNum) {
        return HEIGHT;
    }

    @Implementation
    protected void renderPage(int pageNum, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params, boolean renderFormFields) {
        bitmap.eraseColor(Color.WHITE);
    }

    @Implementation
    protected void retainPage(int pageNum) {
    }

    @Implementation
    protected void releasePage(int pageNum) {
    }

    @Implementation
    protected void ensurePdfDestroyed() {
    }
}
