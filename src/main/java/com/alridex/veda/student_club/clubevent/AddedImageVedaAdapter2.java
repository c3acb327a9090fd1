/*
 * Backs the RecyclerView of files attached to a club event in AddEvent, where the list mixes newly
 * picked Uri entries with AssignmentFile entries that already have a type, caption and file URL.
 * When isAddImageEnable is true, an extra "Add File" tile sits at adapter position 0, so every
 * lookup into filePath subtracts one from the adapter position. When it is false, the tile, the
 * delete buttons and that offset all go away. Tapping the tile opens a camera or gallery picker
 * whose results are delivered to AddEvent through startActivityForResult. Captions for Uri entries
 * live in AddEvent.captionList, indexed in step with filePath, and a deletion removes from both
 * lists.
 */
package com.alridex.veda.student_club.clubevent;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import com.alridex.veda.Utilities.FileHelper;
import com.alridex.veda.Utilities.Utilities;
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

 public class AddedImageVedaAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    /**
     * View type values returned by getItemViewType; TYPE_HEADER is produced only for position 0
     * while isAddImageEnable is true.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_HEADER = 1;

    private AddEvent activity;
    /**
     * Holds Uri or AssignmentFile entries. addImagePaths replaces the reference rather than
     * copying, so the adapter and its caller share one list and deletions made here also change
     * the caller's list.
     */
    public ArrayList<Object> filePath = new ArrayList<>();

    /**
     * Decides three things together: whether the add tile is shown, whether delete buttons are
     * visible, and whether adapter positions are shifted by one.
     */
    private Boolean isAddImageEnable = Boolean.TRUE;


    public AddedImageVedaAdapter2(AddEvent activity, Boolean isAddImageEnable) {
        this.activity = activity;
        filePath.clear();
        this.isAddImageEnable = isAddImageEnable;
    }

    /**
     * Keeps the caller's list object itself and rebinds every row, because entries may have been
     * added or removed anywhere.
     */
    public void addImagePaths(ArrayList<Object> filePath) {
        this.filePath = filePath;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v;
        // Any view type other than the two constants throws, so getItemViewType must only return
        // TYPE_HEADER or TYPE_NORMAL.
        switch (viewType) {
            case TYPE_HEADER:
                v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_add, viewGroup, false);
                return new VHAddImage(v);

            case TYPE_NORMAL:
                v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_added_image, viewGroup, false);
                return new VHHolder(v);

            default:
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        // The add tile at position 0 is skipped because VHAddImage sets its label and click
        // handler in its own constructor and needs no per-item data.
        if (!(pos == 0 && isAddImageEnable)) {

            // Converts the adapter position to a filePath index; for example, with the tile shown,
            // adapter position 2 reads filePath index 1.
            if(isAddImageEnable) {
                pos = pos - 1;
            }

            if (viewHolder instanceof VHHolder) {
                VHHolder viewHolderAddedImage = (VHHolder) viewHolder;
                // Delete buttons follow isAddImageEnable, so a read-only list offers no removal.
                if(!isAddImageEnable) {
                    viewHolderAddedImage.deleteBtn.setVisibility(View.GONE);

                } else {
                    viewHolderAddedImage.deleteBtn.setVisibility(View.VISIBLE);
                }
                // An AssignmentFile carries its own caption and type. Type "pdf", compared without
                // case, shows the PDF icon; any other type loads getFile through Glide.
                if (filePath.get(pos) instanceof AssignmentFile) {
                    if (((AssignmentFile) filePath.get(pos)).getCaption().equalsIgnoreCase("")) {
                        viewHolderAddedImage.tvCaption.setVisibility(View.GONE);
                    } else {
                        viewHolderAddedImage.tvCaption.setVisibility(View.VISIBLE);
                        viewHolderAddedImage.tvCaption.setText(((AssignmentFile) filePath.get(pos)).getCaption());
                    }
                    if (((AssignmentFile) filePath.get(pos)).getType().equalsIgnoreCase("pdf")) {
                        viewHolderAddedImage.addedImageView.setImageResource(R.mipmap.ic_pdf_png);
                        viewHolderAddedImage.addedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        Glide.with(viewHolder.itemView.getContext())
                                .load(((AssignmentFile) filePath.get(pos)).getFile())
                                .into(viewHolderAddedImage.addedImageView);
                    }
                } else if (filePath.get(pos) != null) {
                    // Any other non-null entry is treated as a Uri. A null entry is left unbound.
                    Uri uri = (Uri) filePath.get(pos);
                    // The extension reported by Utilities.checkFileType picks the preview: .jpg,
                    // .png and .heic are loaded with Glide, and every other extension gets the PDF
                    // icon.
                    if (Utilities.checkFileType(uri).equalsIgnoreCase(".jpg") || Utilities.checkFileType(uri).equalsIgnoreCase(".png") || Utilities.checkFileType(uri).equalsIgnoreCase(".heic")) {
                        Glide.with(viewHolder.itemView.getContext())
                                .load(uri)
                                .into(viewHolderAddedImage.addedImageView);
                    } else {
                        viewHolderAddedImage.addedImageView.setImageResource(R.mipmap.ic_pdf_png);
                        viewHolderAddedImage.addedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    // Uri captions come from AddEvent.captionList at the same index as filePath.
                    // The size check keeps a caption list shorter than filePath from throwing.
                    if(activity.captionList.size() > pos) {
                        if (activity.captionList.get(pos).equalsIgnoreCase("")) {
                            viewHolderAddedImage.tvCaption.setVisibility(View.GONE);
                        } else {
                            viewHolderAddedImage.tvCaption.setVisibility(View.VISIBLE);
                            viewHolderAddedImage.tvCaption.setText(activity.captionList.get(pos));
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the add tile as an extra row. For example, two files give 3 rows with the tile
        // and 2 without; a null list gives 1 or 0.
        if (isAddImageEnable) {
            return filePath != null ? filePath.size() + 1 : 1;
        } else {
            return filePath != null ? filePath.size() : 0;
        }
    }
    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position) && isAddImageEnable) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Only position 0 can be the tile, and getItemViewType also requires isAddImageEnable before
     * treating it as one.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    // ViewHolder added images.
    private class VHHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView deleteBtn;
        private ImageView addedImageView;
        private TextView tvCaption, tvAddCation;
        private RelativeLayout mainLayoutContainer;
        /**
         * Both caption views start hidden. onBindViewHolder shows tvCaption only for a non-empty
         * caption, and tvAddCation stays hidden although it listens for clicks.
         */
        VHHolder(View itemView) {
            super(itemView);
            mainLayoutContainer = itemView.findViewById(R.id.container);
            addedImageView = itemView.findViewById(R.id.image_view);
            tvCaption = itemView.findViewById(R.id.tvCaption);
            tvAddCation = itemView.findViewById(R.id.tvAddCation);
            tvAddCation.setOnClickListener(this);
            deleteBtn = itemView.findViewById(R.id.delete);
            deleteBtn.setOnClickListener(this);
            mainLayoutContainer.setOnClickListener(this);
            tvAddCation.setVisibility(View.GONE);
            tvCaption.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Maps the holder's adapter position to a filePath index with the same one-row offset
            // that onBindViewHolder uses. The container opens the preview and the delete icon asks
            // for confirmation.
            int id = v.getId();
            switch (id){
                case R.id.container:

                    if(isAddImageEnable) {
                        showFullScreenImage(getAdapterPosition() - 1);
                    } else {
                        showFullScreenImage(getAdapterPosition());
                    }

                    break;

                case R.id.delete:
                    if(isAddImageEnable) {
                        deletePhotoFromList(getAdapterPosition() - 1);
                    } else {
                        deletePhotoFromList(getAdapterPosition());
                    }
                    break;

            }
        }
    }

    // ViewHolder add image file handler.
    private class VHAddImage extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Views of the add tile; only the card is given a click listener.
         */
        private TextView tvAddFile;
        private RelativeLayout mainLayoutContainer;
        private CardView cardViewContainer;

        VHAddImage(View itemView ) {

            super(itemView);
            tvAddFile = itemView.findViewById(R.id.tvAddFile);
            tvAddFile.setText("Add File");
            mainLayoutContainer = itemView.findViewById(R.id.container);
            cardViewContainer = itemView.findViewById(R.id.cardViewContainer);
            cardViewContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getItemCount includes the tile itself, so a count above 1 means at least one file is
            // already listed. In that case adding is refused with an alert plus a toast, which
            // keeps the list to a single event picture.
            if (getItemCount() > 1) {
                new android.app.AlertDialog.Builder(activity)
                        .setTitle("Remove your previous picture.")
                        .setMessage("You can only add one profile event picture. Remove your previous one to add the new one")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })

                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();

                Utilities.CustomToast.show("Please remove the first image", Utilities.CustomToast.WARNING);

            } else {
                // Otherwise a file selector dialog offers its options. The PDF row is hidden,
                // leaving the camera and gallery rows visible.
                final Dialog dialog = new Dialog(activity);
                View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_file_selector, null, false);
                dialog.setContentView(inflate);
                LinearLayout llCamera = (LinearLayout) dialog.findViewById(R.id.llCamera);
                LinearLayout llPdf = (LinearLayout) dialog.findViewById(R.id.llPdf);
                LinearLayout llImage = (LinearLayout) dialog.findViewById(R.id.llimage);
                llPdf.setVisibility(View.GONE);

                llCamera.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The camera screen is started from AddEvent, so its result and
                                // request code are handled in AddEvent's onActivityResult, not
                                // here.
                                Intent intent = new Intent(activity, CustomCameraActivity.class);
                                activity.startActivityForResult(intent, 27);
                                dialog.dismiss();

                            }
                        }
                );

                llImage.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On API 33 and above, the system photo picker
                                // (MediaStore.ACTION_PICK_IMAGES) is used. Older versions use the
                                // FishBun album picker, configured without a camera button,
                                // without GIFs, and closing itself once the selection limit is
                                // reached.
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                                    Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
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
                        }
                );

                llPdf.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showFileChooser();
                                dialog.dismiss();
                            }
                        }
                );


                // The submit button only closes the dialog; picking happens through the rows
                // above.
                dialog.findViewById(R.id.submit).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }
                );
                dialog.show();
            }
        }
    }

    /**
     * Takes a filePath index that is already offset, not an adapter position. The change is
     * applied only after the user confirms in the dialog.
     */
    private void deletePhotoFromList(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage("Are you sure want to delete this file?");
        // The button label is rendered from an HTML font tag so that it shows in black.
        builder.setPositiveButton(Html.fromHtml("<font color='#000000'>Ok</font>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Only Uri entries are removed, together with the caption at the same index. For
                // an AssignmentFile the list is left as it is, and the refresh below just rebinds
                // the rows.
                if(filePath.get(position) instanceof Uri) {
                    filePath.remove(position);
                    if(activity.captionList.size() > position) {
                        activity.captionList.remove(position);
                    }
                }
               // A full refresh is used because removal shifts every later index, and with the add
               // tile those indexes also sit one row off the adapter positions.
               notifyDataSetChanged();
            }
        });

        builder.setNegativeButton(Html.fromHtml("<font color='#000000'>Cancel</font>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Takes a filePath index. A Uri ending in .pdf opens the offline PDF viewer, any other Uri
     * opens the assignment image screen, and an AssignmentFile opens either the single image
     * screen or the online PDF viewer depending on its type.
     */
    private void showFullScreenImage(int position) {
        Intent intent;
        Bundle bundle;
        if(filePath.get(position) instanceof Uri) {
            if (Utilities.checkFileType((Uri) filePath.get(position)).equalsIgnoreCase(".pdf")) {
                // FileHelper.createFile turns the PDF Uri into a File, and its absolute path is
                // what ViewPdf_Offline receives.
                File file = FileHelper.createFile(Utilities.checkFileType((Uri) filePath.get(position)),
                        (Uri) filePath.get(position));
                intent = new Intent(activity, ViewPdf_Offline.class);
                intent.putExtra("pdfPath",file.getAbsolutePath());
                intent.putExtra("pdfName","pdf view");
                intent.putExtra("title", "PDF");
                activity.startActivity(intent);

            } else {
                intent = new Intent(activity, AssignmentImageFullActivity.class);

                // The image Uri reaches the next screen through a static field set before
                // startActivity, not through an intent extra. The list index is also sent as
                // "imgPostion".
                AssignmentImageFullActivity.imageUri = (Uri) filePath.get(position);
                bundle = new Bundle();
                bundle.putString("imageURL", "");
                intent.putExtra("imgPostion", position);
                intent.putExtra("title", "Assignment");
                bundle.putSerializable("imageCaption", "Assignment Image");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        } else if(filePath.get(position) instanceof AssignmentFile) {

            AssignmentFile assignmentFile = (AssignmentFile) filePath.get(position);

            // Non-PDF server files open in FullImage_Single with their URL and caption and with
            // downloading turned off. A PDF passes getFile to ViewPDF as its path.
            if(!assignmentFile.getType().equalsIgnoreCase("pdf")) {
                intent = new Intent(activity, FullImage_Single.class);
                bundle = new Bundle();
                bundle.putString("imageURL", assignmentFile.getFile());
                intent.putExtra("title", assignmentFile.getCaption());
                bundle.putSerializable("imageCaption", assignmentFile.getCaption());
                bundle.putBoolean("isDownload",false);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else {
                intent = new Intent(activity, ViewPDF.class);
                intent.putExtra("pdfPath", assignmentFile.getFile());
                intent.putExtra("isDownload",false);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Asks any content provider for one openable PDF and reports the result to AddEvent under its
     * request code. If no app can handle the request, a toast is shown instead of crashing.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            activity.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 126);
        } catch (ActivityNotFoundException ex) {
            Utilities.CustomToast.show("Please install a File Manager.", Utilities.CustomToast.WARNING);
        }
    }
}
