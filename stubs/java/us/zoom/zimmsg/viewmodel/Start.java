// Stand-in for the meeting SDK's chat API state: the request started.
package us.zoom.zimmsg.viewmodel;

public class Start<T> extends MMApiState<T> {
}
