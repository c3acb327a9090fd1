// Stand-in for the meeting SDK's in-app (zapp) service of the main process: the minimised app lobbies.
package us.zoom.module.api.zapp.internal;

import java.util.List;

import us.zoom.proguard.ZappLobbyTypes;

public interface IZmZappInternalPtService {
    List<ZappLobbyTypes.MinimizeLobbyParam> getMinimizeLobbyParams();
}
