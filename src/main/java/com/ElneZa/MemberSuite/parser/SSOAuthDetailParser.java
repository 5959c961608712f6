package com.ElneZa.MemberSuite.parser;

import com.ElneZa.MemberSuite.bean.SSOAuthDetail;
import com.ElneZa.MemberSuite.utility.CommonFunctions;
import com.google.gson.Gson;

/**
 * Reads the Base64 sign-in credentials from a GetUserAuthentication reply.
 */
public class SSOAuthDetailParser {

    private final String response;

    public SSOAuthDetailParser(String response) {
        this.response = response;
    }

    /**
     * Null when the reply is not JSON or lacks the user name or the password.
     */
    public SSOAuthDetail getSSOAuthDetails() {
        try {
            SSOAuthDetail detail = new Gson().fromJson(response, SSOAuthDetail.class);
            if (detail != null && CommonFunctions.HasValue(detail.getLOGGED_IN_USER_NAME())
                    && CommonFunctions.HasValue(detail.getLOGGED_IN_USER_PASSWORD())) {
                return detail;
            }
        } catch (RuntimeException e) {
            // not JSON: no details
        }
        return null;
    }
}
