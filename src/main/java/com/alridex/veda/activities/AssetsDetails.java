/*
 * Shows the detail items of one asset category picked from a serialized list in the launching
 * intent, opens a tapped item in an image or PDF viewer, and downloads items to app-specific
 * external storage when the adapter's download control is clicked. onCreate loads the theme color,
 * binds views, sets up the toolbar and then fills the list. The detailModelList field is shared by
 * the row tap handler and OnCustomClick, so both index into whichever category list was last
 * matched. A download runs in the DownloadFile task, which creates a target file, fetches the URL,
 * tints the clicked icon and records the item through AssetsDownloadUtil so later clicks recognise
 * it as already downloaded.
 */
package com.alridex.veda.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.AssetsDownloadUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.DownloadDetailAdapter;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.helper.FileDownloader;
import com.alridex.veda.model.Assets;
import com.alridex.veda.model.AssetsDetail;
import com.alridex.veda.school_meridian.interfaces.OnCustomClickListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Passes itself to DownloadDetailAdapter as the OnCustomClickListener, so a row's download control
 * calls back into OnCustomClick with that row's position.
 */
public class AssetsDetails extends AppCompatActivity implements OnCustomClickListener {

    /** What createFile puts before a caption: the Date.toString() text and a hyphen. */
    private static final String SAVED_NAME_DATE_PREFIX = "\\w{3} \\w{3} \\d{2} \\d{2}:\\d{2}:\\d{2} \\S+ \\d{4}-";

