// Stand-in for the meeting SDK's meeting-process manager: no second process is started here; it keeps the command
// line, a pseudo pid and the last error.
package com.belrozo.videobox.ptapp;

public class ConfProcessMgr {
    private static final ConfProcessMgr INSTANCE = new ConfProcessMgr();
    private int runningPid;
    private int lastError;
    private String lastCommandLine;

    public static ConfProcessMgr getInstance() { return INSTANCE; }

    public synchronized int createConfProcess(String commandLine) {
        if (commandLine == null) {
            lastError = 1;
            return 0;
        }
        lastCommandLine = commandLine;
        lastError = 0;
        runningPid = android.os.Process.myPid() + 1;
        return runningPid;
    }

    public int getLastError() { return lastError; }
    public String getLastCommandLine() { return lastCommandLine; }
    public boolean isConfProcessRunning() { return runningPid != 0; }

    public synchronized boolean terminateConfProcess(int pid) {
        if (pid == 0 || pid != runningPid) return false;
        runningPid = 0;
        return true;
    }
}
