// Stand-in for the meeting SDK's store of the meeting activity's view models by class name (none is kept here).
package us.zoom.proguard;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class ViewModelStoreManager {
    private static final ViewModelStoreManager instance = new ViewModelStoreManager();

    public static ViewModelStoreManager getInstance() { return instance; }

    @Nullable
    public Object getViewModel(@Nullable FragmentActivity activity, String name) {
        return null;
    }
}
