package app.person.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.torvevex.android.api.models.NoteModel;

import app.core.DefaultSmsManager;
import db.AppDatabase;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    static void useContext(Context context) throws Exception {
        Field db = AppDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        if (db.get(null) != null) {
            ((AppDatabase) db.get(null)).close();
        }
        db.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        useContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void maskIsAmongBlockedPrefixes() {
        CountryCodes codes = CountryCodes.getInstance();
        assertTrue(codes.b("+7800") > 0);
        codes.a("+44", "United Kingdom");

        assertEquals(Collections.singletonList("+7800"), codes.getBlockedPrefixes());
        assertEquals("United Kingdom", codes.getCodes().get("+44"));
        assertEquals(Integer.valueOf(1), codes.f("+7800"));
        assertTrue(codes.getBlockedPrefixes().isEmpty());
    }

    @Test
    public void ignoredNumberIsKept() {
        IgnoredNumbers ignored = IgnoredNumbers.getInstance();
        long id = ignored.ignore("+79001112233");

        assertTrue(id > 0);
        assertEquals(id, ignored.ignore("+79001112233"));
        assertEquals(Collections.singletonList("+79001112233"), ignored.getNumbers());
        assertEquals(0L, ignored.getIdByNumber("+79004445566"));
    }

    @Test
    public void bansOfCallsAndSmsStayApart() {
        BansDatabase bans = BansDatabase.getInstance();
        bans.insert("+79001112233", "", 0);
        bans.insert("+79004445566", "spam text", 1);

        try (Cursor calls = bans.queryCursor(0, null); Cursor sms = bans.queryCursor(1, null)) {
            assertEquals(1, calls.getCount());
            assertEquals(1, sms.getCount());
            sms.moveToFirst();
            assertEquals("spam text", sms.getString(sms.getColumnIndexOrThrow("text")));
        }
        bans.removeAll(1);
        try (Cursor calls = bans.queryCursor(0, null); Cursor sms = bans.queryCursor(1, null)) {
            assertEquals(1, calls.getCount());
            assertEquals(0, sms.getCount());
        }
    }

    @Test
    public void pollEndTimeIsKept() {
        PollStore.getInstance().setEndTime("poll-1", 1234L);
        PollStore.getInstance().setEndTime("poll-1", 5678L);

        try (Cursor c = AppDatabase.getInstance().getReadableDatabase().rawQuery(
                "SELECT end_time FROM polls WHERE poll_id = ?", new String[]{"poll-1"})) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(5678L, c.getLong(0));
        }
    }

    @Test
    public void noteIsKept() {
        CommentText notes = CommentText.getInstance();
        CommentText.CommentTextStyle note = new CommentText.CommentTextStyle(42L, "call back after 6");
        note.setNumber("+79001112233");
        notes.addComment(note);

        assertEquals("call back after 6", notes.getNote("+79001112233").getText());
        assertTrue(notes.isNotesChanged());
        Map<Integer, List<NoteModel>> page = notes.getNotes(20, 0, "back");
        assertEquals(Integer.valueOf(1), page.keySet().iterator().next());

        notes.removeComment(42L);
        assertNull(notes.getNote("+79001112233").getText());
    }
}
