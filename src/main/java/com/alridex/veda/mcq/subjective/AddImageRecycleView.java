/*
 * Backs the list of files a student attaches to a subjective exam answer. It shows an "Add File"
 * card at adapter position 0 and one row per MCQSubjectiveFileSubmitModel after it, so row n shows
 * filePath entry n-1. The add card opens a chooser dialog that starts camera, image-picker or
 * PDF-picker activities through the hosting activity's startActivityForResult, so picked files
 * come back to that activity, which feeds them in through the add and replace methods. Rows let
 * the user view a file full screen, edit its caption or delete it; each of these edits filePath in
 * place and redraws the whole list. The hosting activity must be an MCQStartExamRevisedActivity,
 * because the add card casts to it to check and request permission.
 */
package com.alridex.veda.mcq.subjective;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AssignmentImageFullActivity;
import com.alridex.veda.Utilities.FileHelper;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.activities.ViewPdf_Offline;
import com.alridex.veda.eclassroom.MCQStartExamRevisedActivity;
import com.alridex.veda.eclassroom.listener.PauseAudioListener;
import com.alridex.veda.helper.CustomCameraActivity;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.io.File;
import java.util.ArrayList;

public class AddImageRecycleView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Files in display order. The add card is not in this list, so each list index is one less
     * than its adapter position. Entries with a non-empty source are remote files; entries with a
     * local Uri were picked on the device.
     */
    public ArrayList<MCQSubjectiveFileSubmitModel> filePath = new ArrayList<>();
    private PauseAudioListener listener;
    /**
     * Hosting activity. It is the context for Glide, dialogs and launched activities, and it
     * receives every picker result.
     */
    private Activity mcqStartExamActivity;
    public ArrayList<MCQSubjectiveFileSubmitModel> retainedImages = new ArrayList<>();


    public AddImageRecycleView(Activity activity, PauseAudioListener listener) {
        mcqStartExamActivity = activity;
        this.listener = listener;
    }


    /**
     * Appends picked files after the existing ones and redraws every row.
     */
    public void addImagePaths(ArrayList<MCQSubjectiveFileSubmitModel> list) {
        filePath.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list, for example when the exam moves to another question, so files from
     * the previous question are not kept.
     */
    public void addImageOnPageChange(ArrayList<MCQSubjectiveFileSubmitModel> list) {
        filePath.clear();
        filePath.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Drops every entry that has a local Uri and keeps the remote ones. With entries [remote,
     * local, local], indices 1 and 2 are collected, then index 2 and then index 1 are removed,
     * leaving [remote].
     */
    public void addImagePathsClearUri() {

        /**
         * Collect the indices of local files, then remove them from the
         * last one backwards so the remaining indices stay valid
         */
        ArrayList<Integer> removeIndices = new ArrayList<>();
        for (int i = 0; i < filePath.size(); i++) {
            if (filePath.get(i).getLocalUri() != null)
                removeIndices.add(i);
        }

        for (int i = 0; i < removeIndices.size(); i++) {
            int dataIndex = removeIndices.get((removeIndices.size() - 1) - i);
            filePath.remove(dataIndex);
        }
        notifyDataSetChanged();

    }

    /**
     * Same replacement as addImageOnPageChange: afterwards the list holds exactly the given
     * entries.
     */
    public void addRetainedImagePaths(ArrayList<MCQSubjectiveFileSubmitModel> list) {
        filePath.clear();
        filePath.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so the caller also sees later adds,
     * caption edits and deletes.
     */
    public ArrayList<MCQSubjectiveFileSubmitModel> getSubmitFiles() {
        return filePath;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 1 only for position 0, and 0 for every other row.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_added_image, parent, false);
            return new VHHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add, parent, false);
            return new VHAddImage(v);
        } else {
            // Any other view type stops with a RuntimeException.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Position 0 is the add card, whose text and click handler are set once in VHAddImage, so
        // there is nothing to bind.
        if (position == 0)
            return;


        // Shifts past the add card, so adapter position 3 reads filePath index 2.
        position = position - 1;

        if (holder instanceof VHHolder) {
            VHHolder VHholder = (VHHolder) holder;

            if (filePath.get(position) instanceof MCQSubjectiveFileSubmitModel) {
                MCQSubjectiveFileSubmitModel currentItem = filePath.get(position);


                /** show the caption only when there is one */
                if (currentItem.getCaption().equalsIgnoreCase(""))
                    VHholder.tvCaption.setVisibility(View.GONE);
                else {
                    VHholder.tvCaption.setVisibility(View.VISIBLE);
                    VHholder.tvCaption.setText(currentItem.getCaption());
                }

                // A non-empty source means the file is remote, and Glide loads it from that
                // source. The local Uri is consulted only when source is empty.
                if (!currentItem.getSource().equalsIgnoreCase("")) {
                    Glide.with(mcqStartExamActivity)
                            .load(currentItem.getSource())
                            .into(VHholder.addedImageView);
                } else {
                    if (currentItem.getLocalUri() != null) {
                        // Local PDFs show a fixed PDF icon instead of an image load; any other
                        // local file type is handed to Glide as an image.
                        String fileType = Utilities.checkFileType(currentItem.getLocalUri());
                        if (fileType.equalsIgnoreCase(".pdf")) {
                            VHholder.addedImageView.setImageResource(R.mipmap.ic_pdf_png);
                            VHholder.addedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        } else {
                            Glide.with(mcqStartExamActivity)
                                    .load(currentItem.getLocalUri())
                                    .into(VHholder.addedImageView);
                        }
                    }
                }

            }
        }

    }

    /**
     * Three files give four rows: the add card at 0 and the files at 1 to 3. An empty list still
     * shows the add card.
     */
    @Override
    public int getItemCount() {
        /* +1 for adding action button */
        return filePath != null ? filePath.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 1: "add file" button at the top, 0: added file
        if (isPositionHeader(position))
            return 1;
        else
            return 0;
    }

    /**
     * Holder for the add card at position 0. Tapping the card checks permission on the hosting
     * activity and only then shows the file-source dialog.
     */
    private class VHAddImage extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView tvAddFile;
        private RelativeLayout mainLayoutContainer;
        private CardView cardViewContainer;

        VHAddImage(View v) {
            super(v);
            tvAddFile = v.findViewById(R.id.tvAddFile);
            tvAddFile.setText("Add File");
            mainLayoutContainer = v.findViewById(com.google.android.material.R.id.container);
            cardViewContainer = v.findViewById(R.id.cardViewContainer);
            cardViewContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The cast throws ClassCastException if the adapter was built with any other Activity
            // type. When permission is missing the dialog is not shown, and the card must be
            // tapped again after permission is granted.
            if (((MCQStartExamRevisedActivity) mcqStartExamActivity).checkPermission()){
                onPickImageClickShowDialog(v);
            }
            else {
                ((MCQStartExamRevisedActivity) mcqStartExamActivity).askPermission();
            }
        }
    }

    /**
     * Builds the source chooser dialog. Each option starts an activity for result on the hosting
     * activity with its own request code, so that activity's onActivityResult can tell camera,
     * gallery and PDF results apart; the option then closes the dialog.
     */
    private void onPickImageClickShowDialog(View v) {
        Dialog dialog = new Dialog(mcqStartExamActivity);
        dialog.setContentView(LayoutInflater.from(mcqStartExamActivity).inflate(R.layout.dialog_file_selector, null, false));
        LinearLayout llPdf, llCamera, llImage;

        llCamera = dialog.findViewById(R.id.llCamera);
        llPdf = dialog.findViewById(R.id.llPdf);
        llImage = dialog.findViewById(R.id.llimage);

        llCamera.setOnClickListener(c -> {
            Intent intent = new Intent(mcqStartExamActivity, CustomCameraActivity.class);
            mcqStartExamActivity.startActivityForResult(intent, 27);
            dialog.dismiss();
            listener.pauseAudioOnDialogOpen();
        });

        llImage.setOnClickListener(c -> {
            // From Android 13 (TIRAMISU) on, the system photo picker is used; older versions use
            // the FishBun album picker instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                mcqStartExamActivity.startActivityForResult(intent, 999);
                dialog.dismiss();
                listener.pauseAudioOnDialogOpen();
            } else {
                // FishBun allows 1 to 100 images, hides its own camera button, skips GIFs and
                // closes itself once the limit is reached.
                FishBun.with(mcqStartExamActivity)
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
                listener.pauseAudioOnDialogOpen();
            }
        });

        llPdf.setOnClickListener(c -> {
            showFileChooser();
            dialog.dismiss();
            listener.pauseAudioOnDialogOpen();
        });

        // The dialog's submit button only closes the dialog, without picking anything.
        dialog.findViewById(R.id.submit).setOnClickListener(c -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Holder for a file row: the row body opens the file, the caption link edits its caption and
     * the delete icon removes it.
     */
    private class VHHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView addedImageView;
        private TextView tvCaption;
        private RelativeLayout mainLayoutContainer;


        VHHolder(View v) {
            super(v);
            mainLayoutContainer = v.findViewById(com.google.android.material.R.id.container);
            addedImageView = v.findViewById(R.id.image_view);
            tvCaption = v.findViewById(R.id.tvCaption);

            v.findViewById(R.id.tvAddCation).setOnClickListener(this);
            v.findViewById(R.id.delete).setOnClickListener(this);
            mainLayoutContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition counts the add card, so one is subtracted before indexing
            // filePath; a tap on adapter position 1 acts on the first file.
            int position = getAdapterPosition();

            int id = v.getId();
            if (id == com.google.android.material.R.id.container) {
                showFullScreenImage(position - 1);
            } else if (id == R.id.tvAddCation) {
                addCaption(position - 1);
            } else if (id == R.id.delete) {
                deletePhotoFromList(position - 1);
            }

        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Chooses a viewer from two facts: whether the file is local (empty source) or remote, and
     * whether it is a PDF.
     */
    private void showFullScreenImage(int position) {

        if (filePath.get(position) instanceof MCQSubjectiveFileSubmitModel) {
            MCQSubjectiveFileSubmitModel currentItem = filePath.get(position);
            if (currentItem.getSource().equalsIgnoreCase("")) {
                String fileType = Utilities.checkFileType(currentItem.getLocalUri());
                if (fileType.equalsIgnoreCase(".pdf")) {
                    // Local PDFs are opened offline by file path, so the Uri is first turned into
                    // a File through FileHelper.createFile and that file's absolute path is sent.
                    File tempFile = FileHelper.createFile(Utilities.checkFileType(currentItem.getLocalUri()), currentItem.getLocalUri());

                    Intent intent = new Intent(mcqStartExamActivity, ViewPdf_Offline.class);
                    intent.putExtra("pdfPath", tempFile.getAbsolutePath());
                    intent.putExtra("pdfName", "pdf view");
                    intent.putExtra("title", "PDF");
                    mcqStartExamActivity.startActivity(intent);

                } else {

                    Intent intent = new Intent(mcqStartExamActivity, AssignmentImageFullActivity.class);
                    // The local image Uri reaches AssignmentImageFullActivity through its static
                    // imageUri field rather than through the intent, and the imageURL extra is
                    // left empty.
                    AssignmentImageFullActivity.imageUri = currentItem.getLocalUri();
                    Bundle bundle = new Bundle();
                    bundle.putString("imageURL", "");
                    intent.putExtra("imgPostion", position);
                    intent.putExtra("title", "Assignment");
                    bundle.putSerializable("imageCaption", "Assignment Image");
                    intent.putExtras(bundle);
                    mcqStartExamActivity.startActivity(intent);
                }

            } else {

                // Remote files are typed from their source string with checkFileTypeSource, since
                // they have no local Uri to inspect.
                String fileType = Utilities.checkFileTypeSource(currentItem.getSource());
                if (fileType.equalsIgnoreCase(".pdf")) {
                    Intent intent = new Intent(mcqStartExamActivity, ViewPDF.class);
                    intent.putExtra("pdfPath", currentItem.getSource());
                    intent.putExtra("isDownload", false);

                    mcqStartExamActivity.startActivity(intent);
                } else {

                    // FullImage takes a list of images; here it gets a one-element list, an empty
                    // caption list and starting position 0.
                    ArrayList<String> imagePathList = new ArrayList<>();
                    ArrayList<String> imageCaptionList = new ArrayList<>();

                    imagePathList.add(currentItem.getSource());
                    Intent intent = new Intent(mcqStartExamActivity, FullImage.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imagePathList", imagePathList);
                    bundle.putSerializable("imageCaptionList", imageCaptionList);
                    bundle.putInt("position", 0);
                    bundle.putInt("albumId", 0);
                    intent.putExtras(bundle);
                    mcqStartExamActivity.startActivity(intent);
                }

            }


        }
    }

    /**
     * Asks for confirmation before removing. The index is fixed when the dialog opens, and the
     * entry is removed only when Ok is pressed.
     */
    private void deletePhotoFromList(int position) {

        AlertDialog.Builder alert = new AlertDialog.Builder(mcqStartExamActivity);
        alert.setMessage("Are you sure want to delete this file?");
        alert.setPositiveButton(Html.fromHtml("<font color='#000000'>Ok</font>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (filePath.get(position) instanceof MCQSubjectiveFileSubmitModel) {
                    filePath.remove(position);
                    notifyDataSetChanged();
                }

            }
        });

        alert.setNegativeButton(Html.fromHtml("<font color='#000000'>Cancel</font>"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.

                dialog.dismiss();
            }
        });

        alert.create().show();
    }

    /**
     * Opens a caption editor prefilled with the entry's current caption. Done writes the text back
     * to the model in filePath, so it becomes part of what getSubmitFiles returns; Cancel leaves
     * the caption unchanged.
     */
    private void addCaption(int position) {

        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(mcqStartExamActivity);
        LayoutInflater inflater = LayoutInflater.from(mcqStartExamActivity);
        View view = inflater.inflate(R.layout.dialog_assignment_caption_add, null);
        alert.setView(view);
        EditText etCaption = view.findViewById(R.id.etCaption);
        Button btnDone = view.findViewById(R.id.btnDone);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        etCaption.setText(filePath.get(position).getCaption());


        android.app.AlertDialog dialog = alert.create();

        dialog.show();


        btnDone.setOnClickListener(v -> {

            filePath.get(position).setCaption(etCaption.getText().toString());
            notifyDataSetChanged();


            // Hides the soft keyboard, using the window token of the dialog's focused view, before
            // the dialog closes.
            InputMethodManager imm = (InputMethodManager) mcqStartExamActivity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
            dialog.dismiss();
        });

        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

    }

    /**
     * Lets any installed app that can return openable PDF content answer an ACTION_GET_CONTENT
     * request. The result returns to the hosting activity under request code 126.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            mcqStartExamActivity.startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    126);
        } catch (ActivityNotFoundException ex) {
            // When no app handles the request, startActivityForResult throws
            // ActivityNotFoundException and a warning toast is shown instead.
            Utilities.CustomToast.show("Please install a File Manager.", Utilities.CustomToast.WARNING);
        }
    }


}
