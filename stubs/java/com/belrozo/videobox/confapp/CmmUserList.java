// Stand-in for the meeting SDK's participant list of one conference instance: the users in the meeting by node id.
package com.belrozo.videobox.confapp;

import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public class CmmUserList {
    private final Map<Long, CmmUser> users = new LinkedHashMap<>();

    public void addUser(CmmUser user) { users.put(user.getNodeId(), user); }

    @Nullable
    public CmmUser getUserById(long nodeId) { return users.get(nodeId); }
}
