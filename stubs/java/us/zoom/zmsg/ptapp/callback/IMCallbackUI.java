// Stand-in for the meeting SDK's chat callback hub listener types (the chat engine that calls them is not here).
package us.zoom.zmsg.ptapp.callback;

import java.util.List;

import us.zoom.proguard.IListener;

public class IMCallbackUI {
    public interface IIMCallbackUIListener extends IListener {
        void Indicate_LocalSearchContactResponse(String key, List<String> contacts);
    }

    public static class SimpleIMCallbackUIListener implements IIMCallbackUIListener {
        @Override
        public void Indicate_LocalSearchContactResponse(String key, List<String> contacts) {
        }
    }
}
