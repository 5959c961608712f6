/*
 * Sign-in credentials as read, still Base64; SSOAuthDetailParser returns it only when both values
 * are non-empty.
 */
package com.ElneZa.MemberSuite.bean;

public class SSOAuthDetail {

    private String LOGGED_IN_USER_NAME;
    private String LOGGED_IN_USER_PASSWORD;

    public String getLOGGED_IN_USER_NAME() {
        return LOGGED_IN_USER_NAME;
    }

    public String getLOGGED_IN_USER_PASSWORD() {
        return LOGGED_IN_USER_PASSWORD;
    }
}
