// Stand-in for the meeting SDK's team-chat module service (only its presence is checked here).
package us.zoom.module.api.chat;

import us.zoom.proguard.IServiceBase;

public interface IIMChatService extends IServiceBase {
}
