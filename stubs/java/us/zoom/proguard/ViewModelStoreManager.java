// Stand-in for the meeting SDK's store of the meeting activity's view models by class name (those put there).
package us.zoom.proguard;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewModelStoreManager {
    private static final ViewModelStoreManager instance = new ViewModelStoreManager();
    private final Map<FragmentActivity, Map<String, Object>> store = new WeakHashMap<>();

    public static ViewModelStoreManager getInstance() { return instance; }

    public void putViewModel(FragmentActivity activity, String name, Object viewModel) {
        Map<String, Object> models = store.get(activity);
        if (models == null) store.put(activity, models = new HashMap<>());
        models.put(name, viewModel);
    }

    @Nullable
    public Object getViewModel(@Nullable FragmentActivity activity, String name) {
        Map<String, Object> models = activity == null ? null : store.get(activity);
        return models == null ? null : models.get(name);
    }
}
