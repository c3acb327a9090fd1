/*
 * Shows a grid of asset categories, fetched from the server when there is a connection and
 * otherwise from the last cached response. onActivityCreated reads the user id, device token and
 * public key from default shared preferences and then calls setAssetsData. On the online path the
 * download callback stores the raw JSON under "assetsToDownload" before parsing it, so the offline
 * path can replay the same data later. Both paths end in getAssetsDataFromJson, which rebuilds
 * assetsList and then either binds the adapter or shows the empty placeholder. Tapping a category
 * opens AssetsDetails with the whole list and that category's id.
 */
package com.alridex.veda.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.AssetsDetails;
import com.alridex.veda.adapter.AssetsAdapter;
import com.alridex.veda.json.DownloadJson;
import com.alridex.veda.model.AssetsDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Assets extends Fragment {


    private GridView assetsGridView;
    private RelativeLayout no_data_placeholder;
    private View view;
    private ProgressDialog pDialog;
    /**
     * Parsed categories, cleared and refilled on each parse. The click listener indexes it by grid
     * position, and the adapter is built from this same list, so positions line up.
     */
    private final List<com.alridex.veda.model.Assets> assetsList = new ArrayList<>();
    /**
     * Set in onActivityCreated. setAssetsData and the download callback both read it, so neither
     * may run before that.
     */
    private SharedPreferences prefs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_downloads, container, false);
        initializeView();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both must exist before setAssetsData, which reads prefs and shows pDialog.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        pDialog = new ProgressDialog(getContext());
        setAssetsData();
    }

    private void setAssetsData() {
        // A missing key falls back to an empty string, which is passed to the server request
        // unchanged.
        String appUserId = prefs.getString("app_user_id", "");
        String deviceToken = prefs.getString("device_token", "");
        String publicKey = prefs.getString("publicKey", "");

        if (new Utilities(getContext()).hasInternetConnection()) {

            pDialog.setMessage(getResources().getString(R.string.loading));
            pDialog.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), 2131231014));
            // The dialog is shown only on the online path. It is hidden inside the callback once
            // parsing has finished.
            showProgressDialog();

            new DownloadJson().getDownloadAssetsFromServer(json -> {
                SharedPreferences.Editor editor = prefs.edit();
                // Caching before parsing means the offline branch later parses exactly what the
                // server last returned, even if that payload fails to parse.
                editor.putString("assetsToDownload", json);
                editor.apply();

                getAssetsDataFromJson(json);
                hideProgressDialog();
            }, appUserId, deviceToken, publicKey);

        } else {
            // With nothing cached the default is an empty string. JSONArray rejects it, so the
            // catch branch in getAssetsDataFromJson runs and the list stays empty.
            String json = prefs.getString("assetsToDownload", "");
            getAssetsDataFromJson(json);
        }

    }

    private void getAssetsDataFromJson(String json) {
        // Clearing first stops repeated calls from appending duplicates to the list that the
        // adapter and click listener share.
        assetsList.clear();
        try {
            com.alridex.veda.model.Assets assets;
            AssetsDetail assetsDetail;

            // Expected shape: an array of category objects, each with cat_id, date, name, image
            // and a content array whose items carry id, type, caption and file. A missing key
            // throws and stops the loop, and any categories added before that point stay in
            // assetsList.
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject assetObj = jsonArray.getJSONObject(i);
                assets = new com.alridex.veda.model.Assets();

                JSONArray detailObj = assetObj.getJSONArray("content");
                List<AssetsDetail> assetsDetailList = new ArrayList<>();
                for (int j = 0; j < detailObj.length(); j++) {
                    JSONObject object = detailObj.getJSONObject(j);
                    assetsDetail = new AssetsDetail();

                    assetsDetail.setId(object.getString("id"));
                    assetsDetail.setType(object.getString("type"));
                    assetsDetail.setCaption(object.getString("caption"));
                    assetsDetail.setFileUrl(object.getString("file"));

                    assetsDetailList.add(assetsDetail);
                }
                assets.setAssetsDetailList(assetsDetailList);
                assets.setCatId(assetObj.getString("cat_id"));
                assets.setDate(assetObj.getString("date"));
                assets.setName(assetObj.getString("name"));
                assets.setImageUrl(assetObj.getString("image"));

                assetsList.add(assets);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            new UserUtil().removeUnauthorizedLogin(getActivity());
        }

        if (!assetsList.isEmpty()) {
            no_data_placeholder.setVisibility(View.GONE);
            AssetsAdapter adapter = new AssetsAdapter(getContext(), assetsList);
            assetsGridView.setAdapter(adapter);

            assetsGridView.setOnItemClickListener((adapterView, view, position, id) -> {
                Intent intent = new Intent(getContext(), AssetsDetails.class);
                // cat_id is kept as a string and converted here on each tap with Integer.parseInt,
                // so it must hold a decimal integer.
                int catId = Integer.parseInt(assetsList.get(position).getCatId());

                Bundle bundle = new Bundle();
                // The whole list is sent, cast to Serializable (ArrayList implements it), together
                // with the tapped category's id.
                bundle.putSerializable("assetsList", (Serializable) assetsList);
                bundle.putInt("catId", catId);
                intent.putExtras(bundle);
                startActivity(intent);
            });
        } else {
            // Empty result: the grid is hidden and the placeholder gets its image, title and
            // message.
            assetsGridView.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.VISIBLE);

            ImageView placeholder = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_files_found_placeholder).into(placeholder);

            ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_assets_ph_title);
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.no_assets_ph_message);
        }
    }

    private void initializeView() {
        assetsGridView = view.findViewById(R.id.assetsGridView);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
    }

    /**
     * Guarded so that a repeat call does not show the dialog a second time; hideProgressDialog
     * likewise dismisses only a dialog that is showing.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
