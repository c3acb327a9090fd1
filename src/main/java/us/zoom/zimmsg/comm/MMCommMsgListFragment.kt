/*
 * Provides the shared base of an IM message list screen. onCreateView inflates a
 * ListFragmentBinding and sets up the title bar, the empty-view stub and swipe refresh.
 * onViewCreated then starts the state-flow bindings, attaches the modules from getModules and
 * fills the ScenePolicy with message rules and action handlers. Clicks on message items arrive in
 * onActionListener, which runs the handler registered for that action. Messenger callbacks and
 * EventBus events are forwarded to the subclass's MessageManager, to the modules or to dialogs,
 * and the EventBus handlers act only while the fragment is added and resumed.
 */
package us.zoom.zimmsg.comm

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.google.common.eventbus.Subscribe
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.util.bindVisibilityPair
import com.belrozo.videobox.util.getChatUIHelper
import com.belrozo.videobox.util.getDefaultMessengerInst
import com.belrozo.videobox.util.getZoomMessenger2
import com.belrozo.videobox.util.launchInViewScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import us.zoom.libtools.ZmBaseApplication
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.ActionHandler
import us.zoom.proguard.ActivityLauncher
import us.zoom.proguard.ActivityResultHandler
import us.zoom.proguard.AvatarClickHelper
import us.zoom.proguard.ChatEvent
import us.zoom.proguard.ChatEventRouter
import us.zoom.proguard.ChildFragmentHelper
import us.zoom.proguard.ClickActionHandler
import us.zoom.proguard.CommonActionHandler
import us.zoom.proguard.DeepLinkItem
import us.zoom.proguard.DeepLinkViewModelFactory
import us.zoom.proguard.DialogHelper
import us.zoom.proguard.EventBusHelper
import us.zoom.proguard.FileMenuAction
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.InputModule
import us.zoom.proguard.ItemEvent
import us.zoom.proguard.LinkMenuAction
import us.zoom.proguard.LinkOpener
import us.zoom.proguard.LinkPreviewItem
import us.zoom.proguard.LinkUtils
import us.zoom.proguard.ListFragmentBinding
import us.zoom.proguard.MMSessionContext
import us.zoom.proguard.MessageEvent
import us.zoom.proguard.MessageItemData
import us.zoom.proguard.MessageManager
import us.zoom.proguard.MessageManagerAware
import us.zoom.proguard.MessengerHolder
import us.zoom.proguard.PreferenceKeys
import us.zoom.proguard.PtAppProvider
import us.zoom.proguard.ReactionModule
import us.zoom.proguard.RetryMenuAction
import us.zoom.proguard.RouteActionHelper
import us.zoom.proguard.ScenePolicy
import us.zoom.proguard.ShareLinkEvent
import us.zoom.proguard.StringUtils
import us.zoom.proguard.SuspiciousLinkEvent
import us.zoom.proguard.ZmStateFactory
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZmBaseFragment
import us.zoom.videomeetings.R
import us.zoom.zimmsg.comm.dispatcher.IMMenuActionDispatcher
import us.zoom.zimmsg.view.mm.IMWelcomeToZoomShareLinkFragment
import us.zoom.zmsg.dataflow.MMFragmentModule
import us.zoom.zmsg.dataflow.MMViewOwner
import us.zoom.zmsg.deeplink.DeepLinkViewModel
import us.zoom.zmsg.deeplink.setupDeepLinkObserver
import us.zoom.zmsg.model.GroupAction
import us.zoom.zmsg.model.MMZoomFile
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zmsg.view.mm.MessageItem
import us.zoom.zmsg.view.mm.MessageItemAction
import us.zoom.zmsg.view.mm.message.AbsMessageView

/**
 * Abstract base Fragment for IM message list screens.
 */
