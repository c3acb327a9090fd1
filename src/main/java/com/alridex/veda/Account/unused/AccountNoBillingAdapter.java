/*
 * Shows a list of payment records in a RecyclerView, one row per NoBillingModel.Data item. For
 * each row, onBindViewHolder reads the amount from the record's JSON payment detail, divides it by
 * 100 and formats it through AccountHelper. It also shows the pay date, converted by Utilities,
 * with the gateway as the title and a green indicator. Every row uses the same layout and the
 * DataVH holder.
 */
package com.alridex.veda.Account.unused;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Account.AccountHelper;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.model.NoBillingModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountNoBillingAdapter extends RecyclerView.Adapter {

    /**
     * The list is kept by reference, so getItemCount and binding always reflect its current
     * contents.
     */
    private List<NoBillingModel.Data> noBillingList;
    private Activity activity;
    private SharedPreferences sharedPreferences;
    private String primaryColor;

    public AccountNoBillingAdapter(List<NoBillingModel.Data> noBillingList, Activity activity) {
        this.noBillingList = noBillingList;
        this.activity = activity;
        // primaryColor is read once here, defaulting to an empty string, so later preference
        // changes are not seen by an existing adapter.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        primaryColor = sharedPreferences.getString("primaryColor", "");
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the superclass default gives every row the same view type, so
        // onCreateViewHolder only ever builds a DataVH.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new DataVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.account_no_billing_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DataVH) {
            DataVH dataVH = (DataVH) holder;
            try {
                // The "amount" value is parsed as a float and divided by 100; for example "150000"
                // becomes 1500.0. If the detail is not valid JSON or lacks "amount", the catch
                // below blanks the paid text instead.
                Float amount = Float.parseFloat(new JSONObject(noBillingList.get(position).getPaymentDetail()).getString("amount")) / 100;
                // The float goes through String and Double and back to String, so 1500.0 reaches
                // formatAmount as "1500.0". The result is wrapped as "Rs. …/-".
                dataVH.tvTotalPaid.setText("Rs. " + formatAmount(String.valueOf(Double.parseDouble(String.valueOf(amount)))) + "/-");
                Log.e("amount", String.valueOf(amount));
            } catch (JSONException e) {
                dataVH.tvTotalPaid.setText("");
                e.printStackTrace();
            }
            dataVH.tvTitle.setText("");
            // The raw pay date string is converted for display by Utilities.formatToClientDate.
            dataVH.tvDate.setText(Utilities.formatToClientDate(noBillingList.get(position).getPay_date()));
            // Every row gets the same green tint, whatever the record holds.
            dataVH.ivIndicator.setColorFilter(activity.getResources().getColor(R.color.present_green));
            // The title shows the record's gateway value, replacing the blank set above.
            dataVH.tvTitle.setText(noBillingList.get(position).getGateway());


        }
    }

    @Override
    public int getItemCount() {
        return noBillingList.size();
    }

    /**
     * Looks up every view in the row layout once per holder; onBindViewHolder writes only
     * tvTotalPaid, tvDate, tvTitle and ivIndicator.
     */
    private class DataVH extends RecyclerView.ViewHolder {
        TextView tvCurrentFee,
                tvPreviousAdvance,
                tvPreviousDue, tvTotalPaid, tvTotalPaidLabel, tvRemaining, tvDate, tvTitle, remainingText;
        ImageView ivIndicator;
        LinearLayout llTotalPaid, llPreviousDue, llPreviousAdvance, llCurrentMonthFee, llRemaining;

        public DataVH(@NonNull View itemView) {
            super(itemView);
            llRemaining = itemView.findViewById(R.id.llRemaining);
            llTotalPaid = itemView.findViewById(R.id.llTotalPaid);
            llPreviousDue = itemView.findViewById(R.id.llPreviousDue);
            llPreviousAdvance = itemView.findViewById(R.id.llPreviousAdvance);
            llCurrentMonthFee = itemView.findViewById(R.id.llCurrentMonthFee);

            tvTotalPaidLabel = itemView.findViewById(R.id.tvTotalPaidLabel);
            tvRemaining = itemView.findViewById(R.id.tvRemaining);
            tvTotalPaid = itemView.findViewById(R.id.tvTotalPaid);
            tvPreviousDue = itemView.findViewById(R.id.tvPreviousDue);
            tvPreviousAdvance = itemView.findViewById(R.id.tvPreviousAdvance);
            tvCurrentFee = itemView.findViewById(R.id.tvCurrentFee);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivIndicator = itemView.findViewById(R.id.ivIndicator);
            tvDate = itemView.findViewById(R.id.tvDate);
            remainingText = itemView.findViewById(R.id.remainingText);
        }
    }

    /**
     * Creates a new AccountHelper on each call and returns its formatting of the given string.
     */
    public static String formatAmount(String amount) {
        return new AccountHelper().formatAmount(amount);
    }
}
