/*
 * Shows a draggable pointer icon inside a container and keeps its position in step with a host.
 * Touch drags on the icon shift its constraint margins by the raw-coordinate change since the
 * previous event, and each move calls a FrequencyLimiter whose action reports the position to the
 * host. The host can also place the icon through moveMouseTo, which only works while the icon is
 * visible. Showing the icon recenters it. An orientation change starts a delayed bounds check that
 * recenters the icon if it sticks out. Detaching drops the host, the touch listener and the
 * current limiter.
 */
package us.zoom.meeting.remotecontrol.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.delay
import us.zoom.meeting.remotecontrol.util.CoroutineViewHelperDelegate
import us.zoom.meeting.remotecontrol.util.FrequencyLimiter
import us.zoom.proguard.Logger
import us.zoom.proguard.MessageFormatter2
import us.zoom.proguard.RemoteControlMouseBinding
import us.zoom.proguard.RemoteControlMouseContainerHost
import us.zoom.proguard.RemoteControlMouseController
import us.zoom.proguard.ViewCoroutineHost

class RemoteControlMouseContainerView @JvmOverloads constructor(context: Context,
                                                                attributeSet: AttributeSet? = null,
                                                                defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr),
    ViewCoroutineHost by CoroutineViewHelperDelegate(),
    RemoteControlMouseController{
    /**
     * Raw screen coordinates of the previous touch event in the current gesture; it is null
     * between gestures, and moveMouse ignores events while it is null.
     */
    private var lastTouchPos: Pair<Float, Float>? = null
    /**
     * Icon margins as of the previous event, advanced after every move so that each offset adds to
     * the last position rather than to the touch-down position.
     */
    private var moveStartMargin: Pair<Float, Float>? = null
    /**
     * Gates moveMouseTo, so host positions are ignored while the icon is hidden.
     */
    private var mVisible: Boolean = false
    /**
     * Last orientation seen, so only a real orientation change triggers the bounds check.
     */
    private var mOrientation: Int = 0

    private var frequencyLimiter: FrequencyLimiter = FrequencyLimiter {
        reportMousePosition()
    }

    private val mViewBinding: RemoteControlMouseBinding =
        RemoteControlMouseBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    private val remoteControlMouse:ImageView
        get() = mViewBinding.remoteControlMouse

    /**
     * Measured sizes, which are zero until the first measure pass.
     */
    private val containerHeight:Int
        get() = this.measuredHeight
    private val containerWidth: Int
        get() = this.measuredWidth
    private val mouseWidth:Int
        get() = remoteControlMouse.measuredWidth
    private val mouseHeight: Int
        get() = remoteControlMouse.measuredHeight

    private var host : RemoteControlMouseContainerHost? = null

    init {
        mOrientation = resources.configuration.orientation
        attachToView(this)
    }

    fun getRemoteControlMouseContainerHost(): RemoteControlMouseContainerHost? = host

    fun setRemoteControlMouseContainerHost(host: RemoteControlMouseContainerHost?){
        this.host = host
    }

    /**
     * Has the same effect as setRemoteControlMouseContainerHost.
     */
    fun bindHost(host: RemoteControlMouseContainerHost?){
        this.host = host
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Returning true consumes the whole gesture, so the MOVE and UP events that follow a DOWN
        // reach handleTouch.
        remoteControlMouse.setOnTouchListener { _, event ->
            handleTouch(event)
            true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.let {
            checkMousePosition(it)
        }
    }

    override fun onDetachedFromWindow() {
        // The cancelled limiter is replaced, so a view that is attached again reports through a
        // limiter that was never cancelled.
        frequencyLimiter.cancel()
        frequencyLimiter = FrequencyLimiter {
            reportMousePosition()
        }
        host = null
        remoteControlMouse.setOnTouchListener(null)
        super.onDetachedFromWindow()
    }

    override fun updateRemoteControlMouseVisibility(isVisible: Boolean) {
        Logger.info(
            LOG_TAG,
            MessageFormatter2.format("[updateRemoteControlMouseVisibility] isVisible:",isVisible)
        )
        mVisible = isVisible
        if(isVisible) {
            visibility = View.VISIBLE
            resetRemoteControlMousePosition()
        }else{
            visibility = View.GONE
        }
    }

    override fun moveMouseTo(x: Float, y: Float) {
        if(!mVisible) return
        with(remoteControlMouse) {
            // Example: with mouseWidth 40, 40*3 ushr 2 is 30, so x 200 gives leftMargin 170;
            // reportMousePosition adds the 30 back and reports 200.
            this.layoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.also { layoutParams ->
                layoutParams.topMargin = y.toInt()
                // The reported x position lies three quarters into the mouse icon.
                layoutParams.leftMargin = x.toInt() - (mouseWidth * 3 ushr 2)
            }
        }
    }

    private fun checkMousePosition(newConfig: Configuration){
        val curOrientation = newConfig.orientation
        if (mOrientation == curOrientation) {
            return
        }
        mOrientation = curOrientation
        // Waits CHECK_DELAY_MS before reading measured sizes. Only the right and bottom edges are
        // checked; for example, topMargin 1500 plus mouseHeight 60 exceeds a height of 1080, so
        // the icon is reset.
        runInScope {
            delay(CHECK_DELAY_MS)
            with(this@RemoteControlMouseContainerView) {
                                (remoteControlMouse.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
                    if (layoutParams.topMargin + mouseHeight > containerHeight
                        || layoutParams.leftMargin + mouseWidth > containerWidth
                    ) {
                        Logger.warn(
                            LOG_TAG,
                            "[checkMousePosition] position is invalid, need reset position",
                        )
                        resetRemoteControlMousePosition()
                    }
                }
            }
        }
    }

    /**
     * Halves the container size, so the icon's top-left corner, not its centre, lands at the
     * container centre; for example, a width of 1080 gives leftMargin 540.
     */
    private fun resetRemoteControlMousePosition() {
        runInScope {
            with(this@RemoteControlMouseContainerView) {
                remoteControlMouse.layoutParams = ( remoteControlMouse.layoutParams as?  ConstraintLayout.LayoutParams)?.also { layoutParams ->
                    layoutParams.topMargin = containerHeight ushr 1
                    layoutParams.leftMargin = containerWidth ushr 1
                }
                remoteControlMouse.visibility = View.VISIBLE
            }
        }
    }

    private fun handleTouch(event: MotionEvent) {
        when(event.actionMasked){
            // The final position is applied before the gesture state is cleared.
            MotionEvent.ACTION_UP -> {
                moveMouse(event)
                clearTempMoveState()
            }

            MotionEvent.ACTION_DOWN -> {
                recordTouchDown(event)
            }
            // Other actions, such as CANCEL, are ignored; the stored state stays until the next
            // DOWN overwrites it.
            MotionEvent.ACTION_MOVE -> moveMouse(event)
        }
    }

    private fun recordTouchDown(event: MotionEvent){
        // Raw coordinates are used so the offsets are not affected by the icon moving under the
        // finger.
        lastTouchPos = Pair(event.rawX, event.rawY)
        with(mViewBinding.remoteControlMouse){
            (layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
                moveStartMargin = Pair(layoutParams.leftMargin.toFloat(), layoutParams.topMargin.toFloat())
            }
        }
    }

    private fun moveMouse(event:MotionEvent){
        val lastPointer = lastTouchPos
        if(lastPointer == null) {
            Logger.warn(LOG_TAG, "[moveHouse] invalid move event",)
            return
        }
        // Example: a DOWN at (300,500) with margins (100,200), then a MOVE to (310,495), gives
        // offsets (10,-5) and new margins (110,195).
        val offsetX = event.rawX - lastPointer.first
        val offsetY = event.rawY - lastPointer.second
        val margin = moveStartMargin
        if (margin == null) {
            lastTouchPos = null
            Logger.warn(LOG_TAG, "[moveHouse] invalid margin")
        } else {
            val nextMouseMargin = Pair(margin.first + offsetX, margin.second + offsetY)
            with(mViewBinding.remoteControlMouse) {
                layoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.also { layoutParams ->
                    layoutParams.leftMargin = nextMouseMargin.first.toInt()
                    layoutParams.topMargin = nextMouseMargin.second.toInt()
                }
            }
            // Called only after the margins are updated, so the report reads the new position.
            frequencyLimiter.execute()
            // The float margins are kept, so fractions cut off by toInt carry into the next move
            // instead of drifting.
            moveStartMargin = nextMouseMargin
        }
        lastTouchPos = Pair(event.rawX, event.rawY)
    }

    private fun clearTempMoveState(){
        lastTouchPos = null
        moveStartMargin = null
    }

    /**
     * Reports x as the left margin plus three quarters of the icon width, the reverse of
     * moveMouseTo, and passes the top margin unchanged as y.
     */
    private fun reportMousePosition(){
        (remoteControlMouse.layoutParams as? ConstraintLayout.LayoutParams)?.let { layoutParams ->
            host?.onRequestSendMouseMoveCommand(
                layoutParams.leftMargin.toFloat() + (mouseWidth * 3 ushr 2),
                layoutParams.topMargin,
            )
        }
    }
    companion object{
        private const val LOG_TAG = "RemoteControlMouseContainerView"
        private const val CHECK_DELAY_MS = 100L
        private const val RESET_INTERVAL_MS = 200L
    }

}