public abstract class MMCommMsgListFragment : ZmBaseFragment(), AbsMessageView.MessageItemClickListener,
    ClickActionHandler.ClickListener {

    /**
     * Assigned in onCreateView only after initTitleBar has run on the local binding.
     * initEmptyView, initRefresh and initStateFlows read it, so they must run after that
     * assignment.
     */
    internal lateinit var binding: ListFragmentBinding

    /**
     * Stays null unless a subclass sets it. The MessageEvent handler filters by it only when it is
     * non-empty, and the share-link dialog receives it as is.
     */
    protected var sessionId: String? = null

    /**
     * Holds the message rules and the action config filled by setupActions. onActionListener looks
     * up handlers here, so a click before onViewCreated finds no handler.
     */
    protected val scenePolicy: ScenePolicy = ScenePolicy()

    protected open val bizClick: ClickActionHandler by lazy {
        ClickActionHandler(this)
    }

    /**
     * Built on first read with MMCommMsgListFragmentBizFileMenuClosure2 as the initializer. That
     * first read normally comes from getModules during initModules.
     */
    protected open val bizFileMenu: FileMenuAction by lazy(MMCommMsgListFragmentBizFileMenuClosure2)

    protected open val bizLinkMenu: LinkMenuAction by lazy {
        // Shares stateHolder with the action handlers and activityResultHandler, so menu actions
        // and activity results work on the same state.
        LinkMenuAction(stateHolder)
    }

    protected open val bizRetryMenu: RetryMenuAction by lazy(MMCommMsgListFragmentBizRetryMenuClosure2)

    /**
     * Kept eager because messengerUIListener sends GIF and preview-picture download results to it.
     */
    internal val inputModule = InputModule()
    private val reactionModule = ReactionModule()

    /**
     * Needs deepLinkViewModel to be built, so its first read also creates that view model and
     * requires an attached activity.
     */
    protected open val menuActionDispatcher: IMMenuActionDispatcher by lazy {
        IMMenuActionDispatcher(
            scenePolicy,
            deepLinkViewModel,
        )
    }

    /**
     * Starts false. It is combined with emptyFlow to choose between the empty view and the list,
     * and it is also collected by RefreshFlowCollector.
     */
    protected val loadingFlow = MutableStateFlow(false)
    /**
     * Starts true, so the empty state applies until a subclass reports content.
     */
    protected val emptyFlow = MutableStateFlow(true)

    internal lateinit var emptyView: View

    /**
     * On tablets initTitleBar seeds it with the orientation at view creation. Otherwise it gets
     * its first value at the first configuration change.
     */
    private val landscapeLiveData = MutableLiveData<Boolean>()

    /**
     * Shared by LinkMenuAction, ActivityResultHandler and every CommonActionHandler and
     * ActionHandler created in initActionConfig.
     */
    internal val stateHolder = ZmStateFactory.create(false)

    /**
     * Scoped to the activity through ViewModelProvider(requireActivity()), so fragments of the
     * same activity get the same instance. The factory receives the PtAppProvider singleton and
     * the current messenger instance.
     */
    internal val deepLinkViewModel: DeepLinkViewModel by lazy {
        val ptAppProvider = PtAppProvider.getInstance()
        val sessionContext = MessengerHolder.getMessengerInst()

        val viewModelFactory = DeepLinkViewModelFactory(ptAppProvider, sessionContext)
        ViewModelProvider(requireActivity(), viewModelFactory)[DeepLinkViewModel::class.java]
    }

    /**
     * Created and set up at construction, before any view exists. configureMessageRules hands it
     * to scenePolicy, and onActivityResult forwards every result to it.
     */
    internal val activityResultHandler = ActivityResultHandler(stateHolder).apply { setup() }

    /**
     * When null, initEmptyView inflates R.layout.zm_default_empty_view.
     */
    protected open val emptyLayoutResId: Int? = null

    /**
     * Applied only when the inflated empty view is a TextView; in any other case it is ignored.
     */
    protected open val emptyTextResId: Int? = null

    /**
     * Bound into every module that implements MessageManagerAware, and it receives the message and
     * group updates from messengerUIListener.
     */
    protected abstract val messageManager: MessageManager

    protected abstract val titleResId: Int

    /**
     * Read each time a file is opened and each time a GIF download finishes.
     */
    protected abstract val selectedMessages: List<MessageItem>

    @CallSuper
    protected open fun setupActions() {
        configureMessageRules()
        initActionConfig()
    }

    /**
     * On a tablet it sends a close route action through the fragment manager of type 1 and does
     * nothing when that manager is null. Otherwise it finishes the fragment. The deep-link
     * observer's close callback also calls it.
     */
    override fun dismiss() {
        if (ZmDeviceUtils.isTabletNew(activity)) {
            getFragmentManagerByType(1)?.let {
                RouteActionHelper.sendRouteAction(
                    "route_action",
                    "fragment_route_close", it, "tablet_chats_fragment_route"
                )
            }
        } else {
            finishFragment(true)
        }
    }

    /**
     * Takes the same two paths as dismiss and is wired to the back and close buttons in
     * initTitleBar.
     */
    private fun closeFragment() {
        if (ZmDeviceUtils.isTabletNew(activity)) {
            getFragmentManagerByType(1)?.let {
                RouteActionHelper.sendRouteAction(
                    "route_action",
                    "fragment_route_close", it, "tablet_chats_fragment_route"
                )
            }
        } else {
            finishFragment(true)
        }
    }

    /**
     * Adds the common handler, a default handler and the business modules to the config. Three
     * actions are mapped to lambdas that return true to report the click as consumed, and
     * MessageItemClickNo gets its own ActionHandler on the shared stateHolder.
     */
    private fun initActionConfig() {
        scenePolicy.getActionConfig().apply {
            addCommonHandler(CommonActionHandler(stateHolder))
            addHandler(ActionHandler(stateHolder))
            addModules(menuActionDispatcher, bizLinkMenu, bizFileMenu, bizRetryMenu, bizClick)
            registerClick(MessageItemAction.MessageItemClickSingleElement) { _, data ->
                onClickMultipleMessage(data.getMessageItem(), data.getZoomFile())
                true
            }
            registerClick(MessageItemAction.MessageItemClickMeetingParticipants) { _, data ->
                onClickMeetingChatCardParticipants(data.getMessageItem())
                true
            }
            registerHandler(MessageItemAction.MessageItemClickNo, ActionHandler(stateHolder))
            registerClick(MessageItemAction.MessageItemClickAvatar) { _, data ->
                onClickAvatar(data.getMessageItem())
                true
            }
        }
    }

    // A new list is built on each call so subclasses can extend it.
    protected open fun getModules(): ArrayList<MMFragmentModule> {
        // Reading the lazy properties here creates any that are not built yet, including
        // deepLinkViewModel through menuActionDispatcher.
        return arrayListOf(
            menuActionDispatcher,
            bizFileMenu,
            bizLinkMenu,
            bizRetryMenu,
            bizClick,
            inputModule,
            reactionModule
        )
    }

    /**
     * Needs viewLifecycleOwner, so it can only run once the view exists. Each module is attached
     * before deep-link observers are set up, and only MessageManagerAware modules receive the
     * subclass's messageManager.
     */
    private fun initModules() {
        val owner = MMViewOwner(viewLifecycleOwner, null)
        for (module in getModules()) {
            module.attach(this, owner)
            if (module is MessageManagerAware) {
                module.bindMessageManager(messageManager)
            }
        }
        setupDeepLinking()
    }

    private fun initEmptyView() {
        val stub = binding.cmlVsEmpty
        stub.setLayoutResource(emptyLayoutResId ?: R.layout.zm_default_empty_view)
        // Inflating replaces the ViewStub in the hierarchy, so this can run once per view.
        // emptyView keeps the inflated view for initStateFlows.
        emptyView = stub.inflate()
        (emptyView as? TextView)?.let { textView ->
            emptyTextResId?.let { textResId ->
                textView.setText(textResId)
            }
        }
    }

    /**
     * With the default refreshMode of 0, the indicator stays on after a pull until other code
     * clears it. Any other mode clears it at once.
     */
    private fun initRefresh() {
        binding.swipeRefresh.apply {
            setDistanceToTriggerSync(360)
            setOnRefreshListener {
                // a non-zero refresh mode stops the indicator right away
                if (refreshMode != 0) {
                    isRefreshing = false
                }
            }
        }
    }

    /**
     * Read on every pull rather than once, so an override can change its value while the screen is
     * showing.
     */
    protected open val refreshMode: Int
        protected get() = 0

    /**
     * Works on the binding passed in because binding is not yet assigned when onCreateView calls
     * this. On tablets it restyles the title bar and seeds landscapeLiveData, and the observer is
     * tied to the view lifecycle.
     */
    private fun initTitleBar(viewBinding: ListFragmentBinding) {
        viewBinding.txtTitle.setText(titleResId)
        viewBinding.btnBack.setOnClickListener { closeFragment() }
        viewBinding.btnClose.setOnClickListener { closeFragment() }
        landscapeLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(MMCommMsgListFragmentInitTitleBarClosure3(viewBinding))
        )
        if (ZmDeviceUtils.isTabletNew(ZmBaseApplication.getInstance())) {
            viewBinding.panelTitleBar.setBackgroundColor(resources.getColor(R.color.zm_white, null))
            viewBinding.txtTitle.setTextColor(resources.getColor(R.color.zm_v2_txt_primary, null))
            viewBinding.btnBack.setImageDrawable(resources.getDrawable(R.drawable.zm_ic_back_tablet, null))
            landscapeLiveData.value =
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }
    }

    /**
     * Passes this class's name and the item's messenger instance, which is null when messageItem
     * is null.
     */
    internal fun onClickAvatar(messageItem: MessageItem?) {
        AvatarClickHelper.onAvatarClick(this, messageItem, javaClass.getName(), true, messageItem?.messengerInst)
    }

    /**
     * Null or empty URLs are ignored. A deep link goes to the view model, and any other URL is
     * opened with an ACTION_VIEW intent.
     */
    private fun onClickLinkPreview(linkPreview: LinkPreviewItem?) {
        val url = linkPreview?.getUrl()
        if (StringUtils.isEmptyOrNull(url)) return
        if (getDefaultMessengerInst().isDeepLink(url)) {
            deepLinkViewModel.handleDeepLink(url)
        } else {
            val uri = Uri.parse(url)
            val openIntent = Intent(Intent.ACTION_VIEW)
            openIntent.setData(uri)
            ActivityLauncher.startActivity(this, openIntent)
        }
    }

    /**
     * Only a ZMActivity host can show participants; with any other host, or a null item, the click
     * is dropped.
     */
    internal fun onClickMeetingChatCardParticipants(messageItem: MessageItem?) {
        if (messageItem == null) return
        val context = activity
        if (context is ZMActivity) {
            getChatUIHelper().getMeetingCardHelper()
                .showParticipants(context, this, messageItem)
        }
    }

    /**
     * Needs both the item and the file. The subclass's current selectedMessages go to the
     * multi-file helper with them.
     */
    internal fun onClickMultipleMessage(messageItem: MessageItem?, zoomFile: MMZoomFile?) {
        if (messageItem == null) {
            return
        }

        if (zoomFile == null) {
            return
        }

        getChatUIHelper().getMultiFileHelper().openFile(
            this, messageItem, zoomFile,
            selectedMessages
        )
    }

    /**
     * Each addRule call pairs a list of values with a set and is passed on to the rule set as
     * written. Three extra types are then added, and the activity result handler is given to
     * scenePolicy in the same step.
     */
    private fun configureMessageRules() {
        val rules = scenePolicy.getMessageRules()
        rules.setEnabled(true)
        rules.addRule(listOf(0, 1, 35, 34), setOf(18, 21))
        rules.addRule(listOf(60, 59), setOf(18, 21))
        rules.addRule(listOf(10, 11), setOf(9, 57))
        rules.addRule(listOf(4, 5, 27, 28), setOf(9, 27, 30))
        rules.addRule(listOf(2, 57, 3, 56), setOf(9))
        rules.addRule(listOf(33, 32), setOf(27, 30))
        rules.getExtraTypes().add(51)
        rules.getExtraTypes().add(54)
        rules.getExtraTypes().add(72)
        scenePolicy.setActivityResultHandler(activityResultHandler)
    }

    /**
     * Runs first in onViewCreated and relies on emptyView and binding set in onCreateView.
     */
    private fun initStateFlows() {
        // switches between the empty view and the list from both state flows
        launchInViewScope(this) {
            bindVisibilityPair(
                emptyFlow.combine(loadingFlow, MMCommMsgListFragmentInitStateFlowClosure1x1()),
                emptyView, binding.cmlListView
            )
        }

        // A second coroutine passes every loadingFlow value to a RefreshFlowCollector for this
        // fragment.
        launchInViewScope(this) {
            loadingFlow.collect(RefreshFlowCollector(this@MMCommMsgListFragment))
        }
    }

    /**
     * Does nothing when the fragment has no fragment manager. The host part of the URL is passed
     * separately as the domain to show.
     */
    private fun showSuspiciousLinkAlertDialog(url: String?, domainNameOrIp: String?) {
        val fm = fragmentManager ?: return
        DialogHelper.getInstance().showSuspiciousLinkDialog(fm, url, domainNameOrIp)
    }

    /**
     * Skipped without a context. Its close callback calls dismiss. Share-link events are ignored
     * when null or already handled, and an item with content opens the welcome dialog in the child
     * fragment manager with that item's group id and robot JID.
     */
    private fun setupDeepLinking() {
        context?.let {
            setupDeepLinkObserver(
                it,
                deepLinkViewModel, viewLifecycleOwner,
                childFragmentManager, this,
                null, MessengerHolder.getMessengerInst()
            ) {
                dismiss()
            }
        }

        deepLinkViewModel.getShareLinkEvent()
            .observe(viewLifecycleOwner, FunctionObserver { itemEvent: ItemEvent<DeepLinkItem>? ->
                if (itemEvent == null || itemEvent.hasBeenHandled) {
                    return@FunctionObserver
                }

                val deepLinkItem = itemEvent.getContent()
                if (deepLinkItem != null) {
                    val groupId = deepLinkItem.getGroupId()
                    val robotJid = deepLinkItem.getRobotJid()

                    IMWelcomeToZoomShareLinkFragment.newInstance(groupId, robotJid)
                        .show(getChildFragmentManager(), "IMWelcomeToZoomShareLinkFragment")
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers for fragment results under fragmentResultTargetId before any view is created.
        FragmentResultHelper.register(this, fragmentResultTargetId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The order matters: the title bar is set up on the local binding, binding is assigned,
        // and then the empty view and refresh read binding.
        val viewBinding = ListFragmentBinding.inflate(inflater, container, false)
        initTitleBar(viewBinding)
        binding = viewBinding
        initEmptyView()
        initRefresh()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registrations made in onViewCreated, so each view lifetime registers the
        // fragment and the listener once.
        EventBusHelper.getInstance().unregister(this)
        getDefaultMessengerInst().messengerUIListenerMgr.removeListener(messengerUIListener)
    }

    override fun onActionListener(
        action: MessageItemAction?,
        messageItemData: MessageItemData
    ): Boolean {
        // Returns false while the fragment is not added or not resumed, or when action is null.
        // Otherwise it returns the registered handler's result, or false when no handler is
        // mapped.
        if (!isAdded || !isResumed || action == null) return false
        val handler = scenePolicy.getActionConfig().getHandlerMap()[action]
        return handler?.handle(this, this, action, messageItemData) ?: false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to activityResultHandler, which works on the shared stateHolder.
        activityResultHandler.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Updates on every device, so a phone first gets a landscape value here.
        landscapeLiveData.value = this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initStateFlows needs emptyView, and initModules creates the lazy modules before
        // setupActions adds the same instances to the action config. The listeners are registered
        // last, once handlers exist.
        initStateFlows()
        initModules()
        setupActions()
        EventBusHelper.getInstance().register(this)
        getDefaultMessengerInst().messengerUIListenerMgr.addListener(messengerUIListener)
    }

    override fun onResume() {
        super.onResume()
        // The activity is attached on every resume and paired with onFragmentPaused on pause.
        deepLinkViewModel.attachActivity(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        deepLinkViewModel.onFragmentPaused()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Queues the permission result as a UiActionTask under this fragment's tag.
        nonNullEventTaskManagerOrThrowException
            .push(
                tag,
                UiActionTask(requestCode, permissions, grantResults, tag)
            )
    }

    /**
     * Initialised at construction with the other properties, added in onViewCreated and removed in
     * onDestroyView. Each callback drops missing ids and forwards to messageManager or a module.
     */
    private val messengerUIListener =
        object : SimpleZoomMessengerUIListener() {
            override fun onIndicateMessageReceived(
                sessionId: String?,
                reqId: String?,
                msgGuid: String?
            ): Boolean {
                // Uses the default withFullRefresh of false, so a missing loaded copy does not
                // stop the update.
                messageManager.updateMessage(sessionId, msgGuid)
                return false
            }

            override fun On_DestroyGroup(
                retCode: Int,
                reqId: String?,
                groupId: String?,
                extra: String?,
                timeStamp: Long
            ) {
                if (groupId == null) {
                    return
                }
                messageManager.onGroupRemoved(groupId)
            }

            override fun On_NotifyGroupDestroyV2(retInfo: IMProtos.GroupCallBackInfo?) {
                // Only a result of 0 removes the group; a null info object is ignored.
                if (retInfo != null && retInfo.getResult() == 0) {
                    val groupID = retInfo.getGroupID()
                    messageManager.onGroupRemoved(groupID)
                }
            }

            override fun onGroupAction(
                result: Int,
                groupAction: GroupAction?,
                sessionID: String?,
                messengerInst: MMSessionContext
            ) {
                if (groupAction == null) {
                    return
                }
                handleGroupAction(groupAction)
            }

            override fun indicate_BuddyBlockedByIB(
                blockReason: List<String?>?
            ) {
                // A null or empty list is ignored, so messageManager only sees non-empty lists.
                if (blockReason == null || blockReason.isEmpty()) {
                    return
                }
                messageManager.onBuddiesBlocked(blockReason)
            }

            override fun Indicate_EditMessageResultIml(
                reqId: String?,
                sessionID: String?,
                msgGuid: String?,
                result: Long,
                serverTime: Long,
                isoffline: Boolean,
                messengerInst: MMSessionContext
            ) {
                // Handle message edit result.
                messageManager.updateMessage(sessionID, msgGuid)
            }

            override fun Indicate_RevokeMessageResult(
                sessionId: String?,
                reqId: String?,
                msgGuid: String?,
                extParam: String?,
                result: Long,
                serverTime: Long,
                isoffline: Boolean,
                mmAtInfoList: List<String>?,
                `object`: Bundle?,
                messengerInst: MMSessionContext
            ) {
                // Both the request id and the message id are required before the revoke reaches
                // messageManager.
                if (reqId == null) {
                    return
                }
                if (msgGuid == null) {
                    return
                }
                messageManager.onMessageRevoked(reqId, msgGuid)
            }

            override fun Indicate_DownloadGIFFromGiphyResultIml(
                result: Int,
                vcpId: String?,
                reqId: String?,
                sessionID: String?,
                randomURL: String?,
                localPath: String?
            ) {
                // Receives the subclass's selectedMessages alongside the download result and local
                // path.
                inputModule.onGifDownloaded(selectedMessages, result, randomURL, localPath)
            }

            override fun Notify_FetchHistoryMessagesByIDExpress(
                sessionId: String?,
                sessionId_: String?,
                list: List<String?>?
            ) {
                // Forwards sessionId_ and not sessionId to the retry menu.
                bizRetryMenu.onHistoryMessagesFetched(sessionId_, list)
            }

            override fun onConfirmPreviewPicFileDownloaded(
                sessionId: String?,
                fileId: String?,
                offset: Long,
                errCode: Int
            ) {
                inputModule.onPreviewPicDownloaded(sessionId, fileId, errCode)
            }

            override fun onConfirmFileDownloaded(
                sessionId: String?,
                fileId: String?,
                offset: Long,
                errCode: Int
            ) {
                // A download with a null file id is dropped.
                fileId?.let {
                    bizClick.onFileDownloaded(sessionId, it, errCode)
                }
            }
        }

    /**
     * Returns on a null session or message id. With withFullRefresh true it also returns when the
     * message is not loaded, so updateMessage("s1", "g1", true) does nothing if g1 is not loaded.
     * It also returns when no item can be built.
     */
    protected fun MessageManager.updateMessage(sessionId: String?, msgGuid: String?, withFullRefresh: Boolean = false) {
        sessionId ?: return
        msgGuid ?: return
        if (withFullRefresh && findLoadedMessage(sessionId, msgGuid) == null) {
            return
        }
        val mmMessageItem = getMessageItem(sessionId, msgGuid)
        mmMessageItem ?: return
        updateMessageItem(
            mmMessageItem, withFullRefresh,
        )
    }

    @Subscribe
    fun onMessageEvent(event: MessageEvent) {
        // When sessionId is set, an event whose item is null is also dropped, because a null
        // session never equals a non-empty id.
        if (isAdded && isResumed) {
            // only events of this session are handled once a session is set
            if (!sessionId.isNullOrEmpty()) {
                val messageItem = event.getMessageItem()
                if (sessionId != messageItem?.sessionId) {
                    return
                }
            }
            val content = event.getContent()
            if (content != null) {
                ChildFragmentHelper.show(childFragmentManager, content)
            }
        }
    }

    @Subscribe
    open fun onMessageEvent(event: ShareLinkEvent) {
        if (isAdded && isResumed) {
            val link = event.getLink()
            if (TextUtils.isEmpty(link)) {
                return
            }

            DialogHelper.getInstance()
                .showShareLinkDialog(this, sessionId, link)
        }
    }

    @Subscribe
    open fun onMessageEvent(event: SuspiciousLinkEvent?) {
        if (!isAdded || !isResumed) {
            return
        }

        if (event != null && !event.handled) {
            val zoomMessenger = getZoomMessenger2() ?: return
            val isSuspicious =
                zoomMessenger.isSuspiciousWhenOpenLink(event.link, event.sessionId)
            // Reads a per-user flag that defaults to false, so a user with no stored value is
            // warned.
            val suspiciousLinkReminded = PreferenceUtil.readBooleanValue(
                PreferenceKeys.getUserKey(
                    "FTE_SUSPICIOUS_LINK_REMIND", MessengerHolder.getMessengerInst()
                ), false
            )
            if (isSuspicious && !suspiciousLinkReminded) {
                showSuspiciousLinkAlertDialog(event.link, event.link?.let { Uri.parse(it).host })
            } else {
                if (MessengerHolder.getMessengerInst().isDeepLink(event.link)) {
                    deepLinkViewModel.handleDeepLink(event.link)
                } else {
                    if (!LinkUtils.handleMessengerLink(MessengerHolder.getMessengerInst(), event.link)
                        && !LinkUtils.handleMeetingLink(event.link)
                        && !LinkUtils.handleAppLink(event.link)
                    ) {
                        LinkOpener.openUrl(context, event.link)
                    }
                }
            }

            event.handled = true
        }
    }

    @Subscribe
    open fun onChatEvent(event: ChatEvent) {
        if (isAdded && isResumed) {
            ChatEventRouter.route(this, event.getData(), false)
        }
    }

    /**
     * A null group id is ignored. Type 4 removes the group only when isMeInBuddies is true, and
     * type 5 only when the current user's JID matches actionOwnerId. Any other type changes
     * nothing.
     */
    internal fun handleGroupAction(groupAction: GroupAction) {
        val groupId = groupAction.groupId ?: return
        when (groupAction.actionType) {
            4 -> {
                if (groupAction.isMeInBuddies) {
                    messageManager.onGroupRemoved(groupId)
                }
            }
            5 -> {
                // Returns without removing the group when there is no messenger or no current
                // user.
                val messenger = MessengerHolder.getMessengerInst().zoomMessenger ?: return
                val myself = messenger.myself ?: return
                if (StringUtils.isSameString(myself.getJid(), groupAction.actionOwnerId)) {
                    messageManager.onGroupRemoved(groupId)
                }
            }
        }
    }
}