    /**
     * Created anew in each DownloadFile.onPreExecute, so showpDialog and hidepDialog may only run
     * after a download task has started.
     */
    private ProgressDialog pDialog;
    /**
     * Theme color string from default preferences; both the status bar and toolbar setup pass it
     * to Color.parseColor, so it must hold a color string that method accepts.
     */
    private String primaryColor;
    private Toolbar toolbar;
    private SharedPreferences prefs;
    private ListView assetsDetailListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_details);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = prefs.getString("primaryColor", "");

        // primaryColor has to be loaded before this call and before configureToolbar, since both
        // parse it.
        setStatusBarColor();

        initializeView();
        configureToolbar();

        // Runs after configureToolbar, so the category name set here replaces the generic download
        // title set there.
        setAssetsDetailList();
    }

    /**
     * ColorGenerator derives a darker shade of the theme color, and HSVToColor turns that float
     * array back into an ARGB int for the status bar.
     */
    private void setStatusBarColor() {
        getWindow()
                .setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor))
                .generateDarkColor()));
    }

    /**
     * Starts empty and is reassigned to the list returned by the matching category; when no
     * category id matches it stays empty and the list view gets no adapter.
     */
    private List<AssetsDetail> detailModelList = new ArrayList<>();

    private void setAssetsDetailList() {

        Bundle extras = getIntent().getExtras();
        // The extras must carry the serialized "assetsList" and an int "catId"; getInt yields 0
        // when "catId" is absent.
        List<Assets> assetsList = (List<Assets>) extras.getSerializable("assetsList");
        int catId = extras.getInt("catId");

        if (assetsList != null) {
            for (int i = 0; i < assetsList.size(); i++) {
                Assets assets = assetsList.get(i);

                // Category ids arrive as strings and are parsed for the comparison, so each
                // getCatId must be a decimal integer string; catId 4 matches an asset whose
                // getCatId is "4". The loop does not stop at a match, so with duplicate ids the
                // last match sets the list, adapter and title.
                if (catId == Integer.parseInt(assets.getCatId())) {
                    detailModelList = assets.getAssetsDetailList();

                    DownloadDetailAdapter adapter = new DownloadDetailAdapter(AssetsDetails.this, detailModelList, this);
                    assetsDetailListView.setAdapter(adapter);

                    setTitle(assets.getName());
                }
            }
        }

        // Tapping a row branches on the item type: exactly "image" (case-sensitive) opens the full
        // image viewer, and every other type goes to the PDF viewer.
        assetsDetailListView.setOnItemClickListener((adapterView, view, i, l) -> {
            AssetsDetail assetsDetail = detailModelList.get(i);
            if (assetsDetail.getType().equals("image")) {
                AssetsDetail assetsDetail1 = detailModelList.get(i);

                List<AssetsDetail> assetsDetailList = detailModelList;
                // The item id must be a decimal integer string.
                int assetId = Integer.parseInt(assetsDetail.getId());
                String imageURL = assetsDetail1.getFileUrl();
                String imageCaption = assetsDetail1.getCaption();

                Intent intent = new Intent(getApplicationContext(), FullImage_Single.class);
                Bundle bundle = new Bundle();
                // The whole category list goes along with the tapped id; the cast requires the
                // runtime list to implement Serializable.
                bundle.putSerializable("detailModelList", (Serializable) assetsDetailList);
                bundle.putInt("assetId", assetId);
                bundle.putString("imageURL", imageURL);
                bundle.putString("imageCaption", imageCaption);
                bundle.putBoolean("isDownload", false);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                String filePath = assetsDetail.getFileUrl();
                Intent intent = new Intent(getApplicationContext(), ViewPDF.class);
                // pdfPath carries the remote file URL here, not a local path, and isDownload is
                // false as in the image branch.
                intent.putExtra("pdfPath", filePath);
                intent.putExtra("isDownload", false);
                startActivity(intent);
            }
        });
    }

    private void initializeView() {

        toolbar = findViewById(R.id.downloadDetailToolbar);

        assetsDetailListView = findViewById(R.id.detailListView);
    }

    /**
     * setSupportActionBar must come first, or getSupportActionBar returns null and none of the
     * styling below is applied.
     */
    private void configureToolbar() {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            setTitle(getResources().getString(R.string.download));

            toolbar.setBackgroundColor(Color.parseColor(primaryColor));

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    /**
     * The Up arrow closes this screen; the superclass result is still returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The adapter reports a click on a row's download control along with the row position in
     * detailModelList. Offline, only an alert appears. Online, a URL already recorded by
     * AssetsDownloadUtil brings up the replace dialog, which goes through getPermission; a URL not
     * yet recorded goes straight to downloadAsset.
     */
    @Override
    public void OnCustomClick(View view, int position) {

        AssetsDetail downloadDetailModel = detailModelList.get(position);
        String fileURL = downloadDetailModel.getFileUrl();

        if (new Utilities(this).hasInternetConnection()) {
            if (isDownloaded(fileURL)) {
                setAlreadyDownloaded_Dialog(downloadDetailModel, view);
            } else {
                downloadAsset(downloadDetailModel, view);
            }
        } else {
            String message = getResources().getString(R.string.noInternetConnection);
            setAlert(message);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 123 is the request code used in getPermission. A denial or an empty result array shows a
        // toast, and a grant starts nothing here, so the download runs on a later tap.
        if (requestCode == 123) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getResources().getString(R.string.noPerToCreateFile), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * When WRITE_EXTERNAL_STORAGE is not yet granted, this only requests it. Otherwise it
     * downloads, provided the clicked view is an ImageView, the same view that DownloadFile later
     * tints.
     */
    private void getPermission(AssetsDetail detailModel, View view) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AssetsDetails.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    123);
        } else {
            if (view instanceof ImageView) {
                downloadAsset(detailModel, view);
            }
        }
    }

    /**
     * Each call builds a new task because an AsyncTask instance can execute only once.
     */
    private void downloadAsset(AssetsDetail downloadDetailModel, View view) {
        new DownloadFile(this, downloadDetailModel, view).execute();
    }

    /**
     * Images and PDFs both go to one app-name/Files/Assets folder under the Pictures directory of
     * the app-specific external files area. The new name is Date.toString() text, a hyphen, the
     * caption and ".png" for type "image" or ".pdf" for any other type, so a PDF captioned
     * "Notice" gets "<date text>-Notice.pdf". Returns null when the folder cannot be created.
     */
    private File createFile(String type, String caption) {
        File file;
        File filePath = new ContextWrapper(getApplicationContext()).getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (type.equals("image")) {
            file = new File(filePath + "/" + getResources().getString(R.string.app_name) + "/" + "Files" + "/" + "Assets");
            String filename = caption + ".png";
            if (file.isDirectory()) {
                File[] dir = file.listFiles();

                if (dir != null && dir.length > 0) {
                    for (File myFile : dir) {
                        // Every saved name carries a Date.toString() prefix, so a name that is
                        // that prefix, a hyphen and this caption is an earlier copy of the same
                        // caption; "X-OldNotice.pdf" is not one of "Notice.pdf". The result of
                        // delete is ignored.
                        if (myFile.getName().matches(SAVED_NAME_DATE_PREFIX + Pattern.quote(filename))) {
                            boolean isDeleted = myFile.delete();
                        }
                    }
                }
            }

            // mkdirs creates every missing parent folder and returns false on failure, which makes
            // the method return null.
            if (!file.exists()) {
                boolean isCreated = file.mkdirs();
                if (!isCreated) {
                    return null;
                }
            }
            String d = new Date().toString();
            String newFile = d + "-" + filename;
            return new File(file.getPath() + File.separator + newFile);

        } else {
            // Same folder and replacement steps as the image branch, with a ".pdf" extension for
            // every non-image type.
            file = new File(filePath + "/" + getResources().getString(R.string.app_name) + "/" + "Files" + "/" + "Assets");
            String filename = caption + ".pdf";
            if (file.isDirectory()) {
                File[] dir = file.listFiles();

                if (dir != null && dir.length > 0) {
                    for (File myFile : dir) {
                        if (myFile.getName().matches(SAVED_NAME_DATE_PREFIX + Pattern.quote(filename))) {
                            boolean isDeleted = myFile.delete();
                        }
                    }
                }
            }

            if (!file.exists()) {
                boolean isCreated = file.mkdirs();
                if (!isCreated) {
                    return null;
                }
            }
            String d = new Date().toString();
            String newFile = d + "-" + filename;
            return new File(file.getPath() + File.separator + newFile);
        }
    }

    /**
     * Scans the stored list of downloaded items and compares URLs case-insensitively. It stops at
     * the first match and returns false for an empty list.
     */
    private boolean isDownloaded(String fileURL) {
        boolean isDownloaded = false;
        AssetsDownloadUtil assetsDownloadUtil = new AssetsDownloadUtil();
        List<AssetsDetail> downloadDetailModelList = assetsDownloadUtil.getDownloadedAssignments();

        for (AssetsDetail downloadDetailModel1 : downloadDetailModelList) {
            String url = downloadDetailModel1.getFileUrl();
            if (url.equalsIgnoreCase(fileURL)) {
                isDownloaded = true;
                break;
            }
        }
        return isDownloaded;
    }

    /**
     * Confirming dismisses the dialog and continues through getPermission, which downloads again
     * and replaces the earlier file via createFile; cancelling only closes the dialog.
     */
    private void setAlreadyDownloaded_Dialog(final AssetsDetail assetsDetail, final View view) {

        AlertDialog.Builder dialog;
        dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getResources().getString(R.string.alreadyDownloaded));
        dialog.setMessage(getResources().getString(R.string.replaceDownload));
        dialog.setPositiveButton(getResources().getString(R.string.downloadAgain), (dialog1, which) -> {
            dialog1.dismiss();
            getPermission(assetsDetail, view);
        });
        dialog.setNegativeButton(getResources().getString(R.string.cancel), (dialog12, which) -> dialog12.dismiss());

        dialog.create().show();
    }

    /**
     * An inner, non-static task so it can reach createFile, pDialog and the activity's resources;
     * the lint warning about the implicit activity reference is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadFile extends AsyncTask<String, Void, Void> {

        private Context mContext;
        private String fileName;
        private ImageView imageView;
        private AssetsDetail assetsDetail;

        /**
         * imageView stays null when the clicked view is not an ImageView, and onPostExecute checks
         * for that before tinting.
         */
        DownloadFile(Context mContext, AssetsDetail detailModel, View v) {
            this.mContext = mContext;
            this.assetsDetail = detailModel;

            if (v instanceof ImageView) {
                this.imageView = (ImageView) v;
            }
        }

        /**
         * Runs on the UI thread before doInBackground and assigns the activity's shared pDialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage(getResources().getString(R.string.downloading));
            showpDialog();
        }

        /**
         * Runs off the UI thread. It has FileDownloader write the URL's content into the file from
         * createFile and, when that worked, stores the file's absolute path in fileName for
         * onPostExecute; without a file, or when the download fails, fileName stays null. The
         * string arguments to execute are not used.
         */
        @Override
        protected Void doInBackground(String... strings) {
            File file = createFile(assetsDetail.getType(), assetsDetail.getCaption());
            if (file != null && FileDownloader.downloadFile(assetsDetail.getFileUrl(), file)) {
                fileName = file.getAbsolutePath();
            }
            return null;
        }

        /**
         * Back on the UI thread, the task hides the progress dialog and, when nothing was
         * downloaded, shows the failure toast. Otherwise it shows the success toast and saves the
         * item with its local path, so isDownloaded finds its URL on the next click.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            hidepDialog();
            if (fileName == null) {
                Utilities.CustomToast.somethingWentWrongToast();
                return;
            }
            Toast.makeText(mContext, getResources().getString(R.string.DownloadSuccessful), Toast.LENGTH_SHORT).show();

            // mark the download icon as downloaded
            if (imageView != null)
                imageView.setColorFilter(Color.parseColor("#009866"));

            // The object updated here is the same one held in detailModelList.
            assetsDetail.setLocalPath(fileName);
            AssetsDownloadUtil downloadUtil = new AssetsDownloadUtil();
            downloadUtil.saveDownloaded(assetsDetail);
        }
    }

    /**
     * A single-button alert, used for the no-connection message.
     */
    private void setAlert(String message) {
        AlertDialog.Builder dialog;
        dialog = new AlertDialog.Builder(AssetsDetails.this);
        dialog.setMessage(message);
        dialog.setPositiveButton(getResources().getString(R.string.ok), (dialog1, which) -> dialog1.dismiss());

        dialog.create().show();
    }

    /**
     * The isShowing checks stop an already visible dialog from being shown again and a hidden one
     * from being dismissed.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
