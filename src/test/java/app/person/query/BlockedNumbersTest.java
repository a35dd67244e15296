package app.person.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BlockedNumbersTest {

    @Before
    public void setUp() throws Exception {
        StoresTest.useContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void blockedNumberIsFoundBlocked() {
        ContactDatabase store = ContactDatabase.getInstance();
        ContactDatabase.NumberRecord record = store.getOrCreate("+79001234567");
        record.setBlocked(true);
        store.saveRecords(Collections.singletonList(record));

        assertEquals(1, store.getBlockStatus("+79001234567", false));
        assertTrue(store.getNumber("+79001234567").isFlagged());
        assertEquals(0, store.getBlockStatus("+79007654321", false));
    }
}
