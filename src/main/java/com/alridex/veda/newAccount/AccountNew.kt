/*
 * Shows an account screen with one page per sibling returned by the server, a tab strip of sibling
 * names and photos, and a toolbar button that opens the school bank detail list. onCreate reads
 * the theme colour and user identifiers from default shared preferences, binds the views, colours
 * the status bar and toolbar, and then requests the sibling list. The network callback fills
 * fragmentList and siblings together, one AccountFragment per Sibling, and only then builds the
 * ViewPager2 adapter and attaches the tab mediator.
 */
package com.alridex.veda.newAccount

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.Account.school_bank_detail.SchoolBankDetailListActivity
import com.alridex.veda.Constants.AppConstants
import com.alridex.veda.Utilities.Utilities
import com.alridex.veda.helper.ColorGenerator
import com.alridex.veda.newAccount.model.Sibling
import com.alridex.veda.newAccount.model.SiblingsData
import com.alridex.veda.retrofit.ApiClient
import com.alridex.veda.retrofit.RetrofitApiService
import com.alridex.veda.search_books.adapters.ViewPagerAdapter
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class AccountNew : AppCompatActivity(), View.OnClickListener {

    private var publicKey: String? = null
    private var appId: String? = null
    private var appUserId: String? = null
    private lateinit var primaryColor: String
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Index i here pairs with index i in siblings; tab positions rely on both lists having the
     * same length and order.
     */
    private val fragmentList: ArrayList<Fragment> = ArrayList()
    private val siblings: ArrayList<Sibling> = ArrayList()

    private lateinit var viewpager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var toolbar: Toolbar
    private lateinit var bankDetails: ImageView
    private lateinit var apiService: RetrofitApiService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_new)

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        // Both setStatusBarColor and configureToolbar pass this to Color.parseColor, which throws
        // IllegalArgumentException for text it cannot read as a colour.
        primaryColor = sharedPreferences.getString("primaryColor", "").toString()
        appUserId = sharedPreferences.getString("app_user_id", "")
        appId = AppConstants.appId
        publicKey = sharedPreferences.getString("publicKey", "")

        apiService = ApiClient.getClient().create(RetrofitApiService::class.java)

        // Order matters: primaryColor must already be read here, and initView must bind viewpager
        // and tabLayout before the sibling callback uses them.
        setStatusBarColor()
        initView()
        configureToolbar()
        getSiblingList()
    }

    private fun getSiblingList() {
        val call = apiService.getSibling(
            publicKey,
            appId,
            appUserId
        )

        // enqueue runs the request asynchronously and delivers the callbacks on the main thread,
        // so the views can be touched directly.
        call.enqueue(object : Callback<SiblingsData> {
            override fun onResponse(
                call: Call<SiblingsData>,
                response: Response<SiblingsData>
            ) {
                // Success needs both a body and a true status; an error response with a null body
                // goes to the else branch.
                if (response.body() != null && response.body()!!.status) {
                    val data: List<Sibling> = response.body()!!.data!!
                    for (i in data) {
                        // Each sibling gets a fresh fragment; the sibling itself goes to the
                        // adapter through the parallel siblings list.
                        val accountFragment = AccountFragment()
                        fragmentList.add(accountFragment)
                        siblings.add(i)
                    }
                    setUpViewPager()
                } else {
                    // Uses the server's message when present, otherwise a generic text.
                    val message = response.body()?.message ?: "Something went wrong"
                    Utilities.CustomToast.show(message, Utilities.CustomToast.ERROR)
                }
            }

            override fun onFailure(call: Call<SiblingsData>, t: Throwable) {
                val isHttpException = t is HttpException
                val isIOException = t is IOException
                // An IOException (such as no connection or a timeout) gets the network message;
                // every other throwable gets the generic one.
                val message = if (isIOException) "Please check your network connection" else "Something went wrong"
                Utilities.CustomToast.show(message, Utilities.CustomToast.ERROR)
            }
        })
    }

    @SuppressLint("ResourceAsColor")
    private fun setUpViewPager() {
        val fragmentManager: FragmentManager = supportFragmentManager
        val lifecycle: Lifecycle = lifecycle
        val viewPagerAdapter = ViewPagerAdapter(
            fragmentList,
            fragmentManager,
            lifecycle,
            siblings
        )
        viewpager.adapter = viewPagerAdapter
        // A limit equal to the page count keeps every sibling page created while swiping.
        viewpager.offscreenPageLimit = fragmentList.size
        // Tabs are only needed when there is more than one sibling
        if (fragmentList.size > 1) {
            tabLayout.visibility = View.VISIBLE
        } else {
            tabLayout.visibility = View.GONE
        }
        // The mediator calls this once for each adapter position, so a list of three siblings
        // gives tabs 0, 1 and 2.
        val configurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            val tabView = createTabView(position)
            tab.customView = tabView
        }
        // attach links the tabs to the pager and rebuilds them when the adapter changes.
        TabLayoutMediator(tabLayout, viewpager, configurationStrategy).attach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow closes the screen, but the item is still passed on to super, whose result
        // is returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setStatusBarColor() {
        val i = Color.parseColor(primaryColor)
        // The status bar gets a darker shade of the primary colour, which ColorGenerator returns
        // as HSV and HSVToColor turns back into a colour int.
        window.statusBarColor = Color.HSVToColor(ColorGenerator(i).generateDarkColor())
    }

    private fun configureToolbar() {
        // supportActionBar stays null until a toolbar is set here.
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            toolbar.setBackgroundColor(Color.parseColor(primaryColor))
            title = resources.getString(R.string.accountString)
        }
    }

    private fun initView() {
        viewpager = findViewById(R.id.sibling_account_viewpager)
        tabLayout = findViewById(R.id.sibling_tab_layout)
        toolbar = findViewById(R.id.toolbar)
        bankDetails = findViewById(R.id.bankDetails)
        // Clicks reach onClick on this activity, which checks the view id.
        bankDetails.setOnClickListener(this)
    }

    private fun createTabView(position: Int): View {
        // This local tabLayout hides the field of the same name and is inflated without a parent.
        val tabLayout: View = LayoutInflater.from(this).inflate(R.layout.custom_tab_layout_for_account_siblings, null)
        val tabImage = tabLayout.findViewById<ImageView>(R.id.sibling_image)
        val tabName = tabLayout.findViewById<TextView>(R.id.sibling_name)
        // position is always within siblings, because the tab count comes from fragmentList, which
        // has the same size.
        tabName.text = siblings[position].first_name
        Glide.with(this)
            .load(siblings[position].image)
            .into(tabImage)
        return tabLayout
    }

    override fun onClick(v: View?) {
        // Only the bankDetails view is registered for clicks, so this branch is the only one
        // reached.
        when (v!!.id) {
            R.id.bankDetails -> {
                val intent = Intent(
                    this,
                    SchoolBankDetailListActivity::class.java
                )
                startActivity(intent)
            }
        }
    }

}
