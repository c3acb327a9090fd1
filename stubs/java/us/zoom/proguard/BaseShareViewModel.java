// Stand-in for the meeting SDK's base share view model.
package us.zoom.proguard;

import androidx.lifecycle.ViewModel;

public class BaseShareViewModel extends ViewModel {
}
