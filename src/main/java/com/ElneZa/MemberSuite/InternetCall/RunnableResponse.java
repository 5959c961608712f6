package com.ElneZa.MemberSuite.InternetCall;

/**
 * Runs on the main thread once a web service request has finished, with the reply text in
 * Response ("" when the request failed).
 */
public abstract class RunnableResponse implements Runnable {

    public String Response = "";
}
