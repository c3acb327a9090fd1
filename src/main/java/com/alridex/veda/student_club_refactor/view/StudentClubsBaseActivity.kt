/*
 * Shows the list of student clubs by collecting two flows from StudentClubViewModel. One is a
 * loading, success or error state that drives a blocking progress dialog and an error toast. The
 * other is the club list, which rebuilds the RecyclerView adapter or swaps in a placeholder when
 * the list is empty. Tapping a club opens ClubActivity with that club's name, id and access list
 * as extras. The stored primary colour must be read before setUpToolbar runs, because the toolbar
 * and the darker status bar are tinted from it.
 */
package com.alridex.veda.student_club_refactor.view

import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.common.Resource
import com.alridex.veda.databinding.ActivityStudentClubsBaseBinding
import com.alridex.veda.helper.ColorGenerator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StudentClubsBaseActivity : AppCompatActivity() {
    private val viewModel: StudentClubViewModel by viewModels()
    private lateinit var binding: ActivityStudentClubsBaseBinding
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Public and lateinit; it is replaced on every list emission, so setUpRv checks that it is
     * initialized before attaching it.
     */
    lateinit var adapter: ClubListsRvAdapter
    private lateinit var primaryColor: String
    /**
     * Kept so a later Loading state can dismiss the previous dialog and so onDestroy can release
     * it.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStudentClubsBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The elvis operator turns a possibly null platform return into a non-null String; the
        // value must later parse with Color.parseColor, for example "#3F51B5".
        primaryColor = sharedPreferences.getString("primaryColor", "") ?: ""

        // Both collectors are launched in lifecycleScope, so they stop when the activity is
        // destroyed.
        observeUiState()
        setUpToolbar()
        getStudentClubListData()
    }

    // Rebuilds the adapter and the list/placeholder views each time the club list changes
    private fun getStudentClubListData() {
        lifecycleScope.launch {
            // collectLatest would cancel an unfinished block for an older list, but this block
            // never suspends, so each emission runs fully.
            viewModel.clubLists.collectLatest { clubList ->
                adapter = ClubListsRvAdapter(clubList) { club ->
                    val intent = Intent(
                        this@StudentClubsBaseActivity,
                        ClubActivity::class.java
                    )
                    intent.putExtra(
                        "student_club_name",
                        club.clubName
                    )
                    intent.putExtra(
                        "",
                        club.clubId
                    )
                    intent.putStringArrayListExtra(
                        "",
                        club.access
                    )
                    // The click lambda captures the tapped club, so each row starts ClubActivity
                    // with its own values.
                    startActivity(intent)
                }
                if(clubList.isNotEmpty()){
                    viewForData()
                    // This runs only for a non-empty list, and each time it installs a fresh
                    // LinearLayoutManager along with the new adapter.
                    setUpRv()
                }else{
                    viewForEmptyData()
                }
            }
        }
    }

    private fun viewForEmptyData(){
        binding.recyclerView.visibility = View.GONE
        binding.noDataPlaceholder.visibility = View.VISIBLE
        binding.noDataPlaceholderRL.visibility = View.VISIBLE
        // The placeholder is an included layout, so its children are looked up by id inside it and
        // cast to their concrete view types.
        val image =
            binding.noDataPlaceholder.findViewById<View>(R.id.no_data_holder_iv) as ImageView
        // Glide loads the image asynchronously and ties the request to this activity's lifecycle.
        Glide.with(this).load(R.mipmap.no_data_found_placeholder).into(image)
        val header = binding.noDataPlaceholder.findViewById<View>(R.id.no_data_header) as TextView
        header.setText(R.string.no_clubs)
        val footer = binding.noDataPlaceholder.findViewById<View>(R.id.no_data_footer) as TextView
        footer.setText(R.string.dont_have_any_clubs)
    }

    private fun viewForData(){
        binding.recyclerView.visibility = View.VISIBLE
        binding.noDataPlaceholder.visibility = View.GONE
        binding.noDataPlaceholderRL.visibility = View.GONE
    }
    private fun observeUiState() {
        lifecycleScope.launch {
            // Loading opens the dialog, while Success and Error both close it; Error first toasts
            // the resource's message.
            viewModel.uiState.collectLatest { resource ->
                when (resource) {
                    is Resource.Loading -> showLoading(true)
                    is Resource.Success -> {
                        showLoading(false)
                    }
                    is Resource.Error -> {
                        Toast.makeText(this@StudentClubsBaseActivity, resource.message, Toast.LENGTH_SHORT).show()
                        showLoading(false)
                    }
                }
            }
        }
    }

    private fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            // Any dialog still open is dismissed first, so two Loading states in a row leave one
            // dialog on screen instead of an orphaned one.
            progressDialog?.dismiss()
            // The final true makes the progress indicator indeterminate.
            progressDialog = ProgressDialog.show(
                this,
                getString(R.string.getting_club_list),
                getString(R.string.loading),
                true
            )
        } else {
            progressDialog?.let {
                // Dismissing only while showing makes repeated Success or Error states harmless.
                if (it.isShowing) it.dismiss()
            }
        }
    }

    fun setUpRv() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        if (this::adapter.isInitialized) {
            binding.recyclerView.adapter = adapter
        }
    }

    private fun setUpToolbar() {
        setSupportActionBar(binding.clubToolbar.toolbar)
        val window = window
        // generateDarkColor's result is passed to HSVToColor, so it is an HSV float array; the
        // status bar is therefore a darker shade of the toolbar colour.
        window.statusBarColor = Color.HSVToColor(
            ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()
        )
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            binding.clubToolbar.toolbar.setBackgroundColor(Color.parseColor(primaryColor))
            title = resources.getString(R.string.club_list)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is the up arrow enabled in setUpToolbar; finish returns to the previous screen.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not stay attached to the
        // destroyed activity's window.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }
}
