/*
 * Shows each SchoolBank as a card with its name, labeled branch and account fields, a QR button
 * and a copy action. Binding reads straight from the list passed in, so getItemCount tracks that
 * list. The QR button opens a dialog that loads the QR reference with Glide and tints the title
 * with the given theme color; the copy action puts the same fields on the clipboard as plain text.
 */
package com.alridex.veda.Account.school_bank_detail;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;

import java.util.List;

public class SchoolBankRvAdapter extends RecyclerView.Adapter<SchoolBankRvAdapter.ViewHolder> {

    private List<SchoolBank> schoolBanks;
    private String primaryColor;

    public SchoolBankRvAdapter(List<SchoolBank> schoolBanks, String primaryColor) {
        this.schoolBanks = schoolBanks;
        this.primaryColor = primaryColor;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_bank_detail_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        SchoolBank schoolBank = schoolBanks.get(position);
        holder.bankName.setText(schoolBank.getName());
        holder.branchName.setText("Branch: " + schoolBank.getBranch());
        holder.accountName.setText("A/C name: " + schoolBank.getAccount_name());
        holder.accountNumber.setText("A/C No.: " + schoolBank.getAccount_number());
        // Visibility is set in both branches because holders are reused: a holder that showed a QR
        // button for one bank must hide it for a bank whose QR field is empty. A null QR value
        // would throw here.
        if (schoolBank.getQr_code().equalsIgnoreCase(""))
            holder.showQR.setVisibility(View.GONE);
        else {
            holder.showQR.setVisibility(View.VISIBLE);
            holder.showQR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the item view's context, since the adapter keeps none of its own.
                    showQRDialog(holder.itemView.getContext(), schoolBank.getQr_code());
                }
            });
        }
        holder.copyBankDetails.setOnClickListener((view -> {
            // Lines follow the labels and order of the card, e.g. "Bank\nBranch: X\nA/C name:
            // Y\nA/C No.: Z".
            String copyText = schoolBank.getName() + "\nBranch: " + schoolBank.getBranch() + "\nA/C name: " + schoolBank.getAccount_name() + "\nA/C No.: " + schoolBank.getAccount_number();
            setClipboard(holder.itemView.getContext(), copyText);
        }));

    }

    private void setClipboard(Context context, String text) {

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds only this text, replacing any previous primary clip.
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }


    @Override
    public int getItemCount() {
        return schoolBanks.size();
    }

    /**
     * Caches the row's views so each bind avoids repeated lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bankName, branchName, accountName, accountNumber;
        public Button showQR;
        public TextView copyBankDetails;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bankName = itemView.findViewById(R.id.bankName);
            branchName = itemView.findViewById(R.id.branchName);
            accountName = itemView.findViewById(R.id.accountName);
            accountNumber = itemView.findViewById(R.id.accountNumber);
            showQR = itemView.findViewById(R.id.showQR);
            copyBankDetails=itemView.findViewById(R.id.copy_bank_details);
        }
    }

    private void showQRDialog(Context context, String qrCode) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // Inflated without a parent because the dialog supplies the container through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.student_qr_dialog, null, false);
        alertDialogBuilder.setView(view);
        TextView title = view.findViewById(R.id.title);
        ImageView imageView = view.findViewById(R.id.qrImage);
        title.setBackgroundColor(Color.parseColor(primaryColor));
        Dialog dialog = alertDialogBuilder.create();
        // Glide loads asynchronously into the image view, so the dialog can show before the image
        // arrives.
        Glide.with(context).load(qrCode).into(imageView);
        dialog.show();
    }
}
