// Stand-in for the meeting SDK's main-module service interface: whether the mainboard is initialised.
package us.zoom.module.api;

public interface IMainService {
    boolean isMainBoardInitialized();
}
