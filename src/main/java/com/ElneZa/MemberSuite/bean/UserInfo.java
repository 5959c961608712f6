package com.ElneZa.MemberSuite.bean;

/**
 * A member as the local user store keeps it. Dates are stored as yyyy-MM-dd'T'HH:mm:ss.
 */
public class UserInfo {

    public String ID;
    public boolean IS_ADMIN;
    public String FULL_NAME;
    public String PAID_THRU;
    public String JOIN_DATE;
    public String MEMBER_TYPE;
    public String STATUS_DESC;
    public String CATEGORY;
    public String TITLE;
    public String COMPANY;
    public String cPROFILE_DESCRIPTION;
}
