/*
 * A FrameLayout whose text form lists the safe web view of each app view the manager reports as
 * opened, marking each one by whether its app id equals that of the attached app view.
 */
package us.zoom.zapp.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.proguard.ZappViewManager

class ZappViewContainer : FrameLayout {
    
    companion object {
        public final const val STABILITY_VERSION = 8
    }
    
    /**
     * Must be assigned before toString runs, because reading an unset lateinit property throws.
     */
    public final lateinit var zappViewManager: ZappViewManager

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun toString(): String {
        var result = super.toString()
        // App views without a web view, and web views without a safe web view, are dropped by the
        // two filterNotNull steps.
        zappViewManager.allOpenedAppViews()
            .map { it.zappWebView }
            .filterNotNull()
            .map { it.getSafeWebView() }
            .filterNotNull()
            .forEach { view: ZmSafeWebView ->
                val appId = view.getAppId()
                val isAttached = appId == zappViewManager.getAttachedAppView()?.appId
                result += "\n  $view (attached: $isAttached)"
            }
        return result
    }
}
