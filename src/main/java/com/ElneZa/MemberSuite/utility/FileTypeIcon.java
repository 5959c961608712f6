/*
 * Maps a file extension to a drawable: pdf, doc/docx, xls/xlsx, ppt/pptx and jpg/jpeg/png each
 * group have their own icon, and anything else gets the generic one.
 */
package com.ElneZa.MemberSuite.utility;

import com.ElneZa.MemberSuite.R;

/**
 * The icon of a file type, chosen by its extension.
 */
public class FileTypeIcon {

    public static int getIcon(String ext) {
        // The extension is lower-cased first, so "PDF" and "pdf" share an icon; an empty extension
        // gets the generic one.
        switch (ext.toLowerCase()) {
            case "pdf":
                return R.drawable.ic_file_pdf;
            case "doc":
            case "docx":
                return R.drawable.ic_file_doc;
            case "xls":
            case "xlsx":
                return R.drawable.ic_file_xls;
            case "ppt":
            case "pptx":
                return R.drawable.ic_file_ppt;
            case "jpg":
            case "jpeg":
            case "png":
                return R.drawable.ic_file_img;
            default:
                return R.drawable.ic_file_other;
        }
    }
}
