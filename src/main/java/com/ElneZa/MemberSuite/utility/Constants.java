package com.ElneZa.MemberSuite.utility;

import android.graphics.Color;

import com.ElneZa.MemberSuite.InternetCall.DownloadTask;

import java.util.HashMap;

public class Constants {

    // Base URLs of the REST API and of the web service. A run on one machine points them at the
    // server there.
    public static String APIUrl = "https://api.service.example/";
    public static String WSUrl = "https://portal.service.example/MemberSuiteWS";

    public static final int brandcolor = Color.parseColor("#1565C0");

    // Downloads in progress, keyed by resource id.
    public static final HashMap<String, DownloadTask> DownloadingFiles = new HashMap<>();
}
