/*
 * Groups three sub models that share one messenger, state and notifier so that the owner can drive
 * them as a single model. refresh and onActivate are passed to each child in the order they were
 * added: session, then state, then info.
 */
package us.zoom.zmsg.view.mm.thread;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ThreadsInfoModel;
import us.zoom.proguard.ThreadsSessionModel;
import us.zoom.proguard.ThreadsStateModel;
import us.zoom.proguard.MMSessionContext;

public class CompositeThreadsModel extends ThreadsBaseModel {
    @NonNull
    private final List<ThreadsBaseModel> models = new ArrayList<>();

    public CompositeThreadsModel(@NonNull MMSessionContext messenger,
            @NonNull ThreadsModelState state,
            @NonNull ListenerNotifier notifier) {
        super(messenger, state, notifier);
        // All children get the same state object and notifier, so a change written by one is seen
        // by the others and reaches the same listeners.
        models.add(new ThreadsSessionModel(messenger, state, notifier));
        models.add(new ThreadsStateModel(messenger, state, notifier));
        models.add(new ThreadsInfoModel(messenger, state, notifier));
    }

    @Override
    protected void refresh() {
        for (ThreadsBaseModel model: models) {
            model.refresh();
        }
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        for (ThreadsBaseModel model : models) {
            model.onActivate();
        }
    }
}
