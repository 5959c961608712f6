/*
 * Reply body carrying one resource under data, as ResLibBean does for a list.
 */
package com.ElneZa.MemberSuite.bean.reslib;

public class SingleResLibBean {

    private ResLibData data;
    private int totalCount;

    public ResLibData getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
