/*
 * Sends session detail requests to the API with the stored resource library token.
 * getSessionDetail queues the call and returns a RetrofitCallObject recording the request bean and
 * callback. executePendingReq reads that object and sends the same request again.
 */
package com.ElneZa.MemberSuite.repositories;

import com.ElneZa.MemberSuite.AppSharedPref;
import com.ElneZa.MemberSuite.InternetCall.MosaicAPIService;
import com.ElneZa.MemberSuite.bean.reslib.RetrofitCallObject;
import com.ElneZa.MemberSuite.bean.session.SessionDetailReqBean;
import com.ElneZa.MemberSuite.bean.session.SessionDetailResBean;
import com.ElneZa.MemberSuite.utility.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SessionRepository {

    private final String TAG = SessionRepository.class.getSimpleName();


    public void executePendingReq(RetrofitCallObject retrofitCallObject)
    {

        // Read before the switch, so the callback is fetched even for a call type this class does
        // not handle.
        Callback callback = retrofitCallObject.getCallback();
        MosaicAPIService.CALL_TYPE type = retrofitCallObject.getCallType();

        // Only SESSION_DETAIL is handled; any other type does nothing, and a null type throws
        // NullPointerException.
        switch (type)
        {
            case SESSION_DETAIL:
                SessionDetailReqBean sessionDetailReqBean
                        = retrofitCallObject.getSessionDetailReqBean();
                getSessionDetail(sessionDetailReqBean, callback);
                break;
        }
    }

    /**
     * Builds a new Retrofit instance each time and reads the token when called, so a replayed
     * request uses the token stored at replay time. The callback runs later, after enqueue has
     * returned.
     */
    public RetrofitCallObject getSessionDetail(SessionDetailReqBean sessionDetailReqBean,
                                   Callback<SessionDetailResBean> callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.APIUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MosaicAPIService sessionApiService = retrofit.create(MosaicAPIService.class);
        Call<SessionDetailResBean> call = sessionApiService.getSessionDetails(
                AppSharedPref.getResLibToken(), sessionDetailReqBean);
        call.enqueue(callback);

        RetrofitCallObject object = new RetrofitCallObject();
        object.setCallType(MosaicAPIService.CALL_TYPE.SESSION_DETAIL);
        object.setCallback(callback);
        object.setSessionDetailReqBean(sessionDetailReqBean);
        return object;
    }
}
