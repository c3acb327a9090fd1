// Stand-in for the meeting SDK's clips-process manager: the pid of the clips process (none until one is created).
package com.belrozo.videobox.ptapp;

public class ZClipsProcessMgr {
    private static final ZClipsProcessMgr INSTANCE = new ZClipsProcessMgr();
    private int currentPid;
    private boolean creating;
    private String lastCommandLine;

    public static ZClipsProcessMgr getInstance() { return INSTANCE; }

    public synchronized int createZClipsProcess(String commandLine) {
        lastCommandLine = commandLine;
        currentPid = android.os.Process.myPid() + 2;
        return currentPid;
    }

    public int getCurrentZClipsProcessId() { return currentPid; }
    public void setCurrentZClipsProcessId(int pid) { currentPid = pid; }
    public boolean isCreatingProcess() { return creating; }
    public void setCreatingProcess(boolean value) { creating = value; }
    public String getLastCommandLine() { return lastCommandLine; }
}
