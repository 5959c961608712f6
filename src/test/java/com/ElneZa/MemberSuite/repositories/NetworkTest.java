/*
 * Robolectric tests that send Retrofit requests from ResourceLibRepository, TokenRepository and
 * SessionRepository to the StubServer and check what the server receives and returns. The setup
 * adds two categories, one subcategory and three resources, one of them personal to member 1001,
 * with titles chosen so that their sort order is easy to predict. signIn fetches a token and waits
 * until either callback has fired. Calls made before it are answered with 401, which the replay
 * tests use to resend a pending request. Replies keeps every response a callback receives, so a
 * test can wait for the first answer and then for the one after a resend.
 */
package com.ElneZa.MemberSuite.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ElneZa.MemberSuite.AppSharedPref;
import com.ElneZa.MemberSuite.MemberSuiteApp;
import com.ElneZa.MemberSuite.TestSupport;
import com.ElneZa.MemberSuite.bean.ErrorInfo;
import com.ElneZa.MemberSuite.bean.reslib.FavoriteBean;
import com.ElneZa.MemberSuite.bean.reslib.ResLibBean;
import com.ElneZa.MemberSuite.bean.reslib.ResLibCategoryBean;
import com.ElneZa.MemberSuite.bean.reslib.ResLibData;
import com.ElneZa.MemberSuite.bean.reslib.ResLibReqDataBean;
import com.ElneZa.MemberSuite.bean.reslib.ResLibSettingsBean;
import com.ElneZa.MemberSuite.bean.reslib.ResSubCatData;
import com.ElneZa.MemberSuite.bean.reslib.RetrofitCallObject;
import com.ElneZa.MemberSuite.bean.reslib.SingleResLibBean;
import com.ElneZa.MemberSuite.bean.session.SessionDetailReqBean;
import com.ElneZa.MemberSuite.bean.session.SessionDetailResBean;
import com.ElneZa.MemberSuite.stubs.StubServer;
import com.ElneZa.MemberSuite.utility.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends TestSupport {

    /** Keeps every response its call gets. */
    static class Replies<T> implements Callback<T> {
        /**
         * Responses are kept in arrival order; a resent call adds a second entry to the same list.
         */
        final List<Response<T>> responses = new ArrayList<>();

        public void onResponse(Call<T> call, Response<T> response) {
            responses.add(response);
        }

        /**
         * Failures are never added to responses; a transport failure is raised as an
         * AssertionError that carries the cause.
         */
        public void onFailure(Call<T> call, Throwable t) {
            throw new AssertionError(t);
        }

        /**
         * Waits until at least count responses arrived and returns the count-th, so await(2)
         * returns the answer to a resent request. A missing response ends in waitFor's timeout
         * error.
         */
        Response<T> await(int count) throws Exception {
            waitFor(() -> responses.size() >= count);
            return responses.get(count - 1);
        }
    }

    /**
     * Holds whichever callback fires; after an error, token stays null.
     */
    static class Tokens implements TokenRepository.TokenListener {
        String token;
        ErrorInfo error;

        public void onTokenReceived(String token) {
            this.token = token;
        }

        public void onTokenError(ErrorInfo errorInfo) {
            error = errorInfo;
        }
    }

    /**
     * JUnit creates a new test instance for each test, so each test also gets a new repository.
     */
    private final ResourceLibRepository repository = new ResourceLibRepository();

    @Before
    public void library() {
        // Only c1 has an image path, which the categories test reads back as the thumbnail path.
        server.addCategory("c1", "Guides", "files/c1.png");
        server.addSubCategory("c1", "s1", "Basics");
        server.addCategory("c2", "Reports", null);
        server.addResource("r1", "Beta guide", "beta.pdf", "c1", "s1");
        // The personal resource belongs to member 1001, so only it is returned when the request
        // asks for the member's own resources.
        server.addResource("r2", "Alpha guide", "alpha.pdf", "c1").addProperty("personalResourceUserId", "1001");
        server.addResource("r3", "Gamma report", "gamma.pdf", "c2");
    }

    /**
     * Returns null when the sign-in ends in an error, since only onTokenReceived sets the token.
     */
    private String signIn() throws Exception {
        Tokens tokens = new Tokens();
        new TokenRepository().retrieveToken(MemberSuiteApp.getAppContext(), tokens);
        waitFor(() -> tokens.token != null || tokens.error != null);
        return tokens.token;
    }

    /**
     * Sends one listing request and returns the ids of the first response body, in the order the
     * server sent them.
     */
    private List<String> ids(ResLibReqDataBean request) throws Exception {
        Replies<ResLibBean> replies = new Replies<>();
        repository.retrieveResourcesData(request, replies);
        List<String> ids = new ArrayList<>();
        for (ResLibData data : replies.await(1).body().getData()) {
            ids.add(data.getId());
        }
        return ids;
    }

    /**
     * Page 1 with a limit of 10 covers all three resources.
     */
    private static ResLibReqDataBean request() {
        ResLibReqDataBean request = new ResLibReqDataBean();
        request.setPage(1);
        request.setLimit(10);
        return request;
    }

    @Test
    public void retrieveTokenStoresTheTokenTheApiIssued() throws Exception {
        // The token must also be stored in the preferences, and the settings call made with it
        // returns the server's API URL as base path.
        String token = signIn();
        assertNotNull(token);
        assertEquals(token, AppSharedPref.getResLibToken());
        Replies<ResLibSettingsBean> settings = new Replies<>();
        repository.retrieveSettings(settings);
        assertEquals(server.apiUrl(), settings.await(1).body().getBasePath());
    }

    @Test
    public void retrieveTokenReportsTheWebServiceError() throws Exception {
        // Member 9999 is unknown to the server, which answers with error code 21. The assertions
        // require that no token is stored.
        AppSharedPref.putString(AppSharedPref.USER_ID, "9999");
        Tokens tokens = new Tokens();
        new TokenRepository().retrieveToken(MemberSuiteApp.getAppContext(), tokens);
        waitFor(() -> tokens.error != null);
        assertEquals("21", tokens.error.getERROR_CODE());
        assertEquals("Please sign in again.", tokens.error.getERROR_MESSAGE());
        assertNull(tokens.token);
        assertNull(AppSharedPref.getResLibToken());
    }

    @Test
    public void retrieveTokenReportsARefusedOrUnreachableSignIn() throws Exception {
        // This server is stopped right after its URLs are read, so they point at an address where
        // nothing is served.
        StubServer gone = new StubServer();
        String[][] apiAndWsUrls = {
                {server.apiUrl() + "moved/", server.wsUrl()}, // the API refuses the credentials
                {gone.apiUrl(), server.wsUrl()},              // the API cannot be reached
                {server.apiUrl(), gone.wsUrl()}};             // the web service cannot be reached
        gone.stop();
        // Each URL pair must end in onTokenError with no token, whether the API refuses the
        // credentials or either endpoint cannot be reached.
        for (String[] urls : apiAndWsUrls) {
            Constants.APIUrl = urls[0];
            Constants.WSUrl = urls[1];
            Tokens tokens = new Tokens();
            new TokenRepository().retrieveToken(MemberSuiteApp.getAppContext(), tokens);
            waitFor(() -> tokens.error != null);
            assertNull(tokens.token);
        }
    }

    @Test
    public void categoriesAndSubCategories() throws Exception {
        signIn();
        Replies<ResLibCategoryBean> categories = new Replies<>();
        repository.retrieveMainCategories(categories);
        assertEquals("Guides", categories.await(1).body().getData().get(0).getCategoryName());
        assertEquals("files/c1.png", categories.await(1).body().getData().get(0).getCategoryImageObj().getThumbnailPath());
        Replies<List<ResSubCatData>> subCategories = new Replies<>();
        repository.retrieveSubCategories("c1", subCategories);
        assertEquals("Basics", subCategories.await(1).body().get(0).getSubCategoryName());
    }

    @Test
    public void everyRequestValueReachesTheServer() throws Exception {
        signIn();
        // With no filters the resources come back by title: Alpha (r2), Beta (r1), Gamma (r3). The
        // category c1 narrows this to r2 and r1, and the subcategory s1 to r1.
        assertEquals(List.of("r2", "r1", "r3"), ids(request()));
        ResLibReqDataBean request = request();
        request.setCategoryId("c1");
        assertEquals(List.of("r2", "r1"), ids(request));
        request.setSubCategoryId("s1");
        assertEquals(List.of("r1"), ids(request));
        request = request();
        // Searching "guide" with descending title order gives Beta (r1) and then Alpha (r2).
        request.setSearchText("guide");
        request.setSortBy("resourceTitle");
        request.setAscDesc("desc");
        assertEquals(List.of("r1", "r2"), ids(request));
        request = request();
        // With pages of two, page 2 holds only the third resource, r3.
        request.setPage(2);
        request.setLimit(2);
        assertEquals(List.of("r3"), ids(request));
        request = request();
        request.setMyResource(true);
        assertEquals(List.of("r2"), ids(request));
    }

    @Test
    public void favoriteChangesWhatLaterCallsReturn() throws Exception {
        signIn();
        // Marking r3 as favourite on the server must show in the single-resource call and in a
        // listing filtered to favourites.
        FavoriteBean favorite = new FavoriteBean();
        favorite.setResourceId("r3");
        favorite.setFavorite(true);
        Replies<Void> update = new Replies<>();
        repository.updateFavorite(favorite, update);
        assertEquals(200, update.await(1).code());
        Replies<SingleResLibBean> single = new Replies<>();
        repository.getResourceDataForId("r3", single);
        assertTrue(single.await(1).body().getData().isResourceFavorite());
        ResLibReqDataBean request = request();
        request.setFavorite(true);
        assertEquals(List.of("r3"), ids(request));
    }

    @Test
    public void unknownTokenGets401AndThePendingRequestIsSentAgainWithTheNewToken() throws Exception {
        // No sign-in has happened yet, so the first answer is 401. The returned pending call is
        // resent after sign-in, and its answer arrives as the second response.
        Replies<SingleResLibBean> single = new Replies<>();
        RetrofitCallObject pending = repository.getResourceDataForId("r1", single);
        assertEquals(401, single.await(1).code());
        signIn();
        repository.executePendingReq(pending);
        assertEquals("Beta guide", single.await(2).body().getData().getResourceTitle());
    }

    @Test
    public void sessionDetailAndItsReplay() throws Exception {
        // The session call is also answered with 401 until sign-in, and SessionRepository resends
        // it the same way.
        server.addSession("S7", "Opening keynote");
        SessionDetailReqBean request = new SessionDetailReqBean();
        request.setSessionId("S7");
        Replies<SessionDetailResBean> replies = new Replies<>();
        SessionRepository sessions = new SessionRepository();
        RetrofitCallObject pending = sessions.getSessionDetail(request, replies);
        assertEquals(401, replies.await(1).code());
        signIn();
        sessions.executePendingReq(pending);
        assertEquals("Opening keynote", replies.await(2).body().getSessionTitle());
    }
}
