/*
 * Shows a club screen whose toolbar title comes from the "student_club_name" intent extra and
 * whose toolbar and status bar are tinted from the stored "primaryColor" preference. onCreate must
 * read the title and colour before calling setUpToolbar, because the toolbar uses both.
 */
package com.alridex.veda.student_club_refactor.view

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.alridex.veda.databinding.ActivityClubBinding
import com.alridex.veda.helper.ColorGenerator

class ClubActivity : AppCompatActivity() {

    private lateinit var binding: ActivityClubBinding
    private lateinit var activityTitle: String
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var primaryColor:String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClubBinding.inflate(layoutInflater)
        setContentView(binding.root)
        activityTitle = intent.getStringExtra("student_club_name")?:""
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        primaryColor = sharedPreferences.getString("primaryColor", "")?:""
        setUpToolbar()
    }


    private fun setUpToolbar() {
        setSupportActionBar(binding.assetsToolbar.toolbar)
        // The preference must be a colour string that Color.parseColor accepts, such as "#3F51B5".
        // ColorGenerator returns the darker shade as HSV values, which HSVToColor converts for the
        // status bar.
        val color=Color.parseColor(primaryColor)
        val colorGenerator=ColorGenerator(color)
        window.statusBarColor  = Color.HSVToColor(colorGenerator.generateDarkColor())
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            binding.assetsToolbar.toolbar.setBackgroundColor(Color.parseColor(primaryColor))
            title = activityTitle
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow arrives as android.R.id.home and closes this screen. The call is
        // still passed on to the superclass afterwards.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
