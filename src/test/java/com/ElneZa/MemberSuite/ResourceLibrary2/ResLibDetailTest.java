/*
 * Robolectric tests of the resource detail screen, opened from the library list after each test
 * adds its resources to the test server. They cover what the screen shows and records, and how
 * security level and purchase gate opening a file. They also cover favouriting with a token
 * refresh, downloading and viewing PDFs, and opening existing files, links and images. The last
 * tests check the no-network message and how token errors are shown. Most server work is
 * asynchronous, so state is polled with waitFor rather than read at once.
 */
package com.ElneZa.MemberSuite.ResourceLibrary2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ElneZa.MemberSuite.AppSharedPref;
import com.ElneZa.MemberSuite.Databases.AnalyticsDB;
import com.ElneZa.MemberSuite.Home;
import com.ElneZa.MemberSuite.InternetCall.DownloadTask;
import com.ElneZa.MemberSuite.Login.LoginActivity;
import com.ElneZa.MemberSuite.MemberSuiteApp;
import com.ElneZa.MemberSuite.R;
import com.ElneZa.MemberSuite.ResourceLibrary.PdfViewerActivity;
import com.ElneZa.MemberSuite.TestSupport;
import com.ElneZa.MemberSuite.bean.reslib.ResLibData;
import com.ElneZa.MemberSuite.repositories.ResourceLibRepository;
import com.ElneZa.MemberSuite.utility.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResLibDetailTest extends TestSupport {

    /**
     * Set by open and used by the helpers, so open must run before click, text or localFile.
     */
    private Home home;

    /** Opens the detail screen of the library's only resource from its list row. */
    private ResLibDetailFragment open() throws Exception {
        home = Robolectric.buildActivity(Home.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_resources);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The row's download icon is what opens the detail screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_download).performClick();
        // The detail fragment is swapped in asynchronously, so the test waits both for it to
        // appear and for it to be resumed.
        waitFor(() -> detail() != null && detail().isResumed());
        return detail();
    }

    private ResLibDetailFragment detail() {
        // Whatever fragment fills the container; null when it is another screen.
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.container);
        return shown instanceof ResLibDetailFragment ? (ResLibDetailFragment) shown : null;
    }

    private void click(int id) {
        home.findViewById(id).performClick();
    }

    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert has been shown yet.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private static String text(Home home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private File localFile(JsonObject resource) {
        // Joins the stored base path and the resource's resourcePath, which is also where a
        // download writes the file.
        return new ResourceLibRepository().getResourceFile(home, AppSharedPref.getResLibBasePath() + resource.get("resourcePath").getAsString());
    }

    @Test
    public void showsTheResourceAndRecordsTheClick() throws Exception {
        JsonObject resource = server.addResource("r1", "Annual Report", "report.pdf");
        // A description and two tags are added so the detail text and the tag box can be checked.
        resource.addProperty("resourceDetail", "Figures for the year.");
        JsonArray tags = new JsonArray();
        for (String name : new String[]{"finance", "2024"}) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tagName", name);
            tags.add(tag);
        }
        resource.add("tagList", tags);
        open();
        assertEquals("Annual Report", text(home, R.id.txt_title));
        assertEquals("Figures for the year.", text(home, R.id.txt_details));
        // The release date is shown in the library's short form.
        assertEquals("Mar 05, 2024", text(home, R.id.txt_date));
        // With no author given, the author line is hidden.
        assertEquals(ViewGroup.GONE, home.findViewById(R.id.txt_author).getVisibility());
        assertEquals("report.pdf", text(home, R.id.txt_file_name));
        // The icon comes from the ".pdf" extension of the file name.
        assertEquals(R.drawable.ic_file_pdf, shadowOf(((ImageView) home.findViewById(R.id.img_file)).getDrawable()).getCreatedFromResId());
        // One child view per tag.
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.tagViewBox)).getChildCount());
        assertEquals(ViewGroup.GONE, home.findViewById(R.id.img_lock).getVisibility());
        // An unrestricted resource shows neither the lock nor the purchase button.
        assertEquals(ViewGroup.GONE, home.findViewById(R.id.btnPurchaseStatus).getVisibility());

        // Opening the detail screen records exactly one analytics row.
        Cursor row = new AnalyticsDB(home).getReadableDatabase().rawQuery("SELECT MENU_ID, ACTION, ITEM_ID, ITEM_TITLE, CREATED_DATE FROM ANALYTICS", null);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        // The row holds the library menu, the CLICK action, and the resource's ID and title.
        assertEquals(List.of(Home.MENU_RESOURCE_LIBRARY, "CLICK", "r1", "Annual Report"),
                List.of(row.getString(0), row.getString(1), row.getString(2), row.getString(3)));
        // The created date has the server date form, yyyy-MM-ddTHH:mm:ss, with no time zone.
        assertTrue(row.getString(4).matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void aMemberOnlyResourceIsLockedBelowLevelSeven() throws Exception {
        // Level 5 is below the seven that a member-only resource needs.
        AppSharedPref.putString(AppSharedPref.USER_SECURITY, "5");
        server.addResource("r1", "Handbook", "handbook.pdf").addProperty("resourceSecurity", "member");
        open();
        // A locked resource shows the lock and hides both download and favourite.
        assertEquals(ViewGroup.VISIBLE, home.findViewById(R.id.img_lock).getVisibility());
        assertEquals(ViewGroup.GONE, home.findViewById(R.id.img_download).getVisibility());
        assertEquals(ViewGroup.GONE, home.findViewById(R.id.img_favorite).getVisibility());
    }

    @Test
    public void favouriteGoesToTheServerAndA401FetchesATokenAndSendsItAgain() throws Exception {
        server.addResource("r1", "Annual Report", "report.pdf");
        // A downloaded row for r1 is stored first, so the favourite flag can be checked in the
        // local store as well.
        ResLibData downloaded = new ResLibData();
        downloaded.setId("r1");
        new ResourceLibRepository().insertResourceDownloaded(MemberSuiteApp.getAppContext(), downloaded);
        // The insert completes asynchronously, so the row count is polled.
        waitFor(() -> downloadedRows().size() == 1);
        open();
        click(R.id.img_favorite);
        // The flag changes on the screen's shared detail object and in the stored downloaded row.
        waitFor(() -> ResourceLibFragment2.resLibDataDetail.isResourceFavorite());
        waitFor(() -> downloadedRows().get(0).isResourceFavorite());
        assertEquals(R.drawable.ic_star_2, shadowOf(((ImageView) home.findViewById(R.id.img_favorite)).getDrawable()).getCreatedFromResId());

        // From here the server rejects the held token with 401, so the next call must fetch a new
        // token and send the request again.
        server.revokeTokens();
        click(R.id.img_favorite);
        // After the refresh the second click succeeds and turns the favourite off again.
        waitFor(() -> !ResourceLibFragment2.resLibDataDetail.isResourceFavorite());
        assertEquals(R.drawable.ic_favorite, shadowOf(((ImageView) home.findViewById(R.id.img_favorite)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void gatingByLevelPurchaseDownloadInProgressAndSignIn() throws Exception {
        JsonObject resource = server.addResource("r1", "Handbook", "handbook.pdf");
        resource.addProperty("resourceSecurity", "member");
        resource.addProperty("amsResourceUrl", "https://shop.example/buy");
        resource.addProperty("amsResourceId", "AMS-1");
        AppSharedPref.putString(AppSharedPref.USER_SECURITY, "5");
        ResLibDetailFragment detail = open();
        // At level 5 a member-only resource is refused before anything else is checked.
        click(R.id.txt_file_name);
        assertEquals("This resource is for members only.", alert());

        // At level 7 the level check passes, and the AMS purchase fields make purchase the next
        // gate.
        AppSharedPref.putString(AppSharedPref.USER_SECURITY, "7");
        click(R.id.txt_file_name);
        assertEquals("This resource must be purchased before it can be opened.", alert());

        // bought elsewhere: 7010 fetches the resource again, through a token refresh
        server.markPurchased("1001", "r1");
        server.revokeTokens();
        detail.onActivityResult(7010, 0, null);
        // The purchase flag is the string "true", not a boolean.
        waitFor(() -> "true".equals(ResourceLibFragment2.resLibDataDetail.getAmsResourcePurchased()));
        // Any entry under the resource ID in DownloadingFiles makes the screen refuse a second
        // download.
        Constants.DownloadingFiles.put("r1", new DownloadTask(home, new File("x"), 0L, 1));
        click(R.id.txt_file_name);
        assertEquals("This file is already downloading.", alert());

        // With the user ID cleared, the download icon leads to sign-in instead of a file.
        AppSharedPref.putString(AppSharedPref.USER_ID, "");
        click(R.id.img_download);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Downloads report.pdf with these contents from the detail screen of the resource r1 and returns the viewer it starts. */
    private Intent downloadPdf(String contents) throws Exception {
        // The server returns these bytes at the resource's file path.
        server.putFile("files/r1/report.pdf", contents.getBytes());
        open();
        click(R.id.img_download);
        // The ID is registered as downloading as soon as the click returns, before the download
        // has finished.
        assertTrue(Constants.DownloadingFiles.containsKey("r1"));
        // The viewer starts only after the download has finished.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void downloadStoresTheRowTintsTheIconAndOpensThePdf() throws Exception {
        // A minimal PDF whose page tree lists two pages.
        String twoPages = "%PDF-1.4\n1 0 obj << /Type /Pages /Kids [2 0 R 3 0 R] /Count 2 >> endobj\n"
                + "2 0 obj << /Type /Page /Parent 1 0 R >> endobj\n3 0 obj << /Type/Page /Parent 1 0 R >> endobj\n%%EOF";
        JsonObject resource = server.addResource("r1", "Annual Report", "report.pdf");
        Intent pdf = downloadPdf(twoPages);
        assertEquals(PdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("Annual Report", pdf.getStringExtra("header"));
        // The file reaches the viewer through a content URI, not a file path.
        assertEquals("content", ((Uri) pdf.getParcelableExtra("uri")).getScheme());
        // The stored file matches what the server sent, byte for byte.
        assertArrayEquals(twoPages.getBytes(), Files.readAllBytes(localFile(resource).toPath()));
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, pdf).setup().get();
        assertEquals("Annual Report", viewer.getTitle().toString());
        // The viewer builds one child view per page, so two here.
        assertEquals(2, ((ViewGroup) viewer.findViewById(R.id.ll_pages)).getChildCount());
        // A finished download leaves the download icon tinted.
        assertTrue(((ImageView) home.findViewById(R.id.img_download)).getDrawable().getColorFilter() != null);
        // Completion removes the entry from DownloadingFiles.
        assertTrue(Constants.DownloadingFiles.isEmpty());
        List<String> ids = new ArrayList<>();
        // Each poll pauses 100 ms before checking; ids is not cleared between polls, so IDs can
        // repeat, and contains still finds r1.
        waitFor(() -> {
            new ResourceLibRepository().getDownloadedIds(home, ids);
            Thread.sleep(100);
            return ids.contains("r1");
        });
    }

    @Test
    public void aDownloadedFileThatIsNotAPdfIsNotFound() throws Exception {
        server.addResource("r1", "Annual Report", "report.pdf");
        // Bytes that are not a PDF still download, but the viewer then shows no pages.
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, downloadPdf("<html>moved</html>")).setup().get();
        assertEquals(0, ((ViewGroup) viewer.findViewById(R.id.ll_pages)).getChildCount());
        // The viewer reports such a file with a toast, not an alert.
        assertEquals("File not found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExistingFileOpensInAViewerAppThroughTheFileProvider() throws Exception {
        JsonObject resource = server.addResource("r1", "Minutes", "minutes.docx");
        open();
        // An empty file at the local path is enough for the screen to treat the resource as
        // already downloaded.
        assertTrue(localFile(resource).createNewFile());
        click(R.id.img_download);
        // No download runs; a view intent is started at once.
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The URI carries the app's FileProvider authority, so the viewer app can read the file.
        assertEquals("com.AARC.AARC.provider", view.getData().getAuthority());
    }

    @Test
    public void aLinkOpensInTheWebView() throws Exception {
        // This resource has no file, only an external link.
        server.addResource("r1", "Keynote", null).addProperty("externalResourceLink", "https://video.example/keynote");
        open();
        click(R.id.txt_file_name);
        // The dialog's content holds the WebView as its first child.
        WebView webView = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://video.example/keynote", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aResourceWithNothingToOpenSaysFileNotFound() throws Exception {
        // With resourcePath removed, the resource has nothing to open.
        server.addResource("r1", "Notice", null).remove("resourcePath");
        open();
        click(R.id.img_download);
        assertEquals("File not found.", alert());
    }

    @Test
    public void anImageIsEnlargedWithoutDownloading() throws Exception {
        // A png is treated as an image.
        JsonObject resource = server.addResource("r1", "Photo", "photo.png");
        open();
        click(R.id.img_download);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Photo", shadowOf(dialog).getTitle().toString());
        assertTrue(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
        // Nothing was written to the local path.
        assertFalse(localFile(resource).exists());
    }

    @Test
    public void withoutANetworkTheScreenSaysSo() throws Exception {
        server.addResource("r1", "Annual Report", "report.pdf");
        open();
        // With no active network, the screen's network check fails before any request is made.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.img_favorite);
        assertEquals("No internet connection is available.", alert());
        // Clears the latest alert, so the next message is known to come from the download click.
        ShadowAlertDialog.reset();
        click(R.id.img_download);
        assertEquals("No internet connection is available.", alert());
    }

    @Test
    public void tokenErrorsShowAToastADialogOrSignTheMemberOut() throws Exception {
        server.addResource("r1", "Annual Report", "report.pdf");
        open();
        // Tokens are revoked so each click needs a token refresh, and the server answers that
        // refresh with the error set on the next line.
        server.revokeTokens();
        server.setAuthError("02", "Try again later.");
        click(R.id.img_favorite);
        // Code "02" is shown as a toast.
        waitFor(() -> "Try again later.".equals(ShadowToast.getTextOfLatestToast()));

        server.setAuthError("03", "Service closed.");
        click(R.id.img_favorite);
        // Code "03" is shown in an alert dialog.
        waitFor(() -> "Service closed.".equals(alert()));

        server.setAuthError("21", "Signed out.");
        click(R.id.img_favorite);
        waitFor(() -> "Signed out.".equals(alert()));
        // Code "21" also signs the member out, clearing the user ID and the library token.
        assertEquals("", AppSharedPref.getString(AppSharedPref.USER_ID));
        assertNull(AppSharedPref.getResLibToken());
        // Pressing the alert's button leads to the sign-in screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
