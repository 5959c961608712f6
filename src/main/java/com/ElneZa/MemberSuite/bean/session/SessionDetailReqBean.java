/*
 * Request body naming one session by id; RetrofitCallObject can hold it so the request can be sent
 * again.
 */
package com.ElneZa.MemberSuite.bean.session;

public class SessionDetailReqBean {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
