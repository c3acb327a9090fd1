// Stand-in for the meeting SDK's service-router base interface: what every routed service implements.
package us.zoom.proguard;

public interface IServiceBase {
}
