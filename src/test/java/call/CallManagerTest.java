package call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;
import android.telecom.Call;
import android.telecom.DisconnectCause;
import android.telecom.GatewayInfo;
import android.telecom.PhoneAccountHandle;
import android.telecom.StatusHints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class CallManagerTest {

    private int callsChanged = 0;

    private static Call newCall(String id, int state, int direction) throws Exception {
        Call call = ReflectionHelpers.callConstructor(Call.class,
                ClassParameter.from(Class.forName("android.telecom.Phone"), null),
                ClassParameter.from(String.class, id),
                ClassParameter.from(Class.forName("android.telecom.InCallAdapter"), null),
                ClassParameter.from(String.class, "com.torvevex.android.apk"),
                ClassParameter.from(int.class, 35));
        Call.Details details = ReflectionHelpers.callConstructor(Call.Details.class,
                ClassParameter.from(int.class, state),
                ClassParameter.from(String.class, id),
                ClassParameter.from(Uri.class, null),
                ClassParameter.from(int.class, 2),
                ClassParameter.from(String.class, null),
                ClassParameter.from(int.class, 2),
                ClassParameter.from(PhoneAccountHandle.class, null),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(DisconnectCause.class, null),
                ClassParameter.from(long.class, 0L),
                ClassParameter.from(GatewayInfo.class, null),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(StatusHints.class, null),
                ClassParameter.from(Bundle.class, null),
                ClassParameter.from(Bundle.class, null),
                ClassParameter.from(long.class, 0L),
                ClassParameter.from(String.class, null),
                ClassParameter.from(int.class, direction),
                ClassParameter.from(int.class, 0),
                ClassParameter.from(Uri.class, null));
        ReflectionHelpers.setField(call, "mDetails", details);
        ReflectionHelpers.setField(call, "mState", state);
        return call;
    }

    @After
    public void tearDown() {
        CallManager.getInstance().release();
    }

    @Test
    public void secondCallIsKeptApartAndMovesUpWhenTheFirstIsReleased() throws Exception {
        CallManager manager = CallManager.getInstance();
        manager.setListener(new CallManager.CallStateListener() {
            @Override
            public void onStateChanged(Call call, int state) {
            }

            @Override
            public void onCallsChanged() {
                callsChanged++;
            }
        });

        Call first = newCall("first", Call.STATE_ACTIVE, Call.Details.DIRECTION_OUTGOING);
        manager.onCallAdded(first);
        assertTrue(manager.isCurrentCall(first));
        assertFalse(manager.hasSecondCall());
        assertFalse(manager.getCurrentCall().isIncoming());
        assertEquals(Call.STATE_ACTIVE, manager.getState());
        assertEquals(0, callsChanged);

        Call second = newCall("second", Call.STATE_RINGING, Call.Details.DIRECTION_INCOMING);
        manager.onCallAdded(second);
        assertTrue(manager.isSecondCall(second));
        assertTrue(manager.getSecondCall().isIncoming());
        assertEquals(1, callsChanged);

        manager.releaseCall(manager.getCurrentCall());
        assertTrue(manager.isCurrentCall(second));
        assertNull(manager.getSecondCall());
        assertEquals(Call.STATE_RINGING, manager.getState());
    }

    @Test
    public void promotingTheSecondCallExchangesTheTwo() throws Exception {
        CallManager manager = CallManager.getInstance();
        Call first = newCall("a", Call.STATE_ACTIVE, Call.Details.DIRECTION_OUTGOING);
        Call second = newCall("b", Call.STATE_HOLDING, Call.Details.DIRECTION_OUTGOING);
        manager.onCallAdded(first);
        manager.onCallAdded(second);
        CallInfo firstInfo = manager.getCurrentCall();

        manager.promoteSecondCall();
        assertTrue(manager.isCurrentCall(second));
        assertSame(firstInfo, manager.getSecondCall());
        assertFalse(manager.answerSecondCall());
    }
}
