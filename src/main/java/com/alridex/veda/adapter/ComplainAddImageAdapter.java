/*
 * Shows the images picked for a complaint as a list, with an optional "add" tile at adapter
 * position 0 while isAddImageEnable is true. Adapter positions are therefore one ahead of filePath
 * indices, and onBindViewHolder, getItemCount and the tile click handlers all apply that offset of
 * one. The add tile opens a chooser dialog that starts a camera activity, the system photo picker
 * or the FishBun album with startActivityForResult, so results go to the host activity's
 * onActivityResult and not to this adapter. addImagePaths then swaps in the new list. Tapping an
 * image tile opens it full screen, and its delete button removes it after a confirmation dialog.
 */
package com.alridex.veda.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AssignmentImageFullActivity;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.CustomCameraActivity;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ComplainAddImageAdapter extends RecyclerView.Adapter {


    /**
     * Decides whether position 0 is the add tile; every position offset below depends on it, and
     * nothing in this class reassigns it.
     */
    private Boolean isAddImageEnable = true;
    /**
     * Entries are cast to Uri when bound, and a null entry gets no image loaded.
     */
    public ArrayList<Object> filePath = new ArrayList<>();
    private Activity complainActivity;


    public ComplainAddImageAdapter(Activity complainActivity) {
        this.complainActivity = complainActivity;
    }

    /**
     * Keeps the caller's list reference instead of copying it, so later edits the caller makes to
     * that list show up at the next bind; the whole list is then rebound.
     */
    public void addImagePaths(ArrayList<Object> filePath) {
        this.filePath = filePath;
        this.notifyDataSetChanged();
    }


    /**
     * While the add tile is enabled, only position 0 reports type 1; with three images, positions
     * 0 to 3 give types 1, 0, 0, 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position) && isAddImageEnable) {
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 0 is an added-image tile and type 1 is the add tile; any other type throws.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_added_image, parent, false);
            return new VHHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add, parent, false);
            return new VHAddImage(view);
        }

        throw new RuntimeException("there is no type that matches the type "
                + viewType + " + make sure your using types correctly");

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The add tile carries no per-item data, so binding stops here.
        if (position == 0 && isAddImageEnable) {
            // its header add image holder ...
            return;
        }
        // Moves from adapter position to list index; adapter position 2 binds filePath index 1.
        if (isAddImageEnable) {
            // if we have add button .. we need to bring back posotion 1 extra
            position--;
        }

        if (holder instanceof VHHolder) {

            VHHolder vhHolder = (VHHolder) holder;
            Glide.with(complainActivity).clear(vhHolder.addedImageView);
            vhHolder.addedImageView.setImageDrawable(null);

            if (filePath.get(position) != null) {

                Uri file = (Uri) filePath.get(position);

                // Only files that Utilities.checkFileType reports as .jpg or .png are loaded
                // through Glide; other types get no image loaded.
                if (Utilities.checkFileType(file).equalsIgnoreCase(".jpg") || Utilities.checkFileType(file).equalsIgnoreCase(".png")) {
                    Glide.with(complainActivity).load(file).into(vhHolder.addedImageView);
                }
            }

        }

    }

    @Override
    public int getItemCount() {
        // Counts images plus one for the add tile: three images give 4, and a null list gives 1 (0
        // when the tile is disabled).
        if (isAddImageEnable) {
            // if we have add buton .. return extra  +1 count
            if (filePath != null) {

                return 1 + filePath.size();
            }
            return 1;
        } else {
            if (filePath != null) {

                return filePath.size();
            }
            return 0;
        }

    }


    // view holder for showing added image in list ///
    private class VHHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView addedImageView;
        private TextView tvCaption;
        private TextView tvAddCation;
        private CircleImageView deleteBtn;
        private RelativeLayout mainLayoutContainer;

        /**
         * The container and delete views route to onClick below; the caption button also gets the
         * listener, but it is hidden and onClick has no branch for its id.
         */
        VHHolder(View view) {
            super(view);

            mainLayoutContainer = view.findViewById(com.google.android.material.R.id.container);
            addedImageView = view.findViewById(R.id.image_view);
            tvCaption = view.findViewById(R.id.tvCaption);
            tvAddCation = view.findViewById(R.id.tvAddCation);
            tvAddCation.setOnClickListener(this);

            deleteBtn = view.findViewById(R.id.delete);

            deleteBtn.setOnClickListener(this);
            mainLayoutContainer.setOnClickListener(this);

            tvAddCation.setVisibility(View.GONE);
            tvCaption.setVisibility(View.GONE);

        }

        @Override
        public void onClick(View v) {

            // Subtracting one turns the adapter position into the filePath index, because the add
            // tile is at position 0.
            int id = v.getId();
            if (id == com.google.android.material.R.id.container) {
                showFullScreenImage(getAdapterPosition() - 1);
            } else if (id == R.id.delete) {

                deletePhotoFromList(getAdapterPosition() - 1);

            }

        }
    }


    /**
     * Only Uri entries open. The Uri is handed over through the static
     * AssignmentImageFullActivity.imageUri field, not the intent, so it must be set before
     * startActivity; the list index and fixed title and caption go as extras.
     */
    private void showFullScreenImage(int position) {

        if (filePath.get(position) instanceof Uri) {
            Intent intent = new Intent(complainActivity, AssignmentImageFullActivity.class);
            AssignmentImageFullActivity.imageUri = (Uri) filePath.get(position);

            Bundle bundle = new Bundle();
            bundle.putString("imageURL", "");
            intent.putExtra("imgPostion", position);
            intent.putExtra("title", "Assignment");
            bundle.putSerializable("imageCaption", "Assignment Image");
            intent.putExtras(bundle);
            complainActivity.startActivity(intent);
        }
    }


    /**
     * position is the filePath index captured when the dialog opens. On OK the Uri entry is
     * removed, and notifyDataSetChanged then rebinds every tile so the shifted positions all
     * refresh.
     */
    private void deletePhotoFromList(final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(complainActivity);
        builder.setMessage("Are you sure want to delete this file?");
        // Html.fromHtml is used only to colour the button labels black.
        builder.setPositiveButton(Html.fromHtml("<font color='#000000'>Ok</font>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (filePath.get(position) instanceof Uri) {
                    filePath.remove(position);
                    ComplainAddImageAdapter.this.notifyItemRemoved(position);
                    ComplainAddImageAdapter.this.notifyDataSetChanged();
                }
            }
        });
        builder.setNegativeButton(Html.fromHtml("<font color='#000000'>Cancel</font>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    // view holder for showing add button to select image from gallery ////
    private class VHAddImage extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RelativeLayout mainLayoutContainer;
        private TextView tvAddFile;
        private CardView cardViewContainer;

        VHAddImage(View view) {
            super(view);

            tvAddFile = view.findViewById(R.id.tvAddFile);
            // The label is set in code, so it overrides any text in the layout.
            tvAddFile.setText("Add File");

            mainLayoutContainer = view.findViewById(com.google.android.material.R.id.container);
            cardViewContainer = view.findViewById(R.id.cardViewContainer);
            cardViewContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            /** -------set file selector dialog---------*/
            final Dialog dialog = new Dialog(complainActivity);
            LayoutInflater inflater = LayoutInflater.from(complainActivity);
            View view = inflater.inflate(R.layout.dialog_file_selector, null, false);
            dialog.setContentView(view);

            LinearLayout llCamera = dialog.findViewById(R.id.llCamera);
            LinearLayout llPdf = dialog.findViewById(R.id.llPdf);
            // The PDF option is hidden, leaving camera and image gallery as the only choices.
            llPdf.setVisibility(View.GONE);
            LinearLayout llImage = dialog.findViewById(R.id.llimage);


            llCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The limit of 20 counts the entries already in filePath; at 20 a warning
                    // toast shows and the dialog stays open.
                    if (filePath.size() < 20) {
                        Intent intent = new Intent(complainActivity, CustomCameraActivity.class);
                        // Request code 27 lets the activity's onActivityResult tell camera results
                        // from picker results.
                        complainActivity.startActivityForResult(intent, 27);
                        dialog.dismiss();
                    } else {
                        Utilities.CustomToast.show("You have reached select limit", Utilities.CustomToast.WARNING);
                    }

                }
            });

            llImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (filePath.size() < 20) {

                        // On Android 13 and later the system photo picker is used with request
                        // code 999. Older versions use FishBun, which allows 1 to 5 images per
                        // pick, leaves out GIFs and hides its own camera button.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                            complainActivity.startActivityForResult(intent, 999);
                            dialog.dismiss();
                        } else {
                            FishBun.with(complainActivity)
                                    .setImageAdapter(new GlideAdapter())
                                    .setMaxCount(5)
                                    .setMinCount(1)
                                    .setPickerSpanCount(3)
                                    .setAlbumSpanCount(2, 3)
                                    .setButtonInAlbumActivity(false)
                                    .setCamera(false)
                                    .exceptGif(true)
                                    .setReachLimitAutomaticClose(true)
                                    .setAllViewTitle("All")
                                    .textOnNothingSelected("Please select image")
                                    .startAlbum();

                            dialog.dismiss();
                        }

                    } else {
                        Utilities.CustomToast.show("You have reached select limit", Utilities.CustomToast.WARNING);
                    }


                }
            });


            // The submit button only closes the chooser.
            dialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }


    /**
     * Position 0 is the only header slot.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

}
