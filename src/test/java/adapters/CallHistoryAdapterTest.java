package adapters;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.model.LogEntry;
import model.CallItem;

@RunWith(RobolectricTestRunner.class)
public class CallHistoryAdapterTest {

    private static CallItem call(long id, String number) {
        LogEntry entry = new LogEntry();
        entry.id = id;
        entry.number = number;
        return new CallItem(entry);
    }

    @Test
    public void groupCallsJoinsOnlyConsecutiveCallsOfOneNumber() {
        ArrayList<CallItem> calls = new ArrayList<>();
        calls.add(call(1, "111"));
        calls.add(call(2, "111"));
        calls.add(call(3, "222"));
        calls.add(call(4, "111"));

        ArrayList<CallItem> grouped = CallHistoryAdapter.groupCalls(calls);

        assertEquals(3, grouped.size());
        assertEquals("111", grouped.get(0).call.getNumber());
        assertEquals(2, grouped.get(0).getCount());
        assertEquals(Long.valueOf(2), grouped.get(0).ids.get(1));
        assertEquals(1, grouped.get(1).getCount());
        assertEquals("111", grouped.get(2).call.getNumber());
        assertEquals(1, grouped.get(2).getCount());
    }
}
