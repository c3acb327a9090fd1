/*
 * Shows a grid of files attached to an absent note, where each entry is either an already uploaded
 * AssignmentFile or a Uri picked on the device. When adding is enabled, adapter position 0 is an
 * "Add File" tile and every later position p shows filePath entry p-1; otherwise positions map one
 * to one. The add tile opens a chooser whose camera and gallery options start activities for
 * result on the owning AbsentNote. Captions for Uri entries are kept in the activity's captionList
 * at the same index as the file, so delete and caption edits change both lists together. Tapping a
 * file tile opens a full-screen image or PDF viewer.
 */
package com.alridex.veda.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AssignmentImageFullActivity;
import com.alridex.veda.Utilities.FileHelper;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.AbsentNote;
import com.alridex.veda.activities.FullImage_Single;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.activities.ViewPdf_Offline;
import com.alridex.veda.helper.CustomCameraActivity;
import com.alridex.veda.model.AssignmentFile;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class AddedImageVedaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds AssignmentFile and Uri entries in display order; bind code casts any non-null entry
     * that is not an AssignmentFile to Uri, and null entries bind nothing.
     */
    public ArrayList<Object> filePath = new ArrayList<>();
    private AbsentNote activity;
    /**
     * One flag drives three things: the add tile at position 0, the one-slot offset between
     * adapter positions and filePath indices, and the visibility of each tile's delete button.
     */
    private Boolean isAddImageEnable = true;

    /**
     * Starts with an empty list; entries arrive later through addImagePaths.
     */
    public AddedImageVedaAdapter(AbsentNote activity, String key, Boolean isAddImageEnable) {
        this.activity = activity;
        filePath.clear();
        this.isAddImageEnable = isAddImageEnable;
    }

    /**
     * Read-only mode: keeps a reference to the caller's list rather than a copy, and hides both
     * the add tile and the delete buttons.
     */
    public AddedImageVedaAdapter(AbsentNote activity, ArrayList<Object> filePath) {
        this.activity = activity;
        this.filePath = filePath;
        this.isAddImageEnable = false;
    }

    /**
     * Swaps in the new list reference and redraws every row; captionList is left as is, so its
     * indices must still match the new list.
     */
    public void addImagePaths(ArrayList<Object> filePath) {
        this.filePath = filePath;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View types come from getItemViewType: 0 is a file tile and 1 is the add tile; any other
        // value throws.
        switch (viewType) {
            case 0:
                View v1 = inflater.inflate(R.layout.item_added_image, parent, false);
                holder = new VHHolder(v1);
                break;
            case 1:
                View v2 = inflater.inflate(R.layout.item_add, parent, false);
                holder = new VHAddImage(v2);
                break;
            default:
                throw new RuntimeException("there is no type that matches the type " +
                        viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The add tile has no per-position data; its click handling is wired once in the
        // VHAddImage constructor.
        if (position == 0 && isAddImageEnable) {
            return; //this will be our very first item in list
        }

        // skip the "add" header item
        if (isAddImageEnable) {
            // Turns the adapter position into a filePath index; with adding enabled, position 3
            // binds filePath.get(2).
            position = position - 1;
        }

        if (holder instanceof VHHolder) {
            VHHolder vh = (VHHolder) holder;

            // Delete is offered only in edit mode, and both branches set visibility so a recycled
            // holder never keeps the other mode's state.
            if (!isAddImageEnable) {
                vh.deleteBtn.setVisibility(View.GONE);
            } else {
                vh.deleteBtn.setVisibility(View.VISIBLE);
            }


            if (filePath.get(position) instanceof AssignmentFile) {
                AssignmentFile file = (AssignmentFile) filePath.get(position);

                // An empty caption hides the label; the else branch also clears a caption left on
                // a recycled view.
                if (!file.getCaption().equalsIgnoreCase("")) {
                    vh.tvCaption.setVisibility(View.VISIBLE);
                    vh.tvCaption.setText(((AssignmentFile) filePath.get(position)).getCaption());
                } else {
                    vh.tvCaption.setVisibility(View.GONE);
                }

                // The type is compared to "pdf" ignoring case; any other type is treated as an
                // image and loaded by Glide from getFile.
                if (((AssignmentFile) filePath.get(position)).getType().equalsIgnoreCase("pdf")) {
                    vh.addedImageView.setImageResource(R.mipmap.ic_pdf_png);
                    vh.addedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    Glide.with(holder.itemView.getContext()).load(((AssignmentFile) filePath.get(position)).getFile()).into(vh.addedImageView);
                }
            } else if (filePath.get(position) != null) {
                Uri uri = (Uri) filePath.get(position);

                // Utilities.checkFileType yields an extension with a leading dot; only .jpg, .png
                // and .heic are drawn as images, and every other extension gets the PDF icon.
                if (Utilities.checkFileType(uri).equalsIgnoreCase(".jpg") || Utilities.checkFileType(uri).equalsIgnoreCase(".png") || Utilities.checkFileType(uri).equalsIgnoreCase(".heic")) {
                    Glide.with(holder.itemView.getContext()).load(uri).into(vh.addedImageView);
                } else {
                    vh.addedImageView.setImageResource(R.mipmap.ic_pdf_png);
                    vh.addedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }

                // The caption view is updated only when captionList has an entry at this index.
                if (activity.captionList.size() > position) {

                    if (!activity.captionList.get(position).equalsIgnoreCase("")) {
                        vh.tvCaption.setVisibility(View.VISIBLE);
                        vh.tvCaption.setText(activity.captionList.get(position));
                    } else {
                        vh.tvCaption.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is counted for the add tile in edit mode; a null list counts as empty in
        // both modes.
        int offset = 1;
        if (isAddImageEnable) {
            if (filePath != null)
                return offset + filePath.size();
            return offset;
        } else {
            if (filePath != null)
                return filePath.size();
            return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 becomes the add tile only in edit mode; in read-only mode it is an ordinary
        // file tile.
        if (isPositionHeader(position) && isAddImageEnable)
            return 1;

        return 0;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Takes a filePath index, already shifted by the caller, and asks for confirmation first. Only
     * Uri entries are removed; uploaded AssignmentFile entries stay. The caption at the same index
     * is removed too, so later captions shift down with their files: deleting index 1 from [a,b,c]
     * with captions [x,y,z] leaves [a,c] and [x,z].
     */
    private void deletePhotoFromList(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure want to delete this file?");
        builder.setPositiveButton(Html.fromHtml("<font color='#000000'>Ok</font>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (filePath.get(position) instanceof Uri) {
                    filePath.remove(position);
                    if (activity.captionList.size() > position) {
                        activity.captionList.remove(position);
                    }
                }

                // A full refresh is used because removing one entry shifts the adapter position of
                // every later tile.
                notifyDataSetChanged();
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

    /**
     * Takes a filePath index. Local PDFs are turned into a File by FileHelper.createFile and
     * opened by absolute path in ViewPdf_Offline. Other local files go to
     * AssignmentImageFullActivity with an empty imageURL. Uploaded files go to FullImage_Single,
     * or to ViewPDF when their type is "pdf", and both are given the file's getFile value.
     */
    private void showFullScreenImage(int position) {

        if (filePath.get(position) instanceof Uri) {
            if (Utilities.checkFileType((Uri) filePath.get(position)).equalsIgnoreCase(".pdf")) {

                File pdfFile = FileHelper.createFile(Utilities.checkFileType((Uri) filePath.get(position)), (Uri) filePath.get(position));
                Intent intent = new Intent(activity, ViewPdf_Offline.class);
                intent.putExtra("pdfPath", pdfFile.getAbsolutePath());
                intent.putExtra("pdfName", "pdf view");
                intent.putExtra("title", "PDF");

                activity.startActivity(intent);

            } else {
                Intent intent = new Intent(activity, AssignmentImageFullActivity.class);
                // The Uri travels through a static field, not the intent, so it must be set before
                // startActivity.
                AssignmentImageFullActivity.imageUri = (Uri) filePath.get(position);
                Bundle data = new Bundle();
                data.putString("imageURL", "");
                intent.putExtra("imgPostion", position);
                intent.putExtra("title", "Assignment");
                data.putSerializable("imageCaption", "Assignment Image");
                intent.putExtras(data);
                activity.startActivity(intent);
            }
        } else if (filePath.get(position) instanceof AssignmentFile) {
            AssignmentFile file = (AssignmentFile) filePath.get(position);

            if (!file.getType().equalsIgnoreCase("pdf")) {
                Intent intent = new Intent(activity, FullImage_Single.class);

                Bundle data = new Bundle();
                data.putString("imageURL", file.getFile());
                intent.putExtra("title", file.getCaption());
                data.putSerializable("imageCaption", file.getCaption());
                data.putBoolean("isDownload", false);
                intent.putExtras(data);

                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, ViewPDF.class);
                intent.putExtra("pdfPath", file.getFile());
                intent.putExtra("isDownload", false);
                activity.startActivity(intent);
            }
        }

    }

    /**
     * Opens the system content picker limited to openable application/pdf documents, with request
     * code 126 sent to the activity; if no app can handle the intent, a warning toast is shown
     * instead.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            activity.startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    126);
        } catch (ActivityNotFoundException ex) {

            Utilities.CustomToast.show(
                    "Please install a File Manager.",
                    Utilities.CustomToast.WARNING);
        }
    }

    /**
     * Opens a dialog to set the caption at a filePath index. Captions are stored only for Uri
     * entries; for an AssignmentFile, Done just closes the dialog.
     */
    private void addCaption(int position) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_assignment_caption_add, null);
        builder.setView(view);

        final EditText etCaption = view.findViewById(R.id.etCaption);
        Button btnDone = view.findViewById(R.id.btnDone);
        Button btnCandel = view.findViewById(R.id.btnCancel);

        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(filePath.get(position) instanceof AssignmentFile)) {

                    // Replaces the caption in place by removing and reinserting at the same index,
                    // so captionList stays aligned with filePath: captions [x,y] with position 1
                    // and text "z" become [x,z]. When position equals the list size, the caption
                    // is appended instead.
                    if (position < activity.captionList.size()) {
                        activity.captionList.remove(position);
                    }

                    activity.captionList.add(position, etCaption.getText().toString());
                    notifyDataSetChanged();
                }
                //hiding soft keyboard
                try {
                    // getCurrentFocus can return null; the catch keeps that from stopping the
                    // dismiss below.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(alertDialog.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                alertDialog.dismiss();
            }
        });

        btnCandel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Holder for the add tile; tapping its card opens the file-source dialog.
     */
    private class VHAddImage extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvAddFile;
        private RelativeLayout mainLayoutContainer;
        private CardView cardViewContainer;

        VHAddImage(View itemView) {
            super(itemView);
            tvAddFile = itemView.findViewById(R.id.tvAddFile);
            tvAddFile.setText("Add File");
            mainLayoutContainer = itemView.findViewById(com.google.android.material.R.id.container);
            cardViewContainer = itemView.findViewById(R.id.cardViewContainer);
            cardViewContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {


            final Dialog dialog = new Dialog(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_file_selector, null, false);
            dialog.setContentView(view);

            final LinearLayout cameraLayout = dialog.findViewById(R.id.llCamera);
            final LinearLayout pdfLayout = dialog.findViewById(R.id.llPdf);
            final LinearLayout imageLayout = dialog.findViewById(R.id.llimage);
            // The PDF row is hidden, so only the camera and gallery options can be seen.
            pdfLayout.setVisibility(View.GONE);
            cameraLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, CustomCameraActivity.class);
                    // The result comes back to the activity with request code 27.
                    activity.startActivityForResult(intent, 27);
                    dialog.dismiss();
                }
            });


            imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Android 13+ uses the system photo picker
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Intent intent;
                        intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                        activity.startActivityForResult(intent, 999);
                        dialog.dismiss();
                    } else {
                        FishBun.with(activity)
                                .setImageAdapter(new GlideAdapter())
                                .setMaxCount(100)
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
                }
            });

            pdfLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddedImageVedaAdapter.this.showFileChooser();
                    dialog.dismiss();
                }
            });

            // The submit button only closes the dialog; a choice takes effect through the option
            // rows above.
            dialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }

    /**
     * Holder for one file tile; the container, the caption label and the delete button share a
     * single click listener.
     */
    private class VHHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView addedImageView;
        private TextView tvCaption, tvAddCation;
        private RelativeLayout mainLayoutContainer;
        private CircleImageView deleteBtn;

        VHHolder(View itemView) {
            super(itemView);
            mainLayoutContainer = itemView.findViewById(com.google.android.material.R.id.container);
            addedImageView = itemView.findViewById(R.id.image_view);
            tvCaption = itemView.findViewById(R.id.tvCaption);
            tvAddCation = itemView.findViewById(R.id.tvAddCation);
            tvAddCation.setOnClickListener(this);
            deleteBtn = itemView.findViewById(R.id.delete);
            deleteBtn.setOnClickListener(this);
            mainLayoutContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Each branch turns the adapter position into a filePath index by subtracting one in
            // edit mode, so tapping adapter position 1 acts on filePath index 0.
            int id = v.getId();
            if (id == com.google.android.material.R.id.container) {
                if (isAddImageEnable) {
                    showFullScreenImage(getAdapterPosition() - 1);
                } else {
                    showFullScreenImage(getAdapterPosition());
                }
            } else if (id == R.id.tvAddCation) {
                if (isAddImageEnable) {
                    addCaption(getAdapterPosition() - 1);
                } else {
                    addCaption(getAdapterPosition());
                }
            } else if (id == R.id.delete) {
                if (isAddImageEnable) {
                    deletePhotoFromList(getAdapterPosition() - 1);
                } else {
                    deletePhotoFromList(getAdapterPosition());
                }
            }
        }
    }

}
