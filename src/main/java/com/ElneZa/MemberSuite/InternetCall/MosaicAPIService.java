/*
 * Retrofit interface for the app's REST endpoints: login profile, session detail, and the resource
 * library's settings, categories, subcategories, resource lists, single resources and favorite
 * updates. Each method returns a Call for the caller to execute or enqueue. No path starts with a
 * slash, so Retrofit resolves each one against the base URL's path.
 */
package com.ElneZa.MemberSuite.InternetCall;

import com.ElneZa.MemberSuite.bean.reslib.FavoriteBean;
import com.ElneZa.MemberSuite.bean.reslib.LoginProfileReqBean;
import com.ElneZa.MemberSuite.bean.reslib.LoginProfileResBean;
import com.ElneZa.MemberSuite.bean.reslib.ResLibBean;
import com.ElneZa.MemberSuite.bean.reslib.ResLibCategoryBean;
import com.ElneZa.MemberSuite.bean.reslib.ResLibSettingsBean;
import com.ElneZa.MemberSuite.bean.reslib.ResSubCatData;
import com.ElneZa.MemberSuite.bean.reslib.SingleResLibBean;
import com.ElneZa.MemberSuite.bean.session.SessionDetailReqBean;
import com.ElneZa.MemberSuite.bean.session.SessionDetailResBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The REST API. Every call but the login profile sends the library token in the Authorization
 * header; a token the server did not issue is answered with 401.
 */
public interface MosaicAPIService {

    /**
     * Its seven constants match in number the endpoints other than the login profile.
     */
    enum CALL_TYPE {SESSION_DETAIL, SETTINGS, MAIN_CAT, SUB_CAT, RESOURCES, SINGLE_RESOURCE, FAV_STATUS}

    @POST("api/session/detail")
    Call<SessionDetailResBean> getSessionDetails(@Header("Authorization") String token, @Body SessionDetailReqBean body);

    /**
     * The only call that sends no Authorization header.
     */
    @POST("api/auth/loginprofile")
    Call<LoginProfileResBean> getLoginProfile(@Body LoginProfileReqBean body);

    @GET("api/reslib/settings")
    Call<ResLibSettingsBean> getResSettings(@Header("Authorization") String token);

    @GET("api/reslib/categories")
    Call<ResLibCategoryBean> getResCategories(@Header("Authorization") String token);

    /**
     * The reply body is read as a list of subcategories, not a wrapper bean; a null catId makes
     * Retrofit throw when the request is built.
     */
    @GET("api/reslib/categories/{catId}/subcategories")
    Call<List<ResSubCatData>> getResSubCategories(@Header("Authorization") String token, @Path("catId") String catId);

    /**
     * Filters and pages the resource list; Retrofit leaves out any String query passed as null,
     * while page, limit, favorite and myResource are primitives and are always sent.
     */
    @GET("api/reslib/resources")
    Call<ResLibBean> getCategoryResourcesData(@Header("Authorization") String token,
                                              @Query("categoryId") String categoryId,
                                              @Query("subCategoryId") String subCategoryId,
                                              @Query("search") String searchText,
                                              @Query("ascDesc") String ascDesc,
                                              @Query("sortBy") String sortBy,
                                              @Query("page") int page,
                                              @Query("limit") int limit,
                                              @Query("favorite") boolean favorite,
                                              @Query("myResource") boolean myResource);

    @GET("api/reslib/resources/{resId}")
    Call<SingleResLibBean> getResourceDataForId(@Header("Authorization") String token, @Path("resId") String resId);

    /**
     * With Void the reply body is not read, so success is judged only from the response status.
     */
    @POST("api/reslib/favorite")
    Call<Void> updateFavoriteStatus(@Header("Authorization") String token, @Body FavoriteBean body);
}
