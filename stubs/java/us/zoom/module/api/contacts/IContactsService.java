// Stand-in for the meeting SDK's contacts module service: the result key of the contacts the user selected.
package us.zoom.module.api.contacts;

import us.zoom.proguard.IServiceBase;

public interface IContactsService extends IServiceBase {
    String getSelectedItemsResultArg();
}
