/*
 * Reply body holding a list of categories under data.
 */
package com.ElneZa.MemberSuite.bean.reslib;

import java.util.List;

public class ResLibCategoryBean {

    private List<ResLibCatData> data;

    public List<ResLibCatData> getData() {
        return data;
    }
}
