// Stand-in for the meeting SDK's policy query helper: answers from the MDM manager's policy store; a query fails when
// there is no store or the policy is not set.
package com.belrozo.videobox.util;

import us.belrozo.mdm.ZMMdmManager;
import us.belrozo.mdm.ZoomMdmPolicyProvider;

public class ZMPolicyDataHelper {
    private static final ZMPolicyDataHelper INSTANCE = new ZMPolicyDataHelper();

    public static ZMPolicyDataHelper getInstance() { return INSTANCE; }

    public StringQueryResult queryStringPolicy(int id) {
        ZoomMdmPolicyProvider provider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (provider == null || !provider.hasPolicy(id)) return new StringQueryResult(false, null);
        return new StringQueryResult(true, provider.queryStringPolicy(id));
    }

    public BooleanQueryResult queryBooleanPolicy(int id) {
        ZoomMdmPolicyProvider provider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (provider == null || !provider.hasPolicy(id)) return new BooleanQueryResult(false, false);
        return new BooleanQueryResult(true, provider.queryBooleanPolicy(id));
    }

    public static class StringQueryResult {
        private final boolean success;
        private final String result;

        StringQueryResult(boolean success, String result) {
            this.success = success;
            this.result = result;
        }

        public boolean isSuccess() { return success; }
        public String getResult() { return result; }
    }

    public static class BooleanQueryResult {
        private final boolean success;
        private final boolean result;

        BooleanQueryResult(boolean success, boolean result) {
            this.success = success;
            this.result = result;
        }

        public boolean isSuccess() { return success; }
        public boolean getResult() { return result; }
        /** A policy that is set is enforced (the user cannot change it). */
        public boolean isMandatory() { return success; }
    }
}
