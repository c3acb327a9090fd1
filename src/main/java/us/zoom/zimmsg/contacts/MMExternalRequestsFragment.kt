/*
 * Shows external requests as a tabbed dialog whose tab titles come from a view model and whose
 * pages are two fixed tab fragments. The companion show() packs the starting tab and a route key
 * into arguments, then either posts an open request as a fragment result on tablets or starts
 * SimpleActivity elsewhere. onCreate reads those arguments, and onViewCreated binds the views,
 * creates the view model, styles the screen and subscribes to titles. The first onResume asks for
 * titles, and each list that arrives rebuilds the tabs and pager. The tab strip and pager
 * listeners keep each other in step, and dismiss() closes through the same route key on tablets.
 */
package us.zoom.zimmsg.contacts

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.belrozo.videobox.SimpleActivity

import us.zoom.libtools.ZmBaseApplication
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.BundleHelper
import us.zoom.proguard.EventBusHelper
import us.zoom.proguard.ExceptionReporter
import us.zoom.proguard.ExternalRequestsPrimaryTabFragment
import us.zoom.proguard.ExternalRequestsSecondaryTabFragment
import us.zoom.proguard.ExternalRequestsViewModel
import us.zoom.proguard.FragmentRouteHelper
import us.zoom.proguard.StringConcatHelper
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZmBaseDialogFragment
import us.zoom.uicommon.widget.view.ZMDynTextSizeTextView
import us.zoom.uicommon.widget.view.ZMIOSStyleTitlebarLayout
import us.zoom.uicommon.widget.view.ZMViewPager
import us.zoom.videomeetings.R

class MMExternalRequestsFragment : ZmBaseDialogFragment() {
    /**
     * Stays true until the first onResume starts title loading, so later resumes do not reload;
     * because it is public, other code can set it back to true to force another load.
     */
    var pendingLoad:Boolean = true
    private var titleBar: ZMIOSStyleTitlebarLayout? = null
    private var titleText: ZMDynTextSizeTextView? = null

    private var backButton: ImageButton? = null
    private var closeButton: Button? = null
    private var backButtonLayout: FrameLayout? = null
    private var viewPagerSelector: LinearLayout? = null

    /**
     * Index of the tab to select once the tabs exist: 1 when show() was called with selectRequest,
     * otherwise 0.
     */
    private var selectedTab: Int = 0

    /**
     * Fragment result key that dismiss() posts the close request to on tablets; show() opens the
     * fragment by posting to this same key.
     */
    private var routeName: String? = null

    /**
     * True between onResume and onPause.
     */
    private var resumed: Boolean = false

    private var viewPager: ZMViewPager? = null
    private var tabLayout: TabLayout? = null

