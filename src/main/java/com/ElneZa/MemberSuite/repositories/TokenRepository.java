/*
 * Gets a fresh resource library token in two asynchronous steps and reports the outcome through a
 * TokenListener. retrieveToken first posts to the web service's GetUserAuthentication endpoint.
 * The response handler parses the returned login details and passes them to getNewToken. That
 * method sends them to the REST API, stores the token in shared preferences and hands it to the
 * listener. The listener is kept in a field that both steps read, so a second retrieveToken call
 * before the first completes sends both results to the newer listener.
 */
package com.ElneZa.MemberSuite.repositories;

import android.content.Context;

import com.ElneZa.MemberSuite.AppSharedPref;
import com.ElneZa.MemberSuite.InternetCall.MosaicAPIService;
import com.ElneZa.MemberSuite.InternetCall.RunnableResponse;
import com.ElneZa.MemberSuite.InternetCall.WSRequest;
import com.ElneZa.MemberSuite.InternetCall.WSResponce;
import com.ElneZa.MemberSuite.bean.ErrorInfo;
import com.ElneZa.MemberSuite.bean.SSOAuthDetail;
import com.ElneZa.MemberSuite.bean.reslib.LoginProfileReqBean;
import com.ElneZa.MemberSuite.bean.reslib.LoginProfileResBean;
import com.ElneZa.MemberSuite.parser.ErrorCodeParser;
import com.ElneZa.MemberSuite.parser.SSOAuthDetailParser;
import com.ElneZa.MemberSuite.utility.AndroidLog;
import com.ElneZa.MemberSuite.utility.CommonFunctions;
import com.ElneZa.MemberSuite.utility.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TokenRepository {

    private final String TAG = TokenRepository.class.getSimpleName();

    /**
     * Set by retrieveToken and read by both response handlers; it is not reset after a result is
     * delivered.
     */
    private TokenListener tokenListener;

    /**
     * Returns at once. The result arrives later in authenticationResponse, with no progress dialog
     * shown.
     */
    public void retrieveToken(Context context,TokenListener listener)
    {
        // Stored before the request starts so the handlers never see a listener from an earlier
        // call when this one answers.
        tokenListener = listener;

        // authenticationResponse is passed as the handler and runs once WSResponce has filled in
        // its Response string.
        WSRequest mWsRequest = new WSRequest(Constants.WSUrl + "/GetUserAuthentication","",
                authenticationResponse, WSResponce.METHOD_POST);
        WSResponce mWebServiceResponce = new WSResponce(context);
        String requestBody = CommonFunctions.getRequestBody("","","");
        mWsRequest.AddParameters("request body",requestBody);
        mWsRequest.SetUploadJsonResponce(true);
        mWebServiceResponce.AddRequest(mWsRequest);
        mWebServiceResponce.showProgressDialog(false);
        mWebServiceResponce.Start();
    }

    private RunnableResponse authenticationResponse = new RunnableResponse() {
        public void run() {
            // An empty response, as when the web service cannot be reached, is reported as an
            // error with no code.
            if(CommonFunctions.HasValue(Response)) {
                ErrorCodeParser mErrorCodeParser = new ErrorCodeParser(Response);
                ErrorInfo mErrorInfo = mErrorCodeParser.GetErrorInfo();

                // A response containing the text ERROR_MESSAGE goes to the listener with the
                // ErrorInfo parsed from it. Anything else is read as login details.
                if (!Response.contains("ERROR_MESSAGE")) {
                    SSOAuthDetailParser mSSOAuthDetailParser = new SSOAuthDetailParser(Response);
                    SSOAuthDetail mSSOAuthDetail = mSSOAuthDetailParser.getSSOAuthDetails();

                    if(mSSOAuthDetail != null) {
                        // The user name and password arrive Base64-encoded and are decoded before
                        // being sent as the login request.
                        String webLogin = CommonFunctions.convertBase64ToString(mSSOAuthDetail.getLOGGED_IN_USER_NAME());
                        String password = CommonFunctions.convertBase64ToString(mSSOAuthDetail.getLOGGED_IN_USER_PASSWORD());

                        LoginProfileReqBean loginProfileReqBean = new LoginProfileReqBean();
                        loginProfileReqBean.setDomainName("portal.service.example");
                        loginProfileReqBean.setWebLogin(webLogin);
                        loginProfileReqBean.setPassword(password);

                        // Starts the second request; its result reaches the listener from the
                        // Retrofit callback, not from here.
                        getNewToken(loginProfileReqBean);
                    }
                } else{
                    tokenListener.onTokenError(mErrorInfo);
                }

            } else {
                tokenListener.onTokenError(new ErrorInfo());
            }
        }
    };

    /**
     * Unlike the repository request methods, this call is not wrapped in a RetrofitCallObject, so
     * it cannot be replayed through executePendingReq.
     */
    private void getNewToken(LoginProfileReqBean loginProfileReqBean)
    {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.APIUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MosaicAPIService resLibApiService = retrofit.create(MosaicAPIService.class);
        Call<LoginProfileResBean> call = resLibApiService.getLoginProfile(loginProfileReqBean);
        call.enqueue(new Callback<LoginProfileResBean>() {
            @Override
            public void onResponse(Call<LoginProfileResBean> call, Response<LoginProfileResBean> response) {
                // Retrofit gives a null body for unsuccessful responses, so only a successful one
                // stores a token. It is stored before the listener runs. Any other answer is
                // reported as an error with no code.
                if (response != null && response.body() != null){
                    String token = response.body().getToken();
                    AndroidLog.e(TAG,"New Token received");
                    // Saved under RES_LIB_TOKEN, which AppSharedPref.getResLibToken is expected to
                    // return to the request methods in the other repositories.
                    AppSharedPref.putString("RES_LIB_TOKEN",token);
                    tokenListener.onTokenReceived(token);
                } else {
                    tokenListener.onTokenError(new ErrorInfo());
                }
            }

            @Override
            public void onFailure(Call<LoginProfileResBean> call, Throwable t) {
                // Network or conversion failures carry no error code either; the Throwable is not
                // passed on.
                tokenListener.onTokenError(new ErrorInfo());
            }
        });
    }


    /**
     * Exactly one of the two methods is called per successful hand-off of the listener's request,
     * on whichever thread delivers the response.
     */
    public interface TokenListener
    {
        public void onTokenReceived(String token);
        public void onTokenError(ErrorInfo errorInfo);
    }

}
