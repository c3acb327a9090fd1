// Stand-in for the meeting SDK's base interface of routed services.
package us.zoom.proguard;

public interface IServiceBase {
}
