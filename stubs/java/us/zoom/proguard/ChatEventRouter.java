// Stand-in for the meeting SDK's chat navigation router: hands the request to the message navigator (which records it).
package us.zoom.proguard;

import androidx.fragment.app.Fragment;

public final class ChatEventRouter {
    private ChatEventRouter() { }

    public static void route(Fragment fragment, Object data, boolean fromTablet) {
        IMNavContext.getInstance().getMessageNavigator().openChat(data);
    }
}
