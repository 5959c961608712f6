/*
 * Stores what is needed to send one API request again. The call type says which call to repeat and
 * which argument fields apply, and the callback receives the repeated reply. The list screen keeps
 * the object returned by each repository call and hands it to executePendingReq once a new token
 * arrives.
 */
package com.ElneZa.MemberSuite.bean.reslib;

import com.ElneZa.MemberSuite.InternetCall.MosaicAPIService;
import com.ElneZa.MemberSuite.bean.session.SessionDetailReqBean;

import retrofit2.Callback;

/**
 * A request kept so that it can be sent again after a token refresh: its call type, its callback and
 * the arguments that call type needs.
 */
public class RetrofitCallObject {

    private MosaicAPIService.CALL_TYPE callType;
    /**
     * A raw Callback so that one field can hold callbacks for any reply type; the generic type of
     * the reply is not checked when the request is sent again.
     */
    private Callback callback;
    private String catId;
    /**
     * The resources query, kept so that a repeated list request asks for the same page and limit.
     */
    private ResLibReqDataBean resLibReqDataBean;
    private String resId;
    private FavoriteBean favoriteBean;
    private SessionDetailReqBean sessionDetailReqBean;

    public MosaicAPIService.CALL_TYPE getCallType() {
        return callType;
    }

    public void setCallType(MosaicAPIService.CALL_TYPE callType) {
        this.callType = callType;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public ResLibReqDataBean getResLibReqDataBean() {
        return resLibReqDataBean;
    }

    public void setResLibReqDataBean(ResLibReqDataBean resLibReqDataBean) {
        this.resLibReqDataBean = resLibReqDataBean;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public FavoriteBean getFavoriteBean() {
        return favoriteBean;
    }

    public void setFavoriteBean(FavoriteBean favoriteBean) {
        this.favoriteBean = favoriteBean;
    }

    public SessionDetailReqBean getSessionDetailReqBean() {
        return sessionDetailReqBean;
    }

    public void setSessionDetailReqBean(SessionDetailReqBean sessionDetailReqBean) {
        this.sessionDetailReqBean = sessionDetailReqBean;
    }
}
