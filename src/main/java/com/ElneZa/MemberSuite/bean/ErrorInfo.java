/*
 * Error code and message read from a web service reply by ErrorCodeParser.
 */
package com.ElneZa.MemberSuite.bean;

public class ErrorInfo {

    private String ERROR_CODE;
    private String ERROR_MESSAGE;

    public String getERROR_CODE() {
        return ERROR_CODE;
    }

    public String getERROR_MESSAGE() {
        return ERROR_MESSAGE;
    }
}
