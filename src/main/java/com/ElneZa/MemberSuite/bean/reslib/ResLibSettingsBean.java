package com.ElneZa.MemberSuite.bean.reslib;

/**
 * Resource library settings: basePath is the URL that resource paths and thumbnail paths are
 * appended to.
 */
public class ResLibSettingsBean {

    private String basePath;

    public String getBasePath() {
        return basePath;
    }
}
