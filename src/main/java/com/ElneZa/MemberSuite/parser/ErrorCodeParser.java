/*
 * Turns a web service reply into an ErrorInfo with Gson, catching parse errors.
 */
package com.ElneZa.MemberSuite.parser;

import com.ElneZa.MemberSuite.bean.ErrorInfo;
import com.google.gson.Gson;

/**
 * Reads ERROR_CODE and ERROR_MESSAGE from a web service reply.
 */
public class ErrorCodeParser {

    private final String response;

    public ErrorCodeParser(String response) {
        this.response = response;
    }

    public ErrorInfo GetErrorInfo() {
        try {
            return new Gson().fromJson(response, ErrorInfo.class);
        } catch (RuntimeException e) {
            return new ErrorInfo();
        }
    }
}
