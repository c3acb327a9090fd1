/*
 * Builds and drives the model graph for one thread: a shared state, a composite of session, state
 * and info models, a body model and a subclass-made current model. The composite reports through
 * primaryNotifier, while secondaryNotifier is only exposed here. onClear and onResume fan out to
 * the sub models. updateState rewrites the state and then rebuilds every sub model around it.
 */
package us.zoom.zmsg.view.mm.thread;

import androidx.annotation.NonNull;

import us.zoom.proguard.ThreadsBodyModel;
import us.zoom.proguard.IThreadsModel;
import us.zoom.proguard.MMSessionContext;

public abstract class ThreadsModel<T extends ThreadsBaseModel> implements IThreadsModel {
    public static final String TAG = "ThreadsModelImpl";
    @NonNull
    protected final ListenerNotifier secondaryNotifier = new ListenerNotifier();
    @NonNull
    protected final ListenerNotifier primaryNotifier = new ListenerNotifier();
    @NonNull
    protected final ThreadsBodyPresenter<T> presenter;
    @NonNull
    protected final MMSessionContext messenger;
    @NonNull
    protected final ThreadsModelState state;
    @NonNull
    private CompositeThreadsModel compositeModel;
    @NonNull
    private ThreadsBodyModel bodyModel;
    @NonNull
    private T currentModel;

    public ThreadsModel(@NonNull ThreadsBodyPresenter<T> presenter,
            @NonNull String title,
            boolean subscribed) {
        this.presenter = presenter;
        messenger = presenter.host.getFragment().getMessengerInst();
        state = new ThreadsModelState(title, subscribed);
        this.compositeModel = new CompositeThreadsModel(messenger, state, primaryNotifier);
        this.bodyModel = new ThreadsBodyModel(presenter, messenger, presenter.getHelper());
        // createModel is called inside this constructor, so a subclass implementation runs before
        // that subclass's own field initializers.
        this.currentModel = createModel();
    }

    /**
     * update the title and subscription, then recreate all sub models
     */
    protected void updateState(@NonNull String title, boolean subscribed) {
        // reset state
        state.createEditor().setTitle(title);
        state.createEditor().setSubscribed(subscribed);
        // Each old model is refreshed or cleared before it is replaced, as in onClear. The state
        // has already been written, so the new models are built against the new title and
        // subscription.
        compositeModel.refresh();
        compositeModel = new CompositeThreadsModel(messenger, state, primaryNotifier);
        bodyModel.clear();
        bodyModel = new ThreadsBodyModel(presenter, messenger, presenter.getHelper());
        currentModel.refresh();
        currentModel = createModel();
    }

    @NonNull
    @Override
    public ThreadsModelState getState() {
        return state;
    }

    @Override
    public ListenerNotifier getPrimaryNotifier() {
        return primaryNotifier;
    }

    @NonNull
    public final T getCurrentModel() {
        return currentModel;
    }

    @NonNull
    public ThreadsBodyModel getBodyModel() {
        return bodyModel;
    }

    @NonNull
    protected abstract T createModel();

    @Override
    public void onClear() {
        // Clears in the order composite, body, current. Unlike updateState, no model is rebuilt
        // here.
        compositeModel.refresh();
        bodyModel.clear();
        currentModel.refresh();
    }

    @Override
    public void onResume() {
        // Only the composite and current models are activated; the body model gets no resume call.
        compositeModel.onActivate();
        currentModel.onActivate();
    }

    @NonNull
    @Override
    public ListenerNotifier getSecondaryNotifier() {
        return secondaryNotifier;
    }
}
