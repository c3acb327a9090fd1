/*
 * Lists assets saved on the device and lets the user open or delete them. onActivityCreated
 * attaches the item click listener once, and onResume reloads the list through AssetsDownloadUtil
 * each time the screen returns, replacing both assetsDetailList and the adapter. A tapped row
 * opens by file extension: "pdf" goes to ViewPdf_Offline and anything else to FullImage_Single.
 * The adapter reports a custom click through OnCustomClickListener, which asks for confirmation
 * before passing the item's id to AssetsDownloadUtil and dropping the row. A granted result for
 * request code 123 also reloads the list.
 */
package com.alridex.veda.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.AssetsDownloadUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.FullImage_Single;
import com.alridex.veda.activities.ViewPdf_Offline;
import com.alridex.veda.adapter.DownloadedAssetsAdapter;
import com.alridex.veda.model.AssetsDetail;
import com.alridex.veda.school_meridian.interfaces.OnCustomClickListener;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class DownloadedAssets extends Fragment implements OnCustomClickListener {

    private View view;
    private RelativeLayout no_data_placeholder;
    private ListView downloadedAssetsListView;
    /**
     * Replaced on each load and shortened by deletes. The click and delete handlers read it by
     * position at the moment they run.
     */
    private List<AssetsDetail> assetsDetailList;
    private DownloadedAssetsAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_downloaded_assets, container, false);
        initializeViews();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDownloadedAssetsListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFiles();
    }

    private void initializeViews() {
        downloadedAssetsListView = view.findViewById(R.id.downloadedAssetsGridView);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
    }

    private void setDownloadedAssetsListView() {

        // Registered before onResume has loaded any data. It reads assetsDetailList only at click
        // time, so it uses whatever the latest load produced.
        downloadedAssetsListView.setOnItemClickListener((adapterView, view, position, id) -> {
            AssetsDetail detail = assetsDetailList.get(position);
            // The extension is the text after the last dot, compared case-sensitively: "notes.PDF"
            // gives "PDF" and opens in the image viewer. A path without a dot yields the whole
            // path.
            String fileExtension = detail.getLocalPath().substring(detail.getLocalPath().lastIndexOf(".") + 1);

            if(fileExtension.equals("pdf")){
                Intent intent = new Intent(getContext(), ViewPdf_Offline.class);
                intent.putExtra("pdfPath", detail.getLocalPath());
                intent.putExtra("pdfName", detail.getCaption());

                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), FullImage_Single.class);
                Bundle bundle = new Bundle();
                // The local file path is sent under the imageURL key.
                bundle.putString("imageURL", detail.getLocalPath());
                bundle.putSerializable("imageCaption", detail.getCaption());
                bundle.putBoolean("isDownload", false);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void OnCustomClick(View view, int position) {
        setDialog(getContext(),
                getResources().getString(R.string.deleteFile),
                getResources().getString(R.string.deleteMessage),
                position);
    }

    private void setDialog(final Context context, String title, String message, final int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Only a positive button is set, so dismissing the dialog any other way leaves the file
        // and the list untouched.
        dialog.setPositiveButton("OK", (dialog1, which) -> {
            dialog1.dismiss();

            // The id is read before the row is removed on the next line. In the reverse order,
            // get(position) would return the following item, or throw for the last row.
            new AssetsDownloadUtil().deleterFromDownloaded(assetsDetailList.get(position).getId());
            assetsDetailList.remove(position);
            adapter.notifyDataSetChanged();
        });
        dialog.create().show();
    }

    private void loadFiles() {

        // Reloaded on every resume so the screen reflects the stored downloads each time it
        // returns.
        assetsDetailList = new AssetsDownloadUtil().getDownloadedAssignments();

        Utilities.showDebug("Downloaded files", new Gson().toJson(assetsDetailList));
        if (assetsDetailList.size() > 0) {
            no_data_placeholder.setVisibility(View.GONE);
            downloadedAssetsListView.setVisibility(View.VISIBLE);
            adapter = new DownloadedAssetsAdapter(getContext(), assetsDetailList, this);
            downloadedAssetsListView.setAdapter(adapter);
        } else {
            downloadedAssetsListView.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView placeholder = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_files_found_placeholder).into(placeholder);

            ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_downloads_ph_title);
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.no_downloads_ph_message);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 123 is handled here. Only the first result is checked, and an empty
        // results array counts as denied.
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadFiles();
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.noPerToCreateFile), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
