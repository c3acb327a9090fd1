// Stand-in for the meeting SDK's extra contact info: the contact's external cloud numbers.
package com.belrozo.videobox.model;

import java.util.ArrayList;
import java.util.List;

public class ZmBuddyExtendInfo {
    private final List<String> externalCloudNumbers = new ArrayList<>();

    public List<String> getExternalCloudNumbers() {
        return externalCloudNumbers;
    }
}
