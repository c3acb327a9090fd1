// Stand-in for the meeting SDK's CPU usage sampler: the share of CPU time this JVM used between two samples.
package us.zoom.proguard;

import java.util.HashMap;
import java.util.Map;

public class CpuUsageTracker {
    private static final CpuUsageTracker INSTANCE = new CpuUsageTracker();
    private final Map<Integer, Double> usage = new HashMap<>();
    private long lastCpuNanos = -1;
    private long lastWallNanos;

    public static CpuUsageTracker getInstance() { return INSTANCE; }

    public synchronized void sample(int[] pids) {
        long cpu = 0;
        java.lang.management.OperatingSystemMXBean os = java.lang.management.ManagementFactory.getOperatingSystemMXBean();
        if (os instanceof com.sun.management.OperatingSystemMXBean) {
            cpu = ((com.sun.management.OperatingSystemMXBean) os).getProcessCpuTime();
        }
        long wall = System.nanoTime();
        double value = 0;
        if (lastCpuNanos >= 0 && wall > lastWallNanos) {
            value = 100.0 * (cpu - lastCpuNanos) / (wall - lastWallNanos) / Runtime.getRuntime().availableProcessors();
        }
        lastCpuNanos = cpu;
        lastWallNanos = wall;
        for (int pid : pids) usage.put(pid, Math.max(0, value));
    }

    public synchronized double getCpuUsage(int pid) {
        Double value = usage.get(pid);
        return value == null ? 0 : value;
    }
}
