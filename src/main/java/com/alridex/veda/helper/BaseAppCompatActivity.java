/*
 * Base of the screens that colour their status bar and toolbar with the school's theme colour
 * and go back from the toolbar's home button.
 */
package com.alridex.veda.helper;

import android.graphics.Color;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class BaseAppCompatActivity extends AppCompatActivity {

    public void setStatusBar(String primaryColor) {
        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        getWindow().setStatusBarColor(Color.HSVToColor(colorGenerator.generateDarkColor()));
    }

    public void configureToolbar(Toolbar toolbar, String title, String primaryColor) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle(title);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
