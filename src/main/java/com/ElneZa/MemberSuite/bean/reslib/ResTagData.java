/*
 * A tag name; it is Serializable so that ResLibData can serialize its tag list.
 */
package com.ElneZa.MemberSuite.bean.reslib;

import java.io.Serializable;

public class ResTagData implements Serializable {

    private String tagName;

    public String getTagName() {
        return tagName;
    }
}
