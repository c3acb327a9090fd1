// Stand-in for the meeting SDK's video-effects home controller: holds the features offered (tabs), the one chosen,
// the settings with their switches and the preview's camera; no camera or engine behind them.
package us.zoom.proguard

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.feature.videoeffects.ui.ZmVideoEffectsFeature
import us.zoom.module.interfaces.ZmAbsComposePageController

class VideoEffectsHomeController(
    private val appContext: Context,
    private val source: VESource,
    private val utils: AvatarUtils,
    features: List<ZmVideoEffectsFeature>,
    settings: List<SettingItem>
) : ZmAbsComposePageController() {

    private val featureList = MutableStateFlow(features)
    private val selected = MutableStateFlow(features.first())
    private val settingList = MutableStateFlow(settings)
    private val checks = MutableStateFlow(settings.associateWith { false })
    private val preview = MutableStateFlow(PreviewState())

    val features: StateFlow<List<ZmVideoEffectsFeature>> = featureList
    val selectedFeature: StateFlow<ZmVideoEffectsFeature> = selected
    val settings: StateFlow<List<SettingItem>> = settingList
    val checkStates: StateFlow<Map<SettingItem, Boolean>> = checks
    val previewState: StateFlow<PreviewState> = preview

    fun select(feature: ZmVideoEffectsFeature) {
        if (feature in featureList.value) selected.value = feature
    }

    fun toggleSetting(item: SettingItem) {
        checks.value = checks.value + (item to !(checks.value[item] ?: false))
    }

    fun isChecked(key: String): Boolean = checks.value.entries.any { it.key.key == key && it.value }

    fun switchCamera() {
        utils.switchCamera()
    }

    override fun getContext(): Context = appContext
}
