/*
 * Body of the resources list reply; the list screen builds rows only when getData is non-null.
 */
package com.ElneZa.MemberSuite.bean.reslib;

import java.util.List;

public class ResLibBean {

    private List<ResLibData> data;
    private int totalCount;

    public List<ResLibData> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
