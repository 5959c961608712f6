/*
 * Reply for one session: its id, title, and start and end dates as raw strings, read-only, with no
 * date parsing in this class.
 */
package com.ElneZa.MemberSuite.bean.session;

public class SessionDetailResBean {

    private String sessionId;
    private String sessionTitle;
    private String startDate;
    private String endDate;

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionTitle() {
        return sessionTitle;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
