// Stand-in for the meeting SDK's Java entry to the per-instance storage: forwards to ConfMultiInstStorageManager.
package com.belrozo.videobox.confapp.meeting.datahelper;

import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfSharedStorage;

public final class ConfMultiInstStorageManagerForJava {
    private ConfMultiInstStorageManagerForJava() {
    }

    public static IConfSharedStorage getSharedStorage() {
        return ConfMultiInstStorageManager.Companion.instance().getSharedStorage();
    }
}
