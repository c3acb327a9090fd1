/*
 * Shows an assignment's attachments in a RecyclerView, with an optional leading "add file" tile
 * when isAddImageEnable is true. Each entry in filePath is either an AssignmentFile already stored
 * on the server or a Uri picked on the device, and each kind is drawn, opened, captioned and
 * deleted in its own way. Captions for picked Uris live in the activity's captionList at the same
 * index as the file, while server captions sit on each AssignmentFile and change only through a
 * network call. When the add tile is shown, every adapter position is one higher than its list
 * index, so each handler subtracts one before touching filePath. Picking new files starts
 * activities for result on the host activity, so the chosen files reach that activity's result
 * callback, not this adapter.
 */
package com.alridex.veda.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AssignmentImageFullActivity;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.FileHelper;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.FullImage_Single;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.activities.ViewPdf_Offline;
import com.alridex.veda.assignments.AssignmentSubmitActivity;
import com.alridex.veda.helper.CustomCameraActivity;
import com.alridex.veda.model.AssignmentFile;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateAddedImageForAssignmentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * onCreateViewHolder switches on the literal values 0 and 1, so these constants must keep
     * those values.
     */
    private static final int type_added_image = 0;
    private static final int type_add_image = 1;

    private AssignmentSubmitActivity assignmentSubmitActivity;
    /**
     * Static, so every instance and any other class share this one list; it mixes AssignmentFile
     * and Uri entries, and a null entry binds an empty tile.
     */
    public static ArrayList<Object> filePath = new ArrayList<>();
    private ArrayList<Uri> selectedImages = new ArrayList<>();
    private String submittedId;
    private Boolean isAddImageEnable;
    private ImageDeleteListener imageDeleteListener;
    /**
     * Set to true only after the server confirms a delete or a caption change; being static, it
     * can still be read after the adapter is gone.
     */
    public static boolean isDataEdited;

    /**
     * Called only after the server confirms a deletion, with the submission id and the deleted
     * file's path string.
     */
    public interface ImageDeleteListener{
        void OnImageDeleted(String submittedId,String file);
    }

    public UpdateAddedImageForAssignmentRecyclerViewAdapter(AssignmentSubmitActivity assignmentSubmitActivity, String submittedId,Boolean isAddImageEnable, ImageDeleteListener imageDeleteListener) {
        this.assignmentSubmitActivity = assignmentSubmitActivity;
        this.submittedId = submittedId;
        this.imageDeleteListener = imageDeleteListener;
        this.isAddImageEnable = isAddImageEnable;
    }

    /**
     * Because filePath is static, this swaps the list for every instance, and then rebinds every
     * tile.
     */
    public void addImagePaths(ArrayList<Object> filePath){
        this.filePath = filePath;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_added_image, parent, false);
                return new VHHolder(view);
            case 1:
                View viewAdd = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_add, parent, false);
                return new VHAddImage(viewAdd);
        }

        // Reached only for a view type other than 0 or 1.
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The add tile carries no per-item data; its click handling is wired in its holder's
        // constructor.
        if (position == 0 && isAddImageEnable) {return;}

        //This line is important because we are using position as an argument.
        //because our header is taking 0 index
        final int pos = isAddImageEnable ? position - 1 : position;


        if(holder instanceof VHHolder){
            VHHolder vhHolder = (VHHolder)holder;

            // Read-only mode hides delete; recycled holders need the explicit VISIBLE branch to
            // get the button back.
            if(!isAddImageEnable){
                ((VHHolder) holder).deleteBtn.setVisibility(View.GONE);
            }else{
                ((VHHolder) holder).deleteBtn.setVisibility(View.VISIBLE);
            }



            if (filePath.get(pos) instanceof AssignmentFile){

                // An empty caption hides the label rather than showing a blank line; getCaption
                // must not return null here.
                if(((AssignmentFile) filePath.get(pos)).getCaption().equalsIgnoreCase("")){
                    ((VHHolder) holder).tvCaption.setVisibility(View.GONE);
                }else{
                    ((VHHolder) holder).tvCaption.setVisibility(View.VISIBLE);
                    ((VHHolder) holder).tvCaption.setText(((AssignmentFile) filePath.get(pos)).getCaption());
                }

                // A type of "pdf" gets a fixed icon; any other type is treated as an image and
                // loaded by Glide from the getFile() string.
                if (((AssignmentFile) filePath.get(pos)).getType().equalsIgnoreCase("pdf")) {
                    ((VHHolder) holder).addedImageView.setImageResource(R.mipmap.ic_pdf_png);
                    ((VHHolder) holder).addedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {

                    Glide.with(assignmentSubmitActivity).load(((AssignmentFile) filePath.get(pos)).getFile()).into(vhHolder.addedImageView);
                }

            }else if (filePath.get(pos)!=null) {

                Uri imageFile = (Uri) filePath.get(pos);
                // Only .jpg, .png and .heic picked files get a real thumbnail; every other
                // extension falls through to the PDF icon.
                if (Utilities.checkFileType(imageFile).equalsIgnoreCase(".jpg") ||
                        Utilities.checkFileType(imageFile).equalsIgnoreCase(".png") ||
                        Utilities.checkFileType(imageFile).equalsIgnoreCase(".heic")) {
                    Glide.with(assignmentSubmitActivity).load(imageFile).into(vhHolder.addedImageView);
                } else {
                    vhHolder.addedImageView.setImageResource(R.mipmap.ic_pdf_png);
                    vhHolder.addedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }

                // captionList can be shorter than filePath, so the size check stops an index
                // error; with three picked files and a list of one caption, items 1 and 2 show no
                // caption.
                if(assignmentSubmitActivity.captionList.size()>pos){
                    if(assignmentSubmitActivity.captionList.get(pos).equalsIgnoreCase("")){
                        ((VHHolder) holder).tvCaption.setVisibility(View.GONE);

                    }else{
                        ((VHHolder) holder).tvCaption.setVisibility(View.VISIBLE);
                        ((VHHolder) holder).tvCaption.setText(assignmentSubmitActivity.captionList.get(pos));
                    }
                }else{
                    ((VHHolder) holder).tvCaption.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // With adding enabled and three files this returns 4, the extra one being the add tile; a
        // null list gives 1, only the tile.
        if(isAddImageEnable){
            return(filePath!=null? 1 + filePath.size() : 1);
        }else{
            return(filePath!=null? filePath.size() : 0);
        }
    }

    @Override
    public int getItemViewType(int position) {

        //we have two types of view. so 2 holders are needed

        switch (position) {
            // Any position except 0 is always a file tile.
            default:
                return type_added_image;

            case 0:
                // Position 0 is the add tile only when adding is enabled; otherwise it is the
                // first file.
                return isPositionHeader(position) && isAddImageEnable ? type_add_image : type_added_image;
        }

    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }


    /**
     * Holder for a file tile: the delete button, the add-caption link and the whole container all
     * route their clicks to one onClick, which tells them apart by view id.
     */
    private class VHHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView addedImageView;
        private TextView tvCaption;
        private TextView tvAddCation;
        private CircleImageView deleteBtn;
        private RelativeLayout mainLayoutContainer;

        VHHolder(View itemView) {
            super(itemView);
            // The container id comes from the material library's resources, and onClick compares
            // against that same id.
            mainLayoutContainer  = itemView.findViewById(com.google.android.material.R.id.container);
            addedImageView = itemView.findViewById(R.id.image_view);
            tvCaption = itemView.findViewById(R.id.tvCaption);
            tvAddCation = itemView.findViewById(R.id.tvAddCation);
            tvAddCation.setOnClickListener(this);
            deleteBtn = itemView.findViewById(R.id.delete);
            deleteBtn.setOnClickListener(this);
            mainLayoutContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // the header only takes index 0 when adding files is enabled
            int pos = isAddImageEnable ? getAdapterPosition() - 1 : getAdapterPosition();
            // Switching on the view id keeps a single listener for all three targets.
            int id = view.getId();
            if (id == R.id.delete) {
                deletePhotoFromList(pos);
            } else if (id == com.google.android.material.R.id.container) {
                showFullScreenImage(pos);
            } else if (id == R.id.tvAddCation) {
                // Captions can only be edited while adding is enabled, even though the link still
                // receives clicks.
                if(isAddImageEnable)
                    addCaption(pos);
            }
        }
    }

    /**
     * Asks for confirmation first; a picked Uri is removed at once together with its caption at
     * the same index, keeping captionList aligned, while a server file goes through
     * deleteAssignment and leaves the list only after the server agrees.
     */
    private void deletePhotoFromList(final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(assignmentSubmitActivity);
        builder.setMessage("Are you sure want to delete this file?");
        builder.setPositiveButton(Html.fromHtml("<font color='#000000'>Ok</font>"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The entry's kind is checked inside the click, so it uses whatever sits at that
                // index when Ok is pressed.
                if(filePath.get(position) instanceof Uri){
                    filePath.remove(position);
                    notifyItemRemoved(position);

                    if(assignmentSubmitActivity.captionList.size()>position) {
                        assignmentSubmitActivity.captionList.remove(position);
                    }
                    // Rebinding everything redraws the later tiles, whose indices and captions
                    // have all shifted down by one.
                    notifyDataSetChanged();
                }else{
                    deleteAssignment(position);
                }

            }
        });


        builder.setNegativeButton(Html.fromHtml("<font color='#000000'>Cancel</font>"), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Chooses a viewer by source and type: a local PDF, a local image, a server image or a server
     * PDF each go to a different activity.
     */
    private void showFullScreenImage(int position) {

        if(filePath.get(position) instanceof Uri){
            if(Utilities.checkFileType((Uri) filePath.get(position)).equalsIgnoreCase(".pdf")){
                // A picked PDF is first written to a file by FileHelper so the offline viewer can
                // be given an absolute path instead of a content Uri.
                File fileToStore = FileHelper.createFile(Utilities.checkFileType((Uri) filePath.get(position)), (Uri) filePath.get(position));
                Intent intent = new Intent(assignmentSubmitActivity, ViewPdf_Offline.class);
                intent.putExtra("pdfPath", fileToStore.getAbsolutePath());
                intent.putExtra("pdfName", "pdf view");
                intent.putExtra("title", "PDF");
                assignmentSubmitActivity.startActivity(intent);
            }else{
                Intent intent = new Intent(assignmentSubmitActivity, AssignmentImageFullActivity.class);
                // The image Uri is handed to the full-screen activity through its static field
                // rather than the intent, and imageURL is left empty.
                AssignmentImageFullActivity.imageUri = (Uri) filePath.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("imageURL", "");
                intent.putExtra("imgPostion", position);
                intent.putExtra("title", "Assignment");
                bundle.putSerializable("imageCaption", "Assignment Image");
                intent.putExtras(bundle);
                assignmentSubmitActivity.startActivity(intent);
            }
        }else if (filePath.get(position) instanceof AssignmentFile) {

            AssignmentFile file = ((AssignmentFile) filePath.get(position));

            // Server images open with download turned off and the caption used both as title and
            // as image caption.
            if (!file.getType().equalsIgnoreCase("pdf")) {
                Intent intent = new Intent(assignmentSubmitActivity, FullImage_Single.class);
                Bundle bundle = new Bundle();
                bundle.putString("imageURL", file.getFile());
                intent.putExtra("title", file.getCaption());
                bundle.putSerializable("imageCaption", file.getCaption());
                bundle.putBoolean("isDownload", false);
                intent.putExtras(bundle);
                assignmentSubmitActivity.startActivity(intent);
            }else{
                // Server PDFs are opened from their remote path, with download turned off.
                Intent intent = new Intent(assignmentSubmitActivity, ViewPDF.class);
                intent.putExtra("pdfPath", file.getFile());
                intent.putExtra("isDownload", false);
                assignmentSubmitActivity.startActivity(intent);
            }
        }
    }

    /**
     * Asks the system for any openable file of type application/pdf; the selection comes back to
     * the activity with request code 126.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            assignmentSubmitActivity.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 126);
        } catch (ActivityNotFoundException ex) {
            Utilities.CustomToast.show("Please install a File Manager.", Utilities.CustomToast.WARNING);
        }
    }

    /**
     * Opens a caption dialog prefilled from captionList when that index exists; Done either sends
     * the caption to the server or stores it locally.
     */
    private void addCaption(int position) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(assignmentSubmitActivity);
        View view = LayoutInflater.from(assignmentSubmitActivity).inflate(R.layout.dialog_assignment_caption_add, null);
        builder.setView(view);

        EditText etCaption = view.findViewById(R.id.etCaption);
        Button btnDone = view.findViewById(R.id.btnDone);
        Button btnCancel = view.findViewById(R.id.btnCancel);

        // Picked files with no stored caption start with an empty field.
        if(position<assignmentSubmitActivity.captionList.size()) {
            etCaption.setText(assignmentSubmitActivity.captionList.get(position));
        }

        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A server file is updated through the network and its caption changes only on
                // success; nothing is written to captionList.
                if(filePath.get(position)instanceof AssignmentFile){
                    addCaptionRequest(position, etCaption.getText().toString());
                }else{
                    // Replacing by remove then insert at the same index keeps the alignment: with
                    // ["a","b"] and position 1 set to "c", remove gives ["a"] and add gives
                    // ["a","c"].
                    if(position<assignmentSubmitActivity.captionList.size()) {
                        assignmentSubmitActivity.captionList.remove(position);
                    }
                    assignmentSubmitActivity.captionList.add(position,etCaption.getText().toString());
                    notifyDataSetChanged();
                }



                // getCurrentFocus can be null, so hiding the keyboard is wrapped and any failure
                // only printed; the dialog is still dismissed either way.
                try{
                    InputMethodManager inputManager = (InputMethodManager) assignmentSubmitActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(alertDialog.getCurrentFocus().getWindowToken(), 0);
                }catch (Exception e){
                    e.printStackTrace();
                }
                alertDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Holder for the add tile; tapping its card opens a chooser dialog with camera, gallery and
     * PDF options, each of which closes the dialog after launching its picker.
     */
    private class VHAddImage extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvAddFile;
        private RelativeLayout mainLayoutContainer;
        private CardView cardViewContainer;

        VHAddImage(View itemView) {
            super(itemView);
            tvAddFile = itemView.findViewById(R.id.tvAddFile);
            // The label is set in code, overriding whatever text the layout holds.
            tvAddFile.setText("Add File");
            mainLayoutContainer  = itemView.findViewById(com.google.android.material.R.id.container);
            cardViewContainer = itemView.findViewById(R.id.cardViewContainer);
            cardViewContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            Dialog dialog = new Dialog(assignmentSubmitActivity);
            dialog.setContentView(LayoutInflater.from(assignmentSubmitActivity).inflate(R.layout.dialog_file_selector, null, false));

            LinearLayout llCamera = dialog.findViewById(R.id.llCamera);
            LinearLayout llPdf = dialog.findViewById(R.id.llPdf);
            LinearLayout llImage = dialog.findViewById(R.id.llimage);

            llCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(assignmentSubmitActivity, CustomCameraActivity.class);
                    // The captured photo comes back to the activity with request code 27.
                    assignmentSubmitActivity.startActivityForResult(i, 27);
                    dialog.dismiss();
                }
            });

            llImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // From API 33 the system photo picker is used with request code 999; older
                    // devices use the FishBun album instead.
                    if (Build.VERSION.SDK_INT >= 33) {
                        Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                        int REQUEST_CODE_MULTIPICK = 999;
                        assignmentSubmitActivity.startActivityForResult(intent, REQUEST_CODE_MULTIPICK);
                        dialog.dismiss();
                    } else {
                        // Allows 1 to 100 images, no GIFs and no in-picker camera, and closes by
                        // itself once the limit is reached.
                        FishBun.with(assignmentSubmitActivity)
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

            llPdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showFileChooser();
                    dialog.dismiss();
                }
            });

            // This button only closes the chooser; it adds nothing.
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
     * Deletes one server file for this submission behind a blocking progress dialog; a missing
     * user id in preferences is sent as an empty string.
     */
    private void deleteAssignment(int position){
        final ProgressDialog dialogBox = ProgressDialog.show(assignmentSubmitActivity, "", "Loading. Please wait...", true);
        dialogBox.show();


        SharedPreferences sfd = PreferenceManager.getDefaultSharedPreferences(assignmentSubmitActivity);
        String user_id = sfd.getString("app_user_id", "");
        String publicKey = sfd.getString("publicKey","");
        String app_Id =  AppConstants.appId;

        // Only AssignmentFile entries reach this method, because picked Uris are removed locally
        // in deletePhotoFromList.
        AssignmentFile fileInfo = (AssignmentFile) filePath.get(position);


        RetrofitApiService apiService = ApiClient.getClient().create(RetrofitApiService.class);
        Call<Object> call = apiService.postDelete("https://www.schoolapp.example/school/userControlJson/deleteSubmittedImage",app_Id,user_id, submittedId, fileInfo.getFile());
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {

                dialogBox.dismiss();
                try {
                    // The body is turned back into JSON text with Gson so status and message can
                    // be read; a null body or a missing key lands in the catch and shows the
                    // parsing-error toast.
                    JSONObject object = new JSONObject(new Gson().toJson(response.body()));

                    // A status of "false", in any letter case, means the server refused, and the
                    // list stays untouched.
                    if (object.getString("status").equalsIgnoreCase("false")) {
                        Utilities.CustomToast.show(object.getString("message"), Utilities.CustomToast.WARNING);
                    } else {
                        // The listener hears about the deletion before the entry leaves the local
                        // list.
                        imageDeleteListener.OnImageDeleted(submittedId,fileInfo.getFile());
                        Utilities.CustomToast.show(object.getString("message"), Utilities.CustomToast.SUCCESS);
                        // Uses the index captured when Ok was pressed, and drops the caption at
                        // that same index so captionList stays aligned.
                        filePath.remove(position);
                        isDataEdited = true;
                        if(assignmentSubmitActivity.captionList.size()>position) {
                            assignmentSubmitActivity.captionList.remove(position);
                        }
                        notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utilities.CustomToast.parsingErrorToast();
                }

            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                dialogBox.dismiss();
                t.printStackTrace();
                // Network failures leave the list and captions exactly as they were.
                Utilities.CustomToast.networkErrorToast();
            }
        });

    }

    /**
     * Sends a new caption for one server file, identifying it only by the last path segment of its
     * stored file string.
     */
    private void addCaptionRequest(int position,String caption){
        final ProgressDialog dialogBox = ProgressDialog.show(assignmentSubmitActivity, "", "Loading. Please wait...", true);
        dialogBox.show();


        SharedPreferences sfd = PreferenceManager.getDefaultSharedPreferences(assignmentSubmitActivity);
        String user_id = sfd.getString("app_user_id", "");
        String publicKey = sfd.getString("publicKey","");
        String app_Id =  AppConstants.appId;

        AssignmentFile fileInfo = (AssignmentFile) filePath.get(position);

        // For "uploads/sub/abc.jpg" the last segment is "abc.jpg"; a string with no slash is sent
        // whole.
        String[] strings = fileInfo.getFile().split("/");

        RetrofitApiService apiService = ApiClient.getClient().create(RetrofitApiService.class);
        Call<Object> call = apiService.postCaption("https://www.schoolapp.example/school/userControlJson/updateSubmittedCaption",app_Id,user_id, submittedId, strings[strings.length-1],caption);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {

                dialogBox.dismiss();
                try {
                    JSONObject object = new JSONObject(new Gson().toJson(response.body()));

                    if (object.getString("status").equalsIgnoreCase("false")) {
                        Utilities.CustomToast.show(object.getString("message"), Utilities.CustomToast.WARNING);
                    } else {
                        Utilities.CustomToast.show(object.getString("message"), Utilities.CustomToast.SUCCESS);
                        // The caption is stored on the object only after the server confirms, so a
                        // failed request leaves the old caption on screen.
                        fileInfo.setCaption(caption);
                        isDataEdited = true;
                        notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utilities.CustomToast.parsingErrorToast();
                }

            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                dialogBox.dismiss();
                // Failure leaves the caption unchanged and only shows the network-error toast.
                Utilities.CustomToast.networkErrorToast();
            }
        });

    }
}
