/*
 * Lists the fee lines of one account transaction in a RecyclerView. The constructor takes the fee
 * list from the Transactions object, and onBindViewHolder shows each fee's name with the amount
 * field chosen by the type string. InvoicePayment uses amount, Credit uses cr_amount and Debit
 * uses dr_amount, each prefixed "Rs. " and formatted by AccountHelper. getItemViewType returns 1
 * for every position, so every row is built and bound as an item row.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Account.AccountHelper;
import com.alridex.veda.model.AccountModelV2;

import java.util.List;

public class AccountDetailsAdapter extends RecyclerView.Adapter {

    private List<AccountModelV2.Fees> accountDetailsModelList;
    private Context context;

    private SharedPreferences sharedPreferences;
    private String primaryColor, userName;
    private String type;

    public AccountDetailsAdapter(Context context, AccountModelV2.Transactions transactions, String type) {

        this.context = context;
        // The adapter keeps this list reference, and its size is the row count, so getFees must
        // return a non-null list.
        this.accountDetailsModelList = transactions.getFees();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        primaryColor = sharedPreferences.getString("primaryColor", "");
        userName = sharedPreferences.getString("userName", "");
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates the header layout and 1 the row layout; any other value stops with
        // a RuntimeException.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_category_header, parent, false);
            return new VHHeader(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_category_list_row, parent, false);
            return new VHItem(v);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {

            // The type match ignores case; for a type other than the three listed, the row's text
            // views are left as they were.
            if (type.equalsIgnoreCase("InvoicePayment")) {
                ((VHItem) holder).categoryTitle.setText(accountDetailsModelList.get(position).getFee_name());
                ((VHItem) holder).categoryPrice.setText("Rs. " + formatAmount(accountDetailsModelList.get(position).getAmount()));

            } else if (type.equalsIgnoreCase("Credit")) {
                ((VHItem) holder).categoryTitle.setText(accountDetailsModelList.get(position).getFee_name());
                ((VHItem) holder).categoryPrice.setText("Rs. " + formatAmount(accountDetailsModelList.get(position).getCr_amount()));

            } else if (type.equalsIgnoreCase("Debit")) {
                ((VHItem) holder).categoryTitle.setText(accountDetailsModelList.get(position).getFee_name());
                ((VHItem) holder).categoryPrice.setText("Rs. " + formatAmount(accountDetailsModelList.get(position).getDr_amount()));

            }
        } else {
            if (holder instanceof VHHeader) {


            }
        }

    }


    @Override
    public int getItemCount() {
        return accountDetailsModelList.size();
    }

    /**
     * Static so it can be called without an adapter instance; each call creates a new
     * AccountHelper to do the formatting.
     */
    public static String formatAmount(String amount) {
        return new AccountHelper().formatAmount(amount);
    }

    private class VHHeader extends RecyclerView.ViewHolder {
        private VHHeader(View itemView) {
            super(itemView);

        }
    }

    /**
     * Holds the title and price views that onBindViewHolder fills for each fee.
     */
    private class VHItem extends RecyclerView.ViewHolder {

        private TextView categoryTitle, categoryPrice;
        private LinearLayout mainContainer;


        private VHItem(View itemView) {
            super(itemView);

            categoryTitle = itemView.findViewById(R.id.category_title);
            categoryPrice = itemView.findViewById(R.id.category_price);
            mainContainer = itemView.findViewById(R.id.main_container);


        }
    }

}
