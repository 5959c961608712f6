package com.ElneZa.MemberSuite.InternetCall;

import java.util.LinkedHashMap;

/**
 * One web service request: its URL, parameters and the RunnableResponse that gets the reply.
 */
public class WSRequest {

    String Url;
    String Tag;
    RunnableResponse Responce;
    int Method;
    boolean UploadJson;
    LinkedHashMap<String, String> Parameters = new LinkedHashMap<>();

    public WSRequest(String url, String tag, RunnableResponse responce, int method) {
        Url = url;
        Tag = tag;
        Responce = responce;
        Method = method;
    }

    public void AddParameters(String name, String value) {
        Parameters.put(name, value);
    }

    /**
     * When set, the "request body" parameter is sent as the JSON body; otherwise the parameters are
     * sent form-encoded.
     */
    public void SetUploadJsonResponce(boolean uploadJson) {
        UploadJson = uploadJson;
    }
}
