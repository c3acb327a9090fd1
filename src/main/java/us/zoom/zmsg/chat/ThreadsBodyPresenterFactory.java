package us.zoom.zmsg.chat;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

import us.zoom.proguard.SessionSource;
import us.zoom.proguard.StringUtils;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.view.mm.MessageItem;
import us.zoom.zmsg.view.mm.thread.ThreadsBaseModel;
import us.zoom.zmsg.view.mm.thread.ThreadsBodyPresenter;

/**
 * Factory class that manages ThreadsBodyPresenter instances for different chat sessions.
 * The factory maintains a cache of presenters to reuse them across session switches.
 */
public abstract class ThreadsBodyPresenterFactory {
    
    /**
     * Cache of presenters keyed by session ID
     */
    @NonNull
    protected Map<String, ThreadsBodyPresenter<? extends ThreadsBaseModel>> presenterCache;
    
    /**
     * Current session ID and its presenter
     */
    @Nullable
    protected String sessionId;
    @Nullable
    protected ThreadsBodyPresenter<? extends ThreadsBaseModel> currentPresenter;
    
    /**
     * Maximum number of cached presenters
     */
    private final int maxCachedPresenters = 3;
    
    /**
     * Protected constructor - use a concrete implementation
     */
    protected ThreadsBodyPresenterFactory() {
        presenterCache = new LinkedHashMap<String, ThreadsBodyPresenter<? extends ThreadsBaseModel>>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, ThreadsBodyPresenter<? extends ThreadsBaseModel>> eldest) {
                return size() > maxCachedPresenters;
            }
        };
    }
    
    /**
     * Create a new presenter instance for a session
     * Subclasses must implement this to create the appropriate presenter type
     * 
     * @param context The context
     * @param sessionSource The session source
     * @param sessionId The session ID
     * @param useCache Whether to use cache
     * @param threadId The thread ID
     * @return A new presenter instance
     */
    @NonNull
    public abstract ThreadsBodyPresenter<? extends ThreadsBaseModel> createPresenter(
            @NonNull Context context, @NonNull SessionSource sessionSource, 
            @NonNull String sessionId, boolean useCache, @NonNull String threadId);
    
    /**
     * Get the presenter for a thread ID
     * 
     * @param threadId The thread ID to get presenter for
     * @return The presenter instance, or null if not available
     */
    @Nullable
    public ThreadsBodyPresenter<? extends ThreadsBaseModel> getPresenter(@Nullable String threadId) {
        if (threadId == null) {
            return null;
        }
        
        // If this is the current session, return current presenter
        if (StringUtils.isSameString(sessionId, threadId)) {
            return currentPresenter;
        }
        
        // Return from cache if available, otherwise null
        return presenterCache.get(threadId);
    }
    
    /**
     * Bind a session and create its presenter
     * 
     * @param context The context
     * @param sessionSource The session source
     * @param sessionId The session ID
     * @param useCache Whether to use cache
     * @param threadId The thread ID
     */
    public void bindSession(@NonNull Context context, @NonNull SessionSource sessionSource,
                          @NonNull String sessionId, boolean useCache, @NonNull String threadId) {
        
        // Update current session
        this.sessionId = sessionId;
        currentPresenter = createPresenter(context, sessionSource, sessionId, useCache, threadId);
    }
    
    /**
     * Check if a thread ID has a presenter
     * 
     * @param threadId The thread ID to check
     * @return True if a presenter exists
     */
    public boolean containsPresenter(@NonNull String threadId) {
        return presenterCache.containsKey(threadId);
    }
    
    /**
     * Remove a cached presenter; the current session's presenter is kept
     * 
     * @param threadId The thread ID to remove
     */
    public void removePresenter(@NonNull String threadId) {
        if (!StringUtils.isSameString(sessionId, threadId)) {
            if (presenterCache.containsKey(threadId)) {
                ThreadsBodyPresenter<? extends ThreadsBaseModel> presenter = presenterCache.get(threadId);
                if (presenter != null) {
                    presenter.release();
                }
                presenterCache.remove(threadId);
            }
        }
    }
    
    /**
     * Clear all presenters
     * Call this when cleaning up completely
     */
    public void clearPresenters() {
        // Clean up all cached presenters
        for (String threadId : presenterCache.keySet()) {
            ThreadsBodyPresenter<? extends ThreadsBaseModel> presenter = presenterCache.get(threadId);
            if (presenter != null) {
                presenter.release();
            }
        }
        presenterCache.clear();
        
        // Clean up current presenter
        if (currentPresenter != null) {
            currentPresenter.release();
        }
        currentPresenter = null;
    }
    
    /**
     * Helper method to process messages for a specific thread
     * 
     * @param zoomMessage The message to process
     * @param threadId The thread ID
     * @return MessageItem if processed successfully
     */
    @Nullable
    public MessageItem buildMessageItem(@Nullable ZoomMessage zoomMessage, @Nullable String threadId) {
        if (zoomMessage == null || threadId == null) {
            return null;
        }
        
        // Handle current session
        if (StringUtils.isSameString(sessionId, threadId)) {
            if (currentPresenter != null) {
                return currentPresenter.createThreadItem(zoomMessage, true);
            }
        }
        
        // Handle cached presenter
        if (presenterCache.containsKey(threadId)) {
            ThreadsBodyPresenter<? extends ThreadsBaseModel> presenter = presenterCache.get(threadId);
            if (presenter != null) {
                return presenter.createThreadItem(zoomMessage, true);
            }
        }
        
        return null;
    }
}
