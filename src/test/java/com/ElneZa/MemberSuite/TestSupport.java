package com.ElneZa.MemberSuite;

import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.ElneZa.MemberSuite.Databases.MosaicRoomDatabase;
import com.ElneZa.MemberSuite.bean.reslib.ResLibData;
import com.ElneZa.MemberSuite.parser.UserInfoParser;
import com.ElneZa.MemberSuite.repositories.ResourceLibRepository;
import com.ElneZa.MemberSuite.stubs.StubServer;
import com.ElneZa.MemberSuite.utility.Constants;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Each test gets a fresh stand-in server with one member (1001, security level 7) that the settings
 * point at, and a fresh database.
 */
public abstract class TestSupport {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        Field instance = MosaicRoomDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // FileProvider keeps each authority's roots in a static cache; every test has its own files folder.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Constants.DownloadingFiles.clear();
        server = new StubServer();
        Constants.APIUrl = server.apiUrl();
        Constants.WSUrl = server.wsUrl();
        server.addMember("1001", "jdoe", "secret");
        AppSharedPref.putString(AppSharedPref.USER_ID, "1001");
        AppSharedPref.putString(AppSharedPref.USER_SECURITY, "7");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    protected static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    /** The downloaded rows, read as the app reads them. */
    protected static List<ResLibData> downloadedRows() throws Exception {
        ArrayList<ResLibData> rows = new ArrayList<>();
        boolean[] done = {false};
        new ResourceLibRepository().getDownloadedRes(MemberSuiteApp.getAppContext(),
                new Handler(Looper.getMainLooper(), message -> done[0] = message.what == 0), rows);
        waitFor(() -> done[0]);
        return rows;
    }

    /** Stores a member in the local user store as sign-in would. */
    protected static void storeMember(String id, String name, String paidThru, String bio) {
        UserInfoParser userDB = new UserInfoParser(MemberSuiteApp.getAppContext());
        SQLiteDatabase db = userDB.getWritableDatabase();
        db.execSQL("INSERT OR REPLACE INTO USER_INFO (ID, IS_ADMIN, FULL_NAME, PAID_THRU, JOIN_DATE, MEMBER_TYPE, STATUS_DESC, "
                + "cPROFILE_DESCRIPTION) VALUES (?, 0, ?, ?, '2020-01-15T00:00:00', 'Regular', 'Active', ?)",
                new Object[]{id, name, paidThru, bio});
        userDB.close();
    }
}
