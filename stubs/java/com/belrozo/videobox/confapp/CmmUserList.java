// Stand-in for the meeting SDK's user list of one conference instance: holds the users in the meeting (in join
// order) and those who have left; no native engine.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class CmmUserList {
    private final List<CmmUser> users = new ArrayList<>();
    private final List<CmmUser> leftUsers = new ArrayList<>();

    /** A user joins (again): out of the left users, into the list. */
    public synchronized void addUser(CmmUser user) {
        removeUser(users, user.getNodeId());
        removeUser(leftUsers, user.getNodeId());
        users.add(user);
    }

    /** A user leaves: kept among the left users. */
    public synchronized CmmUser userLeft(long nodeId) {
        CmmUser user = removeUser(users, nodeId);
        if (user != null) leftUsers.add(user);
        return user;
    }

    private static CmmUser removeUser(List<CmmUser> list, long nodeId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getNodeId() == nodeId) return list.remove(i);
        }
        return null;
    }

    private static CmmUser find(List<CmmUser> list, long id, boolean unique) {
        for (CmmUser user : list) {
            if ((unique ? user.getUniqueUserID() : user.getNodeId()) == id) return user;
        }
        return null;
    }

    public synchronized int getUserCount() { return users.size(); }

    public int getUserCount(boolean includeSilent) {
        if (includeSilent) return getUserCount();
        int count = 0;
        synchronized (this) {
            for (CmmUser user : users) if (!user.inSilentMode()) count++;
        }
        return count;
    }

    public synchronized CmmUser getUserAt(int index) {
        return index >= 0 && index < users.size() ? users.get(index) : null;
    }

    public synchronized CmmUser getUserById(long nodeId) { return find(users, nodeId, false); }
    public synchronized CmmUser getUserByUniqueUserId(long uniqueId) { return find(users, uniqueId, true); }
    public synchronized CmmUser getLeftUserById(long nodeId) { return find(leftUsers, nodeId, false); }
    public synchronized CmmUser getLeftUserByUniqueUserId(long uniqueId) { return find(leftUsers, uniqueId, true); }
    public synchronized List<CmmUser> getLeftUsers() { return new ArrayList<>(leftUsers); }
}
