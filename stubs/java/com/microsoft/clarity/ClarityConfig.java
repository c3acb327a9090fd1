/*
 * Stand-in for Microsoft Clarity's session-recording configuration (com.microsoft.clarity.ClarityConfig);
 * Clarity is not served here and would send sessions to Microsoft's servers. It holds the values the
 * app passes to its eleven-argument constructor.
 */
package com.microsoft.clarity;

import com.microsoft.clarity.models.ApplicationFramework;
import com.microsoft.clarity.models.LogLevel;

import java.util.List;

/**
 * Keeps the eleven constructor values as they are given, checking none of them, and offers no
 * getters; toString is the only way they come back out, as the one line Clarity.initialize logs.
 */
public class ClarityConfig {

    private final String projectId;
    private final String userId;
    private final LogLevel logLevel;
    private final Boolean allowMeteredNetworkUsage;
    private final Boolean enableWebViewCapture;
    private final List<String> allowedDomains;
    private final ApplicationFramework applicationFramework;
    private final List<String> allowedActivities;
    private final List<String> disallowedActivities;
    private final Boolean disableOnLowEndDevices;
    private final Long maximumDailyNetworkUsageInMB;

    public ClarityConfig(String projectId, String userId, LogLevel logLevel, Boolean allowMeteredNetworkUsage,
                         Boolean enableWebViewCapture, List<String> allowedDomains,
                         ApplicationFramework applicationFramework, List<String> allowedActivities,
                         List<String> disallowedActivities, Boolean disableOnLowEndDevices,
                         Long maximumDailyNetworkUsageInMB) {
        this.projectId = projectId;
        this.userId = userId;
        this.logLevel = logLevel;
        this.allowMeteredNetworkUsage = allowMeteredNetworkUsage;
        this.enableWebViewCapture = enableWebViewCapture;
        this.allowedDomains = allowedDomains;
        this.applicationFramework = applicationFramework;
        this.allowedActivities = allowedActivities;
        this.disallowedActivities = disallowedActivities;
        this.disableOnLowEndDevices = disableOnLowEndDevices;
        this.maximumDailyNetworkUsageInMB = maximumDailyNetworkUsageInMB;
    }

    @Override
    public String toString() {
        return "ClarityConfig{projectId=" + projectId + ", userId=" + userId + ", logLevel=" + logLevel
                + ", allowMeteredNetworkUsage=" + allowMeteredNetworkUsage
                + ", enableWebViewCapture=" + enableWebViewCapture + ", allowedDomains=" + allowedDomains
                + ", applicationFramework=" + applicationFramework + ", allowedActivities=" + allowedActivities
                + ", disallowedActivities=" + disallowedActivities
                + ", disableOnLowEndDevices=" + disableOnLowEndDevices
                + ", maximumDailyNetworkUsageInMB=" + maximumDailyNetworkUsageInMB + "}";
    }
}
