// Stand-in for the meeting SDK's SIP event hub: keeps the registered phone listeners (the SIP core that would call them is not there).
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.List;

import us.zoom.proguard.IListener;
import us.zoom.proguard.ListenerList;

public class SIPCallEventListenerUI {
    private static final SIPCallEventListenerUI instance = new SIPCallEventListenerUI();
    private final ListenerList listeners = new ListenerList();

    public static SIPCallEventListenerUI getInstance() {
        return instance;
    }

    public void addListener(ISIPCallEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ISIPCallEventListener listener) {
        listeners.remove(listener);
    }

    public interface ISIPCallEventListener extends IListener {
    }

    public static class CallEventListener implements ISIPCallEventListener {
        public void OnRequestDoneForQueryPBXUserInfo(boolean success, PhoneProtos.CmmPBXWebResponseProto response) {
        }
    }

    public static class SimpleSIPCallEventListener extends CallEventListener {
        public void OnPBXFeatureOptionsChanged(List<PhoneProtos.CmmPBXFeatureOptionBit> featureOptions) {
        }

        public void OnRequestDoneForUpdatePBXFeatureOptions(boolean success, List<PhoneProtos.CmmPBXFeatureOptionBit> featureOptions) {
        }

        public void OnUserCountryCodeUpdated() {
        }
    }
}
