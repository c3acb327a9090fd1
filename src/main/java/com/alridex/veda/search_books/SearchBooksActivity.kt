/*
 * Shows a searchable, paged list of library books and opens a bottom sheet with the details of the
 * book the user taps. onCreate binds the views and reads the stored primary colour, which tints
 * the app bar, the status bar and the search border while it has focus. It then wires up the
 * adapter, its load-state observer and the query listener. Each query change or submit launches a
 * coroutine on the activity's lifecycle scope. The adapter's refresh load state decides whether
 * the spinner, the list or the not-found panel is shown.
 */
package com.alridex.veda.search_books

import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.helper.ColorGenerator
import com.alridex.veda.search_books.adapters.SearchBookAdapter
import com.alridex.veda.search_books.fragments.BookDetailBottomSheetFragment
import com.alridex.veda.search_books.viewmodels.SearchBooksViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchBooksActivity : AppCompatActivity() {

    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration
     * changes.
     */
    internal val viewModel : SearchBooksViewModel by viewModels()
    /**
     * Assigned in onCreate before any listener can fire; internal so that the suspend callback
     * classes in this package can call submitData on it.
     */
    internal lateinit var searchBookAdapter : SearchBookAdapter

    lateinit var toolbar : Toolbar
    lateinit var progressBar : ProgressBar
    lateinit var recyclerView : RecyclerView
    lateinit var llBooksNotFound : LinearLayout
    private lateinit var searchView: SearchView
    /**
     * Must hold a string Color.parseColor accepts, because setupAppBar and the focused search
     * border both parse it.
     */
    lateinit var primaryColor :String
    lateinit var sharedPreferences: SharedPreferences

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_books)
        toolbar = findViewById(R.id.toolbar)

        recyclerView = findViewById(R.id.recyclerView)
        progressBar = findViewById(R.id.progress_bar)
        llBooksNotFound = findViewById(R.id.ll_book_not_found)
        searchView = findViewById(R.id.search_view)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Read before setupAppBar, which parses this value.
        primaryColor = sharedPreferences.getString("primaryColor","")!!

        setupAppBar()
        // Focuses the search box so the user can type straight away.
        searchView.requestFocus()

        searchBookAdapter = SearchBookAdapter { book ->

            val bottomSheetFragment = BookDetailBottomSheetFragment()

            val bundle = Bundle()

            // The book is nullable, so a null book puts null strings into every key the bottom
            // sheet reads.
            bundle.putString("book_name", book?.name)
            bundle.putString("author_name", book?.author)
            bundle.putString("book_type", book?.book_type)
            bundle.putString("accession_number", book?.accession_number)
            bundle.putString("rack_name", book?.rack_name)
            bundle.putString("total", book?.total)

            bottomSheetFragment.arguments = bundle
            bottomSheetFragment.show(supportFragmentManager, null)

            // Clearing focus hides the keyboard and, through the focus listener, resets the border
            // to grey.
            searchView.clearFocus()
        }

        recyclerView.adapter = searchBookAdapter
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        recyclerView.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {

                // Calling performClick on ACTION_UP keeps accessibility click handling working
                // alongside a custom touch listener.
                view.performClick()

                searchView.clearFocus()
            }
            // Returning false leaves the event unconsumed, so the RecyclerView still scrolls and
            // its items still get clicks.
            false
        }

        lifecycleScope.launch {
            // collectLatest drops work on an older load state when a newer one arrives; collection
            // lasts as long as the activity's lifecycle scope.
            searchBookAdapter.loadStateFlow.collectLatest { loadStates ->

                when (loadStates.refresh) {

                    is LoadState.Loading-> {
                        progressBar.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                        llBooksNotFound.visibility = View.GONE
                    }
                    is LoadState.NotLoading -> {
                        // A refresh that finishes with zero items means the query matched nothing,
                        // so the not-found panel replaces the list.
                        if (searchBookAdapter.itemCount <= 0) {
                            llBooksNotFound.visibility = View.VISIBLE
                            recyclerView.visibility = View.GONE
                            progressBar.visibility = View.GONE
                        } else {
                            recyclerView.visibility = View.VISIBLE
                            llBooksNotFound.visibility = View.GONE
                            progressBar.visibility = View.GONE
                        }
                    }
                    is LoadState.Error -> {
                        // An error hides only the spinner, so the list and the panel stay hidden
                        // as the Loading branch left them.
                        progressBar.visibility = View.GONE
                    }
                }
            }
        }

        // Looks up SearchView's built-in magnifier and clear icons by id so both can be tinted
        // grey.
        val searchIcon = searchView.findViewById<ImageView>(androidx.transition.R.id.search_mag_icon)
        val closeIcon = searchView.findViewById<ImageView>(androidx.transition.R.id.search_close_btn)

        searchIcon.setColorFilter(resources.getColor(R.color.grey), PorterDuff.Mode.SRC_IN)
        closeIcon.setColorFilter(resources.getColor(R.color.grey), PorterDuff.Mode.SRC_IN)

        setSearchViewBorder()


        @Suppress("DEPRECATION")
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                lifecycleScope.launch(
                    block = SearchBooksActivityOnCreateOnQueryTextSubmitClosure3x1(this@SearchBooksActivity, query)
                )
                // Returning false lets SearchView carry out its default submit action.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {

                // Null or empty text launches nothing, so clearing the box leaves the last results
                // on screen.
                if (newText==null || newText.isEmpty()) {

                } else {
                    lifecycleScope.launch(
                        block = SearchBooksActivityOnCreateOnQueryTextChangeClosure3x1(this@SearchBooksActivity, newText)
                    )
                }
                return false
            }

        })

    }

    /**
     * The border is grey while unfocused and primaryColor while focused; the listener swaps in a
     * new drawable on every focus change.
     */
    private fun setSearchViewBorder() {

        searchView.background = createRoundedRectangleDrawableWithBorder("#C2C2C2") // Default border color

        // Set up focus change listener
        searchView.setOnQueryTextFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                searchView.background = createRoundedRectangleDrawableWithBorder(primaryColor)
            } else {
                searchView.background = createRoundedRectangleDrawableWithBorder("#C2C2C2")
            }
        }
    }

    private fun createRoundedRectangleDrawableWithBorder(borderColor: String): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(Color.TRANSPARENT)
        // Corner radius and stroke width are in pixels, not dp.
        drawable.cornerRadius = 12f // Adjust the corner radius as needed

        val strokeWidth = 4 // Adjust the border thickness as needed
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        drawable.setStroke(strokeWidth, Color.parseColor(borderColor))
        return drawable
    }


    private fun setupAppBar() {
        // Color.HSVToColor takes a float array of hue, saturation and value, so generateDarkColor
        // returns a colour in HSV form.
        val colorGenerator = ColorGenerator(Color.parseColor(primaryColor))
        val darkColor = colorGenerator.generateDarkColor()
        @Suppress("DEPRECATION")
        window.statusBarColor = Color.HSVToColor(darkColor)
        setSupportActionBar(toolbar)
        // After setSupportActionBar with a toolbar this is normally non-null; the check guards the
        // up arrow, the toolbar colour and the title.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            toolbar.setBackgroundColor(Color.parseColor(primaryColor))
            title = resources.getString(R.string.browse_library_books)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen, and the call still falls through to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
