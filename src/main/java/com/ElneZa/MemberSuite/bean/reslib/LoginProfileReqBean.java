/*
 * Sign-in request body holding the domain name, web login and password; it has setters only, so
 * nothing in the code reads values back from it.
 */
package com.ElneZa.MemberSuite.bean.reslib;

public class LoginProfileReqBean {

    private String domainName;
    private String webLogin;
    private String password;

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setWebLogin(String webLogin) {
        this.webLogin = webLogin;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