    private var viewModel: ExternalRequestsViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives 0 both when there are no arguments and when the key is missing.
        selectedTab = arguments?.getInt(positionKey) ?: 0
        // The default applies only when the key is absent; with no arguments at all the route
        // stays null, and the tablet dismiss then sends nothing.
        routeName = arguments?.getString(routeKey, "tablet_chats_fragment_route")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.mm_external_request_viewpager_fragment,
            container,
            false
        )
    }

    override fun onStart() {
        super.onStart()
        // Pairs with onStop, so this fragment receives bus events only while it is started.
        EventBusHelper.getInstance().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.getInstance().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // onViewCreated runs before onResume, so the view model already exists here; the titles
        // come back through the observer set up in registerObservers.
        if (pendingLoad){
            viewModel?.let {
                it.loadTabTitles(requireContext())
            }
            pendingLoad = false
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleBar = view.findViewById(R.id.panelTitleBar)
        titleText = view.findViewById(R.id.txtTitle)
        backButton = view.findViewById(R.id.btnBack)
        closeButton = view.findViewById(R.id.btnClose)
        backButtonLayout = view.findViewById(R.id.back_button_layout)
        viewPagerSelector = view.findViewById(R.id.viewPagerSelector)
        viewPager = view.findViewById(R.id.tab_viewpager)
        tabLayout = view.findViewById(R.id.tab_layout)

        // The view model must exist before registerObservers subscribes to it, and the styling
        // step needs the views bound above.
        initViewModel()
        applyTabletStyle()

        registerObservers()

    }

    private fun initViewModel() {
        // Scoped to this fragment, so the instance and its loaded titles outlive configuration
        // changes; NewInstanceFactory builds it through its no-argument constructor.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory.instance,
        )[ExternalRequestsViewModel::class.java]
    }

    private fun applyTabletStyle() {
        if (ZmDeviceUtils.isTabletNew(ZmBaseApplication.a())) {
            // Only tablets in landscape swap the back button for the close button; the colour
            // changes below apply to tablets in any orientation.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                ) {
                backButton?.visibility = View.GONE
                closeButton?.visibility = View.VISIBLE
            }
            titleBar?.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.zm_white)
            )
            titleText?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.zm_v2_txt_primary)
            )
            viewPagerSelector?.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.zm_white)
            )
            backButton?.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.zm_ic_back_tablet)
            )
            // Normal and selected text share one colour, so on tablets only the indicator marks
            // the selected tab.
            tabLayout?.setTabTextColors(
                ContextCompat.getColor(requireContext(), R.color.zm_v2_txt_primary),
                ContextCompat.getColor(requireContext(), R.color.zm_v2_txt_primary)
            )
            tabLayout?.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), R.color.zm_v2_txt_primary));

        }
        // The click and sync listeners are attached on every device, not only on tablets.
        backButton?.setOnClickListener {
            onBackButtonClick(it)
        }
        closeButton?.setOnClickListener {
            onCloseButtonClick(it)
        }
        // Selecting a tab moves the pager, and a page change selects its tab. Selecting a tab that
        // is already selected goes to onTabReselected, which does nothing, so the two listeners do
        // not loop.
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                viewPager?.currentItem = tab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                tabLayout?.getTabAt(position)?.select()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun onBackButtonClick(view: View) {
        dismiss()
    }


    private fun onCloseButtonClick(view: View) {
        dismiss()
    }


    override fun dismiss() {
        // On tablets the fragment is closed through a route result instead of being finished
        if (ZmDeviceUtils.isTabletNew(activity)) {
            // If no fragment manager is found, dismissing does nothing.
            val fragmentManager = getFragmentManagerByType(1)
                ?: return
            // Tells the route host to close this fragment, mirroring the open action that show()
            // sends.
            val result = BundleHelper.create("route_action", "fragment_route_close")
            routeName?.let {
                fragmentManager.setFragmentResult(
                    it,
                    result
                )
            }

        } else {
            // Outside tablets the screen runs in its own activity, so it is finished with a
            // cancelled result.
            finishFragment(Activity.RESULT_CANCELED)
        }
    }

    private fun populateTabs(tabs: List<String>) {
        // Clears the old tabs so that a repeated title list does not add duplicates.
        tabLayout?.removeAllTabs()
        getFragmentManagerByType(2)?.run {
            val fragments: MutableList<Fragment> = ArrayList()

            // Titles and pages are paired by position: index 0 gets the primary fragment and index
            // 1 the secondary one. For example, two titles give two tabs and two pages.
            tabs.forEachIndexed { index, tabTitle ->
                when(index){
                    0 -> fragments.add(ExternalRequestsPrimaryTabFragment())
                    1 -> fragments.add(ExternalRequestsSecondaryTabFragment())
                }
                tabLayout?.run {
                    val tab = newTab()
                    tab.text = tabTitle
                    addTab(tab)
                }
            }

            // A new adapter is built for each title list, holding the fragments created above.
            viewPager?.adapter = FragmentListAdapter(this, fragments)
        }

        // Applied only after the tabs exist. With selectedTab 1 and two titles, the second tab is
        // selected and the listener moves the pager to page 1; an index out of range finds no tab
        // and selects nothing.
        tabLayout?.getTabAt(selectedTab)?.select()
        tabLayout?.clearFocus()

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Returns if the fragment is no longer attached.
        if (context == null) {
            return
        }

        // Only the button visibility is updated here; tablet colours are set once, when the view
        // is created.
        if (ZmDeviceUtils.isTabletNew(context) && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            backButton?.visibility = View.GONE
            closeButton?.visibility = View.VISIBLE
        } else {
            backButton?.visibility = View.VISIBLE
            closeButton?.visibility = View.GONE
        }
    }

    /**
     * getItem returns the stored fragment instances, so the page count always equals the size of
     * the list.
     */
    private class FragmentListAdapter(
        fragmentManager: FragmentManager,
        val fragments: List<Fragment>
    ) :
        FragmentPagerAdapter(fragmentManager) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

    private fun registerObservers() {
        viewModel?.run {
            // Each title list the view model emits rebuilds the tabs through populateTabs, with
            // this fragment as the lifecycle owner.
            getTabTitles().addObserver(
                this@MMExternalRequestsFragment,
                Observer<List<String>> { populateTabs(it) }
            )
        }

    }

    companion object {
        /**
         * show() uses these keys to write the arguments and onCreate uses them to read them back.
         */
        var positionKey: String = "POSITION"
        var routeKey: String = "Route"

        /**
         * selectRequest chooses the starting tab, and dismissRoute is the result key used to open
         * the fragment on tablets and to close it from dismiss().
         */
        fun show(
            context: FragmentActivity?,
            parentFragmentManager: FragmentManager?,
            selectRequest: Boolean,
            dismissRoute: String
        ) {
            val args = Bundle()
            // true opens on the second tab (index 1); false opens on the first.
            args.putInt(positionKey, if (selectRequest) 1 else 0)
            args.putString(routeKey, dismissRoute)

            if (ZmDeviceUtils.isTabletNew(ZmBaseApplication.a())) {
                // On tablets the open request goes through the parent manager, so without one
                // nothing is shown.
                if (parentFragmentManager == null) {
                    return
                }

                FragmentRouteHelper.putRouteArgs(
                    MMExternalRequestsFragment::class.java,
                    args,
                    "route_classname",
                    "route_action",
                    "fragment_route_open"
                )

                // Marks the routed fragment as one that can be returned from, and the result is
                // posted under dismissRoute.
                args.putBoolean("fragment_route_args_returnable", true)
                parentFragmentManager.setFragmentResult(dismissRoute, args)
            } else {
                // Contexts that are not a ZMActivity, null included, are reported as an exception
                // instead of being shown.
                if (context is ZMActivity) {
                    SimpleActivity.show(
                        context,
                        MMExternalRequestsFragment::class.java.name,
                        args,
                        0,
                        false,
                        true
                    )
                } else {
                    ExceptionReporter.report(
                        ClassCastException(
                            StringConcatHelper.concat("BaseReactionContextMenuDialog-> onActivityCreated: ", context)
                        )
                    )

                }
            }
        }
    }
}
