package com.alridex.veda.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.adapter.GalleryImageAdapter;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.model.Album;
import com.alridex.veda.model.GalleryModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Gallery extends AppCompatActivity{

    private Toolbar toolbar;
    private GridView gridView;
    private String primaryColor;

    private List<String> imagePathList = new ArrayList<>();
    private List<String> imageCaptionList = new ArrayList<>();
    private List<String> imageThumbList = new ArrayList<>();
    private String albumName;
    private String albumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        primaryColor = PreferenceManager
                .getDefaultSharedPreferences(this)
                .getString("primaryColor", "");

        setStatusBarColor();

        initializeViews();

        Bundle bundle = getIntent().getExtras();

        if(bundle.getString("path").equalsIgnoreCase("fromAlbum")){
            configureGalleryListV2(bundle);
        }else{
            configureGalleryList(bundle);
        }

        configureToolbar();
    }


    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }


    /**
     * receive listener to perform task when a notification broadcast is received. It shows a message dialog
     * containing the title and message of the notification received.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {

            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Gallery.this);

                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    };


    /**
     * connect all views from activity_gallery.xml file
     */
    private void initializeViews(){
        toolbar = findViewById(R.id.galleryToolbar);
        gridView = findViewById(R.id.galleryImagesgridView);
    }

    /**
     * method to set color of status bar to a darker shade of primaryColor
     */
    private void setStatusBarColor(){

        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        int darkColor = Color.HSVToColor(colorGenerator.generateDarkColor());

        this.getWindow().setStatusBarColor(darkColor);
    }

    /**
     * method to display toolbar with primaryColor as background & album name as title of toolbar.
     */
    private void configureToolbar(){

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            setTitle(albumName);

            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }

    }

    /**
     * takes in Bundle from activity holding a list of albums and loads the images & captions
     * of the album with the requested id
     * @param bundle : passed bundle from activity
     */
    private void configureGalleryList(Bundle bundle){


            /*
               - galleryContent is a list of albums, each with name, id and its images
               - each image contains imagePath, imageThumbPath & imageCaption

            */
        List<Album> galleryContent = (List<Album>) bundle.getSerializable("galleryContent");
        int albumId = bundle.getInt("albumId");

            if (galleryContent != null) {
                for (int i = 0; i < galleryContent.size(); i++) {
                    Album album = galleryContent.get(i);

                    if (albumId == Integer.parseInt(album.getId())) {
                        albumName = album.getName();
                        this.albumId = album.getId();
                        List<GalleryModel> galleryModel = album.getGalleryModelList();

                        for (int j = 0; j < galleryModel.size(); j++) {
                            GalleryModel g = galleryModel.get(j);

                            imagePathList.add(g.getImage());
                            imageCaptionList.add(g.getCaption());
                            imageThumbList.add(g.getImage_thumb());
                        }

                        GalleryImageAdapter galleryImageAdapter = new GalleryImageAdapter(getApplicationContext(), imageThumbList);
                        gridView.setAdapter(galleryImageAdapter);


                    }
                }
            }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), FullImage.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("imagePathList", (Serializable) imagePathList);
                bundle.putSerializable("imageCaptionList", (Serializable) imageCaptionList);
                bundle.putInt("position", position);
                bundle.putInt("albumId", Integer.parseInt(Gallery.this.albumId));
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });
    }

    /**
     * takes in Bundle from activity holding a single album and loads its images & captions
     * if its id matches the requested one
     * @param bundle : passed bundle from activity
     */
    private void configureGalleryListV2(Bundle bundle){


            /*
               - galleryContent is a single album with name, id and its images
               - each image contains imagePath, imageThumbPath & imageCaption

            */
        Album album = (Album) bundle.getSerializable("galleryContent");
        int albumId = bundle.getInt("albumId");

            if (album != null) {

                    if (albumId == Integer.parseInt(album.getId())) {
                        albumName = album.getName();
                        this.albumId = album.getId();
                        List<GalleryModel> galleryModel = album.getGalleryModelList();

                        for (int j = 0; j < galleryModel.size(); j++) {
                            GalleryModel g = galleryModel.get(j);

                            imagePathList.add(g.getImage());
                            imageCaptionList.add(g.getCaption());
                            imageThumbList.add(g.getImage_thumb());
                        }

                        GalleryImageAdapter galleryImageAdapter = new GalleryImageAdapter(getApplicationContext(), imageThumbList);
                        gridView.setAdapter(galleryImageAdapter);


                    }

            }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), FullImage.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("imagePathList", (Serializable) imagePathList);
                bundle.putSerializable("imageCaptionList", (Serializable) imageCaptionList);
                bundle.putInt("position", position);
                bundle.putInt("albumId", Integer.parseInt(Gallery.this.albumId));
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });
    }

    /**
     * override method to handle when user clicks on item on Toolbar; the back arrow finishes the activity
     * @param item : item that is clicked
     * @return result of the default handling
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
