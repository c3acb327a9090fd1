// Stand-in for the meeting SDK's MDM manager: the policy provider (none until one is set) and policy refresh.
package us.belrozo.mdm;

public class ZMMdmManager {
    private static final ZMMdmManager INSTANCE = new ZMMdmManager();
    private ZoomMdmPolicyProvider provider;
    private boolean policyInitComplete;

    public static ZMMdmManager getInstance() { return INSTANCE; }
    public ZoomMdmPolicyProvider getZoomMdmPolicyProvider() { return provider; }
    public void setZoomMdmPolicyProvider(ZoomMdmPolicyProvider value) { provider = value; }
    public String getPolicy(int id) { return provider == null ? null : provider.queryStringPolicy(id); }
    public void initPolicyComplete() { policyInitComplete = true; }
    public boolean isPolicyInitComplete() { return policyInitComplete; }
    public boolean refreshPolicy() { return provider != null; }
}
