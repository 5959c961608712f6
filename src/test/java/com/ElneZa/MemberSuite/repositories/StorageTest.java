/*
 * Robolectric tests of how ResourceLibRepository stores downloaded resources and names their
 * files, and of the member lookup in UserInfoParser. The resource helper parses a ResLibData from
 * JSON with nested tags and subcategories, so a row that is read back can be compared field by
 * field. Inserts finish asynchronously, so each insert polls the stored ids until the expected row
 * count is reached. downloadedRows from the shared test setup reads full rows and waits for the
 * repository's completion message.
 */
package com.ElneZa.MemberSuite.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ElneZa.MemberSuite.AppSharedPref;
import com.ElneZa.MemberSuite.MemberSuiteApp;
import com.ElneZa.MemberSuite.TestSupport;
import com.ElneZa.MemberSuite.bean.UserInfo;
import com.ElneZa.MemberSuite.bean.reslib.CategoryImageObj;
import com.ElneZa.MemberSuite.bean.reslib.ResLibCatData;
import com.ElneZa.MemberSuite.bean.reslib.ResLibData;
import com.ElneZa.MemberSuite.parser.UserInfoParser;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageTest extends TestSupport {

    private final Context context = MemberSuiteApp.getAppContext();
    private final ResourceLibRepository repository = new ResourceLibRepository();
    /**
     * Used both to build resources and to serialise them for comparison, so the equality check
     * covers every field Gson writes.
     */
    private static final Gson gson = new Gson();

    /**
     * The id also goes into the title and path, e.g. "r1" gives "Guide r1" and "docs/r1.pdf". The
     * category is set after parsing and may be null.
     */
    private static ResLibData resource(String id, ResLibCatData category) {
        ResLibData data = gson.fromJson("{\"id\":\"" + id + "\",\"resourceTitle\":\"Guide " + id + "\",\"fileName\":\"g.pdf\","
                + "\"resourcePath\":\"docs/" + id + ".pdf\",\"resourceFavorite\":true,\"resourcePublished\":true,"
                + "\"amsResourceId\":\"A1\",\"tagList\":[{\"tagName\":\"new\"}],\"subCategoryList\":[{\"id\":\"s1\",\"subCategoryName\":\"Basics\"}]}",
                ResLibData.class);
        data.setCategoryObj(category);
        return data;
    }

    /**
     * The ids are filled asynchronously with no completion signal, so this sleeps 300 ms and
     * returns what has arrived, which may be incomplete. Callers wrap it in waitFor.
     */
    private List<String> downloadedIds() throws Exception {
        List<String> ids = new ArrayList<>();
        repository.getDownloadedIds(context, ids);
        Thread.sleep(300);
        return ids;
    }

    /**
     * rowsAfter is the total number of stored rows expected once this insert has landed.
     */
    private void insert(ResLibData data, int rowsAfter) throws Exception {
        repository.insertResourceDownloaded(context, data);
        waitFor(() -> downloadedIds().size() == rowsAfter);
    }

    @Test
    public void aDownloadedResourceReadsBackAsInserted() throws Exception {
        CategoryImageObj image = new CategoryImageObj();
        image.setId("i1");
        image.setStockImage(true);
        image.setThumbnailPath("thumbs/c1.png");
        ResLibCatData category = new ResLibCatData();
        category.set_id(4);
        category.setId("c1");
        category.setCategoryName("Guides");
        category.setOrder(2);
        category.setCategoryImageObj(image);
        ResLibData withCategory = resource("r1", category);
        insert(withCategory, 1);
        insert(resource("r2", null), 2);

        List<ResLibData> rows = downloadedRows();
        // The database assigns _id, so it is copied from the stored row before comparing; every
        // other field must match the inserted object as it was.
        withCategory.set_id(rows.get(0).get_id());
        assertEquals(gson.toJson(withCategory), gson.toJson(rows.get(0)));
        assertEquals("r2", rows.get(1).getId());
        // A resource stored without a category reads back with a null category.
        assertNull(rows.get(1).getCategoryObj());
    }

    @Test
    public void idsFavouritesAndDeletingSomeRows() throws Exception {
        insert(resource("r1", null), 1);
        insert(resource("r2", null), 2);
        insert(resource("r3", null), 3);
        // The ids come back in insertion order.
        assertEquals(List.of("r1", "r2", "r3"), downloadedIds());

        // Only r2's flag is cleared; r1 must stay a favourite.
        repository.updateFavoriteStatusDB(context, "r2", false);
        waitFor(() -> !downloadedRows().get(1).isResourceFavorite());
        assertTrue(downloadedRows().get(0).isResourceFavorite());

        boolean[] deleted = {false};
        // The handler sets the flag on any message, so the test then checks that only r2 is left.
        repository.deleteResources(context, new Handler(Looper.getMainLooper(), message -> deleted[0] = true), List.of("r1", "r3"));
        waitFor(() -> deleted[0]);
        assertEquals(List.of("r2"), downloadedIds());
    }

    @Test
    public void deleteAllRemovesTheFilesThenTheRows() throws Exception {
        AppSharedPref.putString(AppSharedPref.RES_LIB_BASE_PATH, "https://files.example/");
        ResLibData data = resource("r1", null);
        // The file is named after the last path segment, so docs/r1.pdf under the base path gives
        // r1.pdf. The test expects deleteAll to remove it and then the row.
        File file = repository.getResourceFile(context, "https://files.example/" + data.getResourcePath());
        assertTrue(file.createNewFile());
        insert(data, 1);
        repository.deleteAllDownloadedResources(context);
        waitFor(() -> !file.exists());
        waitFor(() -> downloadedIds().isEmpty());
    }

    @Test
    public void resourceFilesLandInTheDownloadedFilesFolder() {
        File folder = new File(context.getFilesDir(), "MemberSuite/DownloadedFiles");
        // Backslashes and forward slashes both split the path, and only the last segment is kept
        // as the file name.
        File fromBackslashes = repository.getResourceFile(context, "docs\\a\\report.pdf");
        assertEquals(new File(folder, "report.pdf"), fromBackslashes);
        assertEquals(new File(folder, "y.pdf"), repository.getResourceFile(context, "http://h/x/y.pdf"));
        assertEquals(new File(folder, "plain.pdf"), repository.getResourceFile(context, "plain.pdf"));
        // The folder is created by getResourceFile, but the file itself is not.
        assertTrue(folder.isDirectory());
        assertFalse(fromBackslashes.exists());
    }

    @Test
    public void userStoreFindsTheStoredMemberOnly() {
        // A null paid-through date is stored as null, and an id that was never stored gives a null
        // user.
        storeMember("1001", "Jane Doe", null, "Bio");
        UserInfoParser userDB = new UserInfoParser(context);
        UserInfo user = userDB.getUserFromID("1001");
        assertEquals("Jane Doe", user.FULL_NAME);
        assertEquals("Regular", user.MEMBER_TYPE);
        assertNull(user.PAID_THRU);
        assertNull(userDB.getUserFromID("2002"));
        userDB.close();
    }
}
