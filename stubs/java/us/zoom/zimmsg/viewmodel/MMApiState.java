// Stand-in for the meeting SDK's chat API request state: started, in progress, succeeded with data, or failed.
package us.zoom.zimmsg.viewmodel;

public abstract class MMApiState<T> {
}
