/*
 * A sub-category with id and name, read-only here; it is Serializable so that a ResLibData holding
 * it can be serialized.
 */
package com.ElneZa.MemberSuite.bean.reslib;

import java.io.Serializable;

public class ResSubCatData implements Serializable {

    private String id;
    private String subCategoryName;

    public String getId() {
        return id;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }
}
