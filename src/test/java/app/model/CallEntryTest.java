package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * History paging replaces the last call of a page with a copy that is no longer last; the number
 * list's diff must see the same row with changed content.
 */
@RunWith(RobolectricTestRunner.class)
public class CallEntryTest {

    @Test
    public void withPositionKeepsIdentityAndChangesContent() {
        CallEntry last = new CallEntry(42L, 1, "Mobile", 0, "01 Jan 2026, 10:00", 2, 5, 0, false, true);
        CallEntry moved = last.withPosition(false, false);

        assertEquals(last.getId(), moved.getId());
        assertEquals(ListEntry.EntryType.CALL, moved.getType());
        assertFalse(moved.isLast());
        assertFalse(last.isContentSame(moved));
        assertTrue(moved.isContentSame(last.withPosition(false, false)));
    }

    @Test
    public void markerRowsAreToldApartByType() {
        ListEntry more = new DividerEntry();
        ListEntry title = new DividerItem();

        assertEquals(ListEntry.EntryType.MORE, more.getType());
        assertEquals(ListEntry.EntryType.TITLE_CALLS, title.getType());
        assertTrue(more.getId() != title.getId());
        assertTrue(more.isContentSame(new DividerEntry()));
    }
}
