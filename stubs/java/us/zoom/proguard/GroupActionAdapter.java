// Stand-in for the meeting SDK's group-action field adapter: a group action as JSON text and back.
package us.zoom.proguard;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.zmsg.model.GroupAction;

public class GroupActionAdapter implements FieldAdapter<GroupAction> {
    @Override
    public String encode(GroupAction value) {
        if (value == null) return null;
        try {
            return new JSONObject()
                    .put("actionType", value.getActionType())
                    .put("groupId", value.getGroupId())
                    .put("actionOwnerId", value.getActionOwnerId())
                    .put("meInBuddies", value.isMeInBuddies())
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public GroupAction decode(String text, GroupAction defaultValue) {
        if (text == null) return defaultValue;
        try {
            JSONObject json = new JSONObject(text);
            return new GroupAction(json.optInt("actionType"), json.optString("groupId", null),
                    json.optString("actionOwnerId", null), json.optBoolean("meInBuddies"));
        } catch (JSONException e) {
            return defaultValue;
        }
    }
}
