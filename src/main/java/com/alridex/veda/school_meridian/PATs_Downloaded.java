/*
 * Lists the PAT files saved under the app's Pats folder in external storage and shows them in a
 * grid. Tapping a tile opens ViewPdf_Offline with that file's path and name. The folder is
 * rescanned each time the page becomes visible. That scan happens only once onCreateView has
 * created the grid, and onCreateView replays the current visibility hint.
 */
package com.alridex.veda.school_meridian;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.ViewPdf_Offline;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.school_meridian.adapter.DownloadedPatsAdapter;

import java.io.File;

public class PATs_Downloaded extends Fragment {
    /**
     * Starts empty so that the length check in setUserVisibleHint fails until getData finds the
     * folder.
     */
    private String[] filePathStrings = {};
    /**
     * Filled together with filePathStrings, so the same index refers to the same file in both
     * arrays.
     */
    private String[] fileNameStrings;

    private GridView downloadedGridView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can make the page visible before its view exists; onCreateView then shows it.
        if (isVisibleToUser && downloadedGridView != null) {
            // Rescans on every visible switch, so files downloaded meanwhile appear.
            getData();
            // The adapter is set only when files were found; otherwise the grid keeps whatever
            // adapter it already had.
            if (null != filePathStrings && filePathStrings.length > 0) {

                DownloadedPatsAdapter downloadedPatsAdapter = new DownloadedPatsAdapter(getContext(), filePathStrings, fileNameStrings);
                downloadedGridView.setAdapter(downloadedPatsAdapter);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.meridian_fragment_downloaded_pats, container, false);

        downloadedGridView = view.findViewById(R.id.downloadedGridView);

        downloadedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // The grid position indexes both arrays, which share the listFiles order given to
                // the adapter.
                String fileName = fileNameStrings[i];
                String filePath = filePathStrings[i];

                Intent intent = new Intent(getContext(), ViewPdf_Offline.class);
                intent.putExtra("pdfPath", filePath);
                intent.putExtra("pdfName", fileName);
                startActivity(intent);
            }
        });
        // Replays the current hint now that the grid exists, so a page that was already visible
        // gets loaded.
        setUserVisibleHint(getUserVisibleHint());

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void getData() {

        ContextWrapper cw = new ContextWrapper(AppController.getInstance().getApplicationContext());
        // Uses the app-specific external Pictures directory, with an app-name/Pats subfolder under
        // it.
        File directory = cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File directoryShow = new File(directory + File.separator + getResources().getString(R.string.app_name) + File.separator + "Pats");

        // If the folder does not exist, both arrays keep their previous contents.
        if (directoryShow.isDirectory()) {
            File[] files = directoryShow.listFiles();

            // Both arrays are replaced and sized to the current file count on each scan.
            filePathStrings = new String[files.length];
            fileNameStrings = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                filePathStrings[i] = files[i].getAbsolutePath();
                fileNameStrings[i] = files[i].getName();
            }
        }
    }


}
