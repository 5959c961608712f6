/*
 * Robolectric tests of the resource list that the Home activity shows, checking row order,
 * indentation, icons, locks and purchase buttons, and what clicks on a row do. The setup fills the
 * StubServer with one folder holding two resources and three paid top-level resources, records a
 * purchase for member 1001 and stores r1 as downloaded. Each test then starts Home under a chosen
 * USER_SECURITY level and waits until all six rows are bound. The helpers read views out of bound
 * view holders by adapter position: row 0 is the folder, rows 1 and 2 its children, rows 3 to 5
 * the paid resources.
 */
package com.ElneZa.MemberSuite.ResourceLibrary2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ElneZa.MemberSuite.AppSharedPref;
import com.ElneZa.MemberSuite.Home;
import com.ElneZa.MemberSuite.MemberSuiteApp;
import com.ElneZa.MemberSuite.R;
import com.ElneZa.MemberSuite.TestSupport;
import com.ElneZa.MemberSuite.bean.reslib.ResLibData;
import com.ElneZa.MemberSuite.repositories.ResourceLibRepository;
import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A screen tall enough for all six rows.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ResourceListTest extends TestSupport {

    /**
     * Kept so that tests can reach the detail screen and the fragment back stack after a click.
     */
    private Home home;
    /**
     * Reassigned after the back stack is popped, because the assertions then need the list view
     * that is shown at that point.
     */
    private RecyclerView list;

    /**
     * JUnit runs the superclass setup first, so the server and member 1001 already exist here.
     */
    @Before
    public void library() throws Exception {
        server.addCategory("c1", "Guides", null);
        server.addResource("r1", "A guide", "a.pdf", "c1");
        // Limited to "member" security, so at level 5 its row (row 2) shows a lock instead of a
        // download icon, and at level 7 it does not.
        server.addResource("r2", "B members guide", "b.docx", "c1").addProperty("resourceSecurity", "member");
        // No category is given, so the paid resources are top-level rows 3, 4 and 5.
        paid(server.addResource("r3", "C paid", "c.xlsx"));
        paid(server.addResource("r4", "D bought", "d.pptx"));
        // The complimentary flag hides the purchase button at level 7 but not at level 5.
        paid(server.addResource("r5", "E complimentary", "e.zip")).addProperty("complimentaryPaidResource", "true");
        // Member 1001 owns r4, so row 4 reads "Purchased" while r3 reads "Purchase now".
        server.markPurchased("1001", "r4");
        ResLibData downloaded = new ResLibData();
        downloaded.setId("r1");
        // The insert finishes asynchronously, so the setup polls the stored rows until r1 can be
        // read back before any test starts.
        new ResourceLibRepository().insertResourceDownloaded(MemberSuiteApp.getAppContext(), downloaded);
        waitFor(() -> downloadedRows().size() == 1);
    }

    /**
     * Returns the same object so that further calls can be chained, as on r5. For example, r3 gets
     * the id "AMS-r3".
     */
    private static JsonObject paid(JsonObject resource) {
        resource.addProperty("amsResourceUrl", "https://shop.example/buy");
        resource.addProperty("amsResourceId", "AMS-" + resource.get("id").getAsString());
        return resource;
    }

    /**
     * The security level is stored before the activity is built, so the first binding of the rows
     * already uses it.
     */
    private void start(String security) throws Exception {
        AppSharedPref.putString(AppSharedPref.USER_SECURITY, security);
        home = Robolectric.buildActivity(Home.class).setup().get();
        list = home.findViewById(R.id.rv_resources);
        // The item count can reach six before the last holder is laid out, so the wait also
        // requires row 5 to be bound; the tall screen qualifier lets all six fit.
        waitFor(() -> list.getAdapter().getItemCount() == 6 && row(5) != null);
    }

    /**
     * Returns null while the position has no bound holder, which lets waitFor conditions keep
     * polling instead of failing.
     */
    private View row(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Robolectric's shadow reports which drawable resource an image was loaded from, so icons can
     * be compared with R.drawable ids.
     */
    private int drawableOf(int position, int id) {
        return shadowOf(((ImageView) row(position).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private MaterialButton button(int position) {
        return row(position).findViewById(R.id.btnPurchaseStatus);
    }

    @Test
    public void foldersRowsIconsAndPurchaseButtons() throws Exception {
        start("5");
        assertEquals("Guides", ((TextView) row(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("A guide", ((TextView) row(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("C paid", ((TextView) row(3).findViewById(R.id.tv_name)).getText().toString());
        // children of a folder are indented, top-level rows are not
        assertEquals(20, ((ViewGroup.MarginLayoutParams) row(1).findViewById(R.id.ll_file).getLayoutParams()).leftMargin);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) row(3).findViewById(R.id.ll_file).getLayoutParams()).leftMargin);
        assertEquals(30, ((ViewGroup.MarginLayoutParams) button(3).getLayoutParams()).leftMargin);

        assertEquals(R.drawable.ic_file_pdf, drawableOf(1, R.id.img_file));
        assertEquals(R.drawable.ic_file_other, drawableOf(5, R.id.img_file));
        // Only r1 is stored as downloaded, so only its download icon carries a colour filter.
        assertTrue(((ImageView) row(1).findViewById(R.id.img_download)).getDrawable().getColorFilter() != null);
        assertNull(((ImageView) row(3).findViewById(R.id.img_download)).getDrawable().getColorFilter());
        assertEquals(R.drawable.ic_favorite, drawableOf(1, R.id.img_favorite));

        // At level 5 the member-only r2 is locked and cannot be downloaded, while r1 shows no
        // lock.
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.img_lock).getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.img_download).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.img_lock).getVisibility());

        // The free r1 has no purchase button, and the complimentary r5 still has one at level 5.
        assertEquals(View.GONE, button(1).getVisibility());
        assertEquals("Purchase now", button(3).getText().toString());
        assertEquals("Purchased", button(4).getText().toString());
        assertEquals(View.VISIBLE, button(5).getVisibility());
    }

    @Test
    public void aMemberAtLevelSevenHasNoLockAndNoPurchaseButtonOnComplimentaryResources() throws Exception {
        start("7");
        assertEquals(View.GONE, row(2).findViewById(R.id.img_lock).getVisibility());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.img_download).getVisibility());
        assertEquals(View.GONE, button(5).getVisibility());
        assertEquals(View.VISIBLE, button(3).getVisibility());
    }

    @Test
    public void downloadIconAndPurchaseButtonOpenTheDetailScreen() throws Exception {
        start("5");
        // The detail screen reads the selected resource from the static
        // ResourceLibFragment2.resLibDataDetail, so that field identifies which row was opened.
        row(1).findViewById(R.id.img_download).performClick();
        waitFor(() -> home.findViewById(R.id.txt_title) != null);
        assertEquals("r1", ResourceLibFragment2.resLibDataDetail.getId());
        assertEquals("A guide", ((TextView) home.findViewById(R.id.txt_title)).getText().toString());

        home.getSupportFragmentManager().popBackStack();
        // The list is fetched again inside the condition because the earlier reference belongs to
        // the view that was replaced.
        waitFor(() -> (list = home.findViewById(R.id.rv_resources)) != null && row(3) != null);
        button(3).performClick();
        waitFor(() -> home.findViewById(R.id.txt_title) != null);
        assertEquals("r3", ResourceLibFragment2.resLibDataDetail.getId());
    }

    @Test
    public void favouriteGoesToTheServerThenTheRowAndTheLocalRowFollow() throws Exception {
        start("5");
        // The star changes only after the favourite call is answered, so the test waits for the
        // ic_star_2 drawable with its tint.
        row(3).findViewById(R.id.img_favorite).performClick();
        waitFor(() -> drawableOf(3, R.id.img_favorite) == R.drawable.ic_star_2);
        assertTrue(((ImageView) row(3).findViewById(R.id.img_favorite)).getDrawable().getColorFilter() != null);

        row(1).findViewById(R.id.img_favorite).performClick();
        waitFor(() -> drawableOf(1, R.id.img_favorite) == R.drawable.ic_star_2);
        // r1 is also stored as downloaded, so its stored row must show the favourite flag as well.
        waitFor(() -> downloadedRows().get(0).isResourceFavorite());
    }
}
