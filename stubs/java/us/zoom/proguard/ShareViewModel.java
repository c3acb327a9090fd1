// Stand-in for the meeting SDK's share view model: the share live data by type (closing annotation does nothing).
package us.zoom.proguard;

import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import java.util.EnumMap;
import java.util.Map;

public class ShareViewModel extends BaseShareViewModel {
    private final Map<ZmConfLiveDataType, ConfMutableLiveData<Boolean>> liveData = new EnumMap<>(ZmConfLiveDataType.class);

    public void closeAnnotation() { }

    public ConfMutableLiveData<Boolean> getMutableLiveData(ZmConfLiveDataType type) {
        ConfMutableLiveData<Boolean> data = liveData.get(type);
        if (data == null) liveData.put(type, data = new ConfMutableLiveData<>());
        return data;
    }
}
