package com.ElneZa.MemberSuite.bean.reslib;

/**
 * Content of a resource row in the folder tree.
 */
public class ResFileType {

    public ResLibData resLib;

    public ResFileType(ResLibData resLib) {
        this.resLib = resLib;
    }
}
