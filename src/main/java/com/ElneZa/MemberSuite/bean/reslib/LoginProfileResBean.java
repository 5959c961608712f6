/*
 * Reply to a sign-in request, of which only the token is read.
 */
package com.ElneZa.MemberSuite.bean.reslib;

public class LoginProfileResBean {

    private String token;

    public String getToken() {
        return token;
    }
}
