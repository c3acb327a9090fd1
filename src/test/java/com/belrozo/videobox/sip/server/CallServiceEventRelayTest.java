/*
 * Checks that the singleton sink hands each event to its listeners in registration order, that
 * registering a listener again moves it to the back without a second delivery, and that byte-array
 * payloads reach listeners as parsed objects. Both Recorders append to one shared list, so that
 * list's order is the order of calls across listeners. The sink's listeners are cleared before and
 * after the test, because getInstance returns the same sink to every caller.
 */
package com.belrozo.videobox.sip.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.CallRegisterResult;

/**
 * The SIP call-service sink relays what the SIP core reports (its protected On... entry points, called here as the
 * native core would) to every registered listener, in the order they registered; protobuf payloads arrive parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class CallServiceEventRelayTest {

    /**
     * Turns each of the four overridden callbacks into a string tagged with the listener's name
     * and the event kind, so one list comparison checks both who was called and in what order.
     */
    private static class Recorder extends ICallServiceEventSinkUI.ICallServiceEventSinkAdapter {
        final String name;
        /**
         * Owned by the test and shared by every Recorder, so appends from different listeners
         * interleave in call order.
         */
        final List<String> events;

        Recorder(String name, List<String> events) {
            this.name = name;
            this.events = events;
        }

        @Override
        public void OnCallStatusUpdate(String callId, int status) {
            events.add(name + ":status:" + callId + ":" + status);
        }

        @Override
        public void OnCallTerminate(String callId, int code) {
            events.add(name + ":terminate:" + callId + ":" + code);
        }

        @Override
        public void OnRegisterResult(CallRegisterResult result) {
            // The sink is given proto bytes, and this reads the parsed result:
            // CmmSIPCallRegResultProto(1, 200, "OK", "") arrives as 1, 200 and "OK", giving
            // "register:1:200:OK".
            events.add(name + ":register:" + result.getResultCode() + ":" + result.getStatusCode() + ":" + result.getStatusText());
        }

        @Override
        public void OnUpdateIndicatorStatus(String callId, PhoneProtos.CmmIndicatorStatus status) {
            // Only the HD flag and call mode are recorded: CmmIndicatorStatus(4.5f, true, false,
            // 2) is logged as "true:2", and its other fields are ignored.
            events.add(name + ":indicator:" + callId + ":" + status.getHasHdFlag() + ":" + status.getCallMode());
        }
    }

    @Test
    public void sinkPassesEventsToItsListenersInOrder() {
        ICallServiceEventSinkUI sink = ICallServiceEventSinkUI.getInstance();
        // Listeners left behind by other tests would otherwise add their own entries or change the
        // order.
        sink.clearListener();
        List<String> events = new ArrayList<>();
        Recorder first = new Recorder("a", events);
        Recorder second = new Recorder("b", events);
        sink.addListener(first);
        sink.addListener(second);
        sink.addListener(first); // registered again: it moves behind the second, and is called once

        // Each dispatch reaches "b" first, then "a", because "a" was registered again after "b".
        sink.OnCallStatusUpdate("call-1", 3);
        sink.OnRegisterResult(new PhoneProtos.CmmSIPCallRegResultProto(1, 200, "OK", "").toByteArray());
        sink.OnUpdateIndicatorStatus("call-1", new PhoneProtos.CmmIndicatorStatus(4.5f, true, false, 2).toByteArray());
        // Removed before the terminate event, so only "a" records it.
        sink.removeListener(second);
        sink.OnCallTerminate("call-1", 0);

        assertEquals(List.of(
                "b:status:call-1:3", "a:status:call-1:3",
                "b:register:1:200:OK", "a:register:1:200:OK",
                "b:indicator:call-1:true:2", "a:indicator:call-1:true:2",
                "a:terminate:call-1:0"), events);

        // an indicator update without a payload reaches no one
        events.clear();
        sink.OnUpdateIndicatorStatus("call-1", null);
        assertTrue(events.isEmpty());
        // Leaves the shared sink empty for later tests.
        sink.clearListener();
    }
}
