// Stand-in for the meeting SDK's message-menu parameters: the message and its screen's messenger.
package us.zoom.proguard;

import us.zoom.zmsg.view.mm.MessageItem;

public final class MenuParamFactory {
    public static final class MenuParam {
        public final MessageItem message;
        public final MessengerContextProvider provider;

        MenuParam(MessageItem message, MessengerContextProvider provider) {
            this.message = message;
            this.provider = provider;
        }
    }

    private MenuParamFactory() { }

    public static MenuParam create(MessageItem message, MessengerContextProvider provider) {
        return new MenuParam(message, provider);
    }
}
