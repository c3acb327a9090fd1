/*
 * Shows an account statement in a RecyclerView: a summary header at adapter position 0, then one
 * row per transaction. Invoice and payment rows share one layout, while refund rows and
 * credit/debit note rows each have their own. getItemViewType picks a row kind from the
 * transaction type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it, always reading the list at adapter position minus one. Tapping a row of the shared layout or
 * a note row opens an AlertDialog listing that transaction's details through
 * AccountDetailsAdapter, tinted with the primary colour read once in the constructor.
 */
package com.alridex.veda.Account.unused;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Account.AccountHelper;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.AccountDetailsAdapter;
import com.alridex.veda.model.AccountModelV2;

import java.util.List;

/**
 * Adapter whose item count is the transaction list plus one header slot, so every transaction
 * lookup subtracts one from the adapter position.
 */
class AccountRecycleViewAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list indexed from 0, while adapter positions of transactions start at 1; a null list
     * yields zero items, header included.
     */
    private List<AccountModelV2.Transactions> accountInvoiceList;
    private Activity activity;
    /**
     * Account-wide totals shown only in the header row: remaining due with fine, fine, and the
     * flag deciding whether invoice due dates appear.
     */
    private AccountModelV2.Data accountModel;
    /**
     * Colour string read from shared preferences in the constructor and parsed by Color.parseColor
     * each time a detail dialog is built.
     */
    private String primaryColor;
    /**
     * Doubles as the adapter position of the header, since getItemViewType compares the position
     * itself against this constant.
     */
    private final int Header = 0; // Header of recycleview
    private final int Data = 1; // Data recycleview
    private final int Refund = 2; // Refund  transaction type
    private final int DebitCredit = 3; // Debit and Credit Note transaction type


    public AccountRecycleViewAdapterV2(List<AccountModelV2.Transactions> accountInvoiceList, Activity activity, AccountModelV2.Data accountModel) {
        this.activity = activity;
        this.accountModel = accountModel;
        // The preference is read once here, so a colour changed later is not picked up by an
        // adapter that already exists.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        primaryColor = sharedPref.getString("primaryColor", "");
        this.accountInvoiceList = accountInvoiceList;

    }

    /**
     * Maps a position to a row kind, checked in this order: header, refund, credit or debit note,
     * and anything else, including invoice and payment, falls to Data. For example, position 3
     * with type "Debit Note" at list index 2 gives DebitCredit.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Position 0 returns early, so the list is never read at index -1 for the header.
        if (position == Header) {
            viewType = Header;
            return viewType;

        }  else if (accountInvoiceList.get(position - 1).getTransaction_type().equalsIgnoreCase("refund")) {
            viewType = Refund;
        } else if (accountInvoiceList.get(position - 1).getTransaction_type().equalsIgnoreCase("Credit Note") || accountInvoiceList.get(position - 1).getTransaction_type().equalsIgnoreCase("Debit Note")) {
            viewType = DebitCredit;
        } else {
            viewType = Data;
        }
        return viewType;
    }


    /**
     * Each view type gets its own layout, and the view holder class chosen here is what
     * onBindViewHolder later tests with instanceof to decide how to bind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case Header:
                return new HeaderVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycleview_account_header_row, parent, false));
            case Data:
                return new DataVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycleview_account_data_row, parent, false));
            case Refund:
                return new RefundVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycleview_refund_data_row, parent, false));
            case DebitCredit: // Debit and Credit Notes
                return new DebitCreditVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recyclerview_debit_credit, parent, false));
            default:
                return null;
        }
    }

    /**
     * Binds by holder class rather than by view type; the header reads only accountModel, while
     * the other rows read the transaction at position - 1.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderVH) {
            HeaderVH vh = (HeaderVH) holder;
            // A positive remaining due is shown as a due amount. Zero or a negative value is shown
            // as an advance, using its absolute value: "-120.5" shows 120.5 under "Advance
            // Amount", and "0" also takes the advance branch.
            if (Double.parseDouble(accountModel.getRemaining_due_with_fine()) > 0) {
                vh.dueAmountTitle.setText(vh.itemView.getContext().getString(R.string.due_amount));
                vh.total_due_amount.setText(prepareStringForAmount(vh.itemView.getContext(), R.string.rs_for_amount_2_account, accountModel.getRemaining_due_with_fine()));
            } else {
                vh.dueAmountTitle.setText(("Advance Amount"));
                vh.total_due_amount.setText(prepareStringForAmount(vh.itemView.getContext(), R.string.rs_for_amount_2_account, String.valueOf(Math.abs(Double.parseDouble(accountModel.getRemaining_due_with_fine())))));
            }
            // The fine line is hidden unless the fine parses to more than zero, so a recycled
            // header never keeps an old fine visible.
            if (Double.parseDouble(accountModel.getFine()) > 0.0) {
                vh.fine_amount.setText(prepareStringForAmount(vh.itemView.getContext(), R.string.fine_amount_text_with_amount, accountModel.getFine()));
                vh.fine_amount.setVisibility(View.VISIBLE);
            } else {
                vh.fine_amount.setVisibility(View.GONE);
            }
        } else if (holder instanceof DataVH) {
            DataVH vh = (DataVH) holder;
            // List index is position - 1 because position 0 belongs to the header.
            AccountModelV2.Transactions transactions = accountInvoiceList.get(position - 1);
            vh.tvDate.setText(Utilities.excludeTime(transactions.getConfigured_date_time()));

            // Previous due is signed: a negative value means an earlier advance, so its sign
            // decides which of the two previous-amount fields gets the value.
            Float previousDue = Float.parseFloat(transactions.getPrevious_due());
            // Absolute value of the previous due as text. For "-250" the float is -250.0, this
            // string becomes "250.0", and the invoice and payment branches below put it in the
            // advance field while the due field shows "0.0".
            String previousDueAmountSign = String.valueOf(Math.abs(Double.parseDouble(String.valueOf(previousDue))));
            // The due-date row is hidden first and shown again only for invoices that have a due
            // date, so a recycled row does not keep one from an earlier bind.
            vh.llDueDate.setVisibility(View.GONE);

            // "invoice" is matched ignoring case, while "payment" below is matched exactly. Other
            // transaction types that reach this layout get only the date set and the due-date row
            // hidden.
            if (transactions.getTransaction_type().equalsIgnoreCase("invoice")) {
                // The due date appears only when the account-level flag is on and the
                // transaction's due date is not an empty string.
                if (accountModel.getShow_due_date() && !transactions.getDue_date().equalsIgnoreCase("")) {
                    vh.llDueDate.setVisibility(View.VISIBLE);
                    vh.dueDate.setText(transactions.getDue_date());
                }
                // Joins the invoice's periods with commas and no spaces, so ["Jan", "Feb", "Mar"]
                // becomes "Jan,Feb,Mar" and an empty list gives an empty title.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < transactions.getPeriods().size(); i++) {
                    if (i == transactions.getPeriods().size() - 1) {
                        sb.append(transactions.getPeriods().get(i));
                    } else {
                        sb.append(transactions.getPeriods().get(i));
                        sb.append(",");
                    }
                }

                vh.invoiceNumber.setText("(" + vh.itemView.getContext().getResources().getString(R.string.invoice_no) + transactions.getNumber() + ")");
                // When the transaction's type field equals "3", "NA" replaces the joined period
                // list as the title.
                vh.tvTitle.setText(transactions.getType().equals("3") ? "NA" : sb.toString());
                vh.tvPreviousDue.setText(prepareStringForAmount(vh.itemView.getContext(), R.string.rs_for_amount_2_account, previousDue >= 0 ? previousDueAmountSign : "0.0"));
                vh.tvPreviousAdvance.setText(prepareStringForAmount(vh.itemView.getContext(), R.string.rs_for_amount_2_account, previousDue < 0 ? previousDueAmountSign : "0.0"));
                vh.tvCurrentFee.setText(prepareStringForAmount(vh.itemView.getContext(), R.string.rs_for_amount_2_account, transactions.getTotal_fee_amount()));
                // For invoices the last amount row is relabelled as the due amount and shows the
                // invoice's remaining due, not a paid total.
                vh.tvTotalPaidLabel.setText(vh.itemView.getContext().getResources().getString(R.string.due_amount));
                vh.tvTotalPaid.setText(prepareStringForAmount(vh.itemView.getContext(), R.string.rs_for_amount_2_account, transactions.getRemaining_due()));
                // Invoice rows show the current bill amount row and hide the remaining and
                // current-month-fee rows and the top spacer. The payment branch sets the reverse,
                // so each bind fully decides these visibilities.
                vh.ivIndicator.setColorFilter(Color.WHITE);
                vh.llRemaining.setVisibility(View.GONE);
                vh.llCurrentMonthFee.setVisibility(View.GONE);
                vh.llCurrentBillAmount.setVisibility(View.VISIBLE);
                vh.topSpace.setVisibility(View.GONE);
            } else if (transactions.getTransaction_type().equals("payment")) {
                vh.tvTitle.setText(R.string.bill_paid);
                vh.invoiceNumber.setText("(" + vh.itemView.getContext().getResources().getString(R.string.receipt_no) + transactions.getNumber() + ")");

                String remaining = transactions.getRemaining_due();
                // A negative remaining due after a payment is labelled as an advance and a
                // non-negative one as remaining. The amount shown is the absolute value either
                // way, so "-75" shows 75.0 under the advance label.
                if (Float.valueOf(Float.parseFloat(remaining)) < 0.0F) {
                    vh.remainingText.setText(vh.itemView.getContext().getResources().getString(R.string.advance));
                } else {
                    vh.remainingText.setText(vh.itemView.getContext().getResources().getString(R.string.remaining));
                }
                vh.tvRemaining.setText(prepareStringForAmount(vh.itemView.getContext(), R.string.rs_for_amount_2_account, String.valueOf(Math.abs(Double.parseDouble(transactions.getRemaining_due())))));
                vh.tvPreviousAdvance.setText(prepareStringForAmount(vh.itemView.getContext(), R.string.rs_for_amount_2_account, previousDue < 0 ? previousDueAmountSign : "0.0"));
                vh.tvPreviousDue.setText(prepareStringForAmount(vh.itemView.getContext(), R.string.rs_for_amount_2_account, previousDue >= 0 ? previousDueAmountSign : "0.0"));
                vh.tvTotalPaidLabel.setText(vh.itemView.getContext().getResources().getString(R.string.total_paid));
                // Total paid is fee plus fine, added as floats: "1000" and "50" give "1050.0"
                // before formatting.
                vh.tvTotalPaid.setText(prepareStringForAmount(vh.itemView.getContext(), R.string.rs_for_amount_2_account, String.valueOf(Float.parseFloat(transactions.getTotal_fee_amount()) + Float.parseFloat(transactions.getFine_amount()))));
                vh.ivIndicator.setColorFilter(activity.getResources().getColor(R.color.present_green));
                vh.llCurrentMonthFee.setVisibility(View.GONE);
                vh.llCurrentBillAmount.setVisibility(View.GONE);
                vh.llRemaining.setVisibility(View.VISIBLE);
                vh.topSpace.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof RefundVH) {
            RefundVH vh = (RefundVH) holder;
            // Refund rows read the same position - 1 index as data rows.
            AccountModelV2.Transactions transactions = accountInvoiceList.get(position - 1);
            vh.tvDate.setText(Utilities.excludeTime(transactions.getConfigured_date_time()));

            float previousDue = Float.parseFloat(transactions.getPrevious_due());
            // Which previous row is visible follows the sign of remaining due, while the text in
            // both rows follows the sign of previous due. The two signs are taken from different
            // fields.
            if (Float.parseFloat(transactions.getRemaining_due()) < 0.0F) {
                vh.llPreviousAdvance.setVisibility(View.VISIBLE);
                vh.llPreviousDue.setVisibility(View.GONE);
            } else {
                vh.llPreviousAdvance.setVisibility(View.GONE);
                vh.llPreviousDue.setVisibility(View.VISIBLE);
            }
            vh.tvTitle.setText("REFUND");
            // Fills both previous fields every time. The field that does not match the sign of
            // previous due gets "0.0", and the other gets its absolute value.
            vh.tvPreviousAdvance.setText(prepareStringForAmount(vh.itemView.getContext(), R.string.rs_for_amount_2_account, previousDue < 0.0F ? String.valueOf(Math.abs(Double.parseDouble(transactions.getPrevious_due()))) : "0.0"));
            vh.tvPreviousDue.setText(prepareStringForAmount(vh.itemView.getContext(), R.string.rs_for_amount_2_account, previousDue >= 0.0F ? String.valueOf(Math.abs(Double.parseDouble(transactions.getPrevious_due()))) : "0.0"));
            vh.tvTotalPaidLabel.setText("Total Refund");
            vh.tvTotalPaid.setText(prepareStringForAmount(vh.itemView.getContext(), R.string.rs_for_amount_2_account, transactions.getTotal_fee_amount()));
            vh.ivIndicator.setColorFilter(activity.getResources().getColor(R.color.present_green));

        } else if (holder instanceof DebitCreditVH) {
            DebitCreditVH vh = (DebitCreditVH) holder;

            AccountModelV2.Transactions transactions = accountInvoiceList.get(position - 1);
            // The raw transaction type serves both as the row title and as the key for choosing
            // which note total to show.
            String title = transactions.getTransaction_type();
            AccountModelV2.Period period = transactions.getPeriod();

            // Appends the period name as "Credit Note : <name>" only when the period exists and
            // has a non-empty name; otherwise the bare type is the title.
            if (period != null) {
                if (period.getName() != null && !period.getName().isEmpty()) {
                    vh.tvTitle.setText(title + " : " + transactions.getPeriod().getName());
                } else {
                    vh.tvTitle.setText(title);
                }
            } else {
                vh.tvTitle.setText(title);
            }

            vh.tvDate.setText(Utilities.excludeTime(transactions.getConfigured_date_time()));
            vh.invoiceNumber.setText("(No. " + transactions.getNumber() + ")");
            // Reads number and date from the transaction's linked proforma invoice, which this
            // code dereferences without a null check.
            vh.invoiceNumber2.setText("Invoice Number: " + transactions.getPerformaInvoice().getNumber());
            vh.invoiceDate.setText("Invoice Date: " + Utilities.excludeTime(transactions.getPerformaInvoice().getConfigured_date_time()));

            // Exact, case-sensitive match, unlike getItemViewType. A note type with other casing
            // gets this layout but leaves tvTotalPaid as it was.
            if (title.equals("Credit Note")) {
                vh.tvTotalPaid.setText(prepareStringForAmount(vh.itemView.getContext(), R.string.rs_for_amount_2_account, transactions.getCredit_total_fee_amount()));
            } else if (title.equals("Debit Note")) {
                vh.tvTotalPaid.setText(prepareStringForAmount(vh.itemView.getContext(), R.string.rs_for_amount_2_account, transactions.getDebit_total_fee_amount()));
            }
        }

    }

    /**
     * One extra item for the header, and zero when the list is null, so nothing is shown at all
     * without a list.
     */
    @Override
    public int getItemCount() {
        return accountInvoiceList != null ? accountInvoiceList.size() + 1 : 0;
    }

    /**
     * Holds the three header text views. Its click handler is never registered on any view.
     */
    class HeaderVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView total_due_amount, fine_amount, dueAmountTitle;

        HeaderVH(View itemView) {
            super(itemView);
            total_due_amount = itemView.findViewById(R.id.total_due_amount);
            fine_amount = itemView.findViewById(R.id.fine_amount);
            dueAmountTitle = itemView.findViewById(R.id.dueAmountTitle);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            }
        }
    }


    /**
     * Refund row views. Clicking the main card reaches an empty handler, so refund rows open no
     * dialog.
     */
    class RefundVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout llRemaining, llTotalPaid, llPreviousDue,
                llPreviousAdvance, llCurrentMonthFee;
        TextView tvTotalPaidLabel;
        TextView tvRemaining, tvTotalPaid, tvPreviousDue,
                tvPreviousAdvance, tvCurrentFee, tvTitle;
        ImageView ivIndicator;
        TextView tvDate;

        RefundVH(View itemView) {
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
            itemView.findViewById(R.id.mainCard).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }
    }


    /**
     * View holder for the shared invoice and payment layout. Its fields cover both variants, and
     * onBindViewHolder toggles their visibility per transaction.
     */
    class DataVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout llRemaining, llTotalPaid, llPreviousDue,
                llPreviousAdvance, llCurrentMonthFee, llCurrentBillAmount;
        TextView tvTotalPaidLabel, remainingText;
        TextView tvRemaining, tvTotalPaid, tvPreviousDue,
                tvPreviousAdvance, tvCurrentFee, tvTitle;
        ImageView ivIndicator;
        TextView tvDate;
        View topSpace;
        TextView invoiceNumber, dueDate;
        LinearLayout llDueDate;

        DataVH(View itemView) {
            super(itemView);
            dueDate = itemView.findViewById(R.id.dueDate);
            topSpace = itemView.findViewById(R.id.topSpace);
            llRemaining = itemView.findViewById(R.id.llRemaining);
            llTotalPaid = itemView.findViewById(R.id.llTotalPaid);
            llPreviousDue = itemView.findViewById(R.id.llPreviousDue);
            llPreviousAdvance = itemView.findViewById(R.id.llPreviousAdvance);
            llCurrentMonthFee = itemView.findViewById(R.id.llCurrentMonthFee);
            tvTotalPaidLabel = itemView.findViewById(R.id.tvTotalPaidLabel);
            llCurrentBillAmount = itemView.findViewById(R.id.llCurrentBillAmount);
            tvRemaining = itemView.findViewById(R.id.tvRemaining);
            tvTotalPaid = itemView.findViewById(R.id.tvTotalPaid);
            tvPreviousDue = itemView.findViewById(R.id.tvPreviousDue);
            tvPreviousAdvance = itemView.findViewById(R.id.tvPreviousAdvance);
            tvCurrentFee = itemView.findViewById(R.id.tvCurrentFee);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivIndicator = itemView.findViewById(R.id.ivIndicator);
            tvDate = itemView.findViewById(R.id.tvDate);
            remainingText = itemView.findViewById(R.id.remainingText);
            invoiceNumber = itemView.findViewById(R.id.invoiceNumber);
            llDueDate = itemView.findViewById(R.id.llDueDate);
            itemView.findViewById(R.id.mainCard).setOnClickListener(this);
        }

        /**
         * Converts the holder's adapter position back to a list index and opens the
         * invoice/payment detail dialog for that transaction.
         */
        @Override
        public void onClick(View view) {
            AccountModelV2.Transactions transactions;
            switch (view.getId()) {
                case R.id.mainCard:
                    transactions = accountInvoiceList.get(getAdapterPosition() - 1);
                    invoiceDetailDialog(transactions, getAdapterPosition() - 1);
            }
        }
    }


    /**
     * Credit/debit note row views. A tap on the main card opens the note detail dialog.
     */
    class DebitCreditVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle;
        TextView tvDate;
        TextView invoiceNumber;
        TextView invoiceNumber2;
        TextView invoiceDate;
        TextView tvTotalPaid;

        public DebitCreditVH(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDate = itemView.findViewById(R.id.tvDate);
            invoiceNumber = itemView.findViewById(R.id.invoiceNumber);
            invoiceNumber2 = itemView.findViewById(R.id.invoiceNumber2);
            invoiceDate = itemView.findViewById(R.id.invoiceDate);
            tvTotalPaid = itemView.findViewById(R.id.tvTotalPaid);
            itemView.findViewById(R.id.mainCard).setOnClickListener(this);
        }

        /**
         * Same position - 1 conversion as DataVH, leading to the note variant of the dialog.
         */
        @Override
        public void onClick(View view) {
            AccountModelV2.Transactions transactions;
            switch (view.getId()) {
                case R.id.mainCard:
                    transactions = accountInvoiceList.get(getAdapterPosition() - 1);
                    invoiceDetailDialogForDebitCreditNote(transactions, getAdapterPosition() - 1);
            }
        }
    }


    /**
     * Builds and shows a detail dialog for a credit or debit note. The header shows the
     * transaction date on the primary colour, the total comes from the note-specific total field,
     * and the list is filled by AccountDetailsAdapter with the type "Credit" or "Debit".
     */
    private void invoiceDetailDialogForDebitCreditNote(AccountModelV2.Transactions account, int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = View.inflate(activity, R.layout.dialog_account_bill_detail, null);
        builder.setView(view);
        RecyclerView rvDetail = view.findViewById(R.id.rvDetail);
        TextView title = view.findViewById(R.id.tvTitle);
        TextView totalAmount = view.findViewById(R.id.totalAmount);

        // Stays an empty string if the type is neither exact note name, and that value is passed
        // on to AccountDetailsAdapter unchanged.
        String transactionType = "";
        if (account.getTransaction_type().equals("Credit Note")) {
            totalAmount.setText(prepareStringForAmount(activity, R.string.rs_for_amount_2_account, account.getCredit_total_fee_amount()));
            transactionType = "Credit";
        } else if (account.getTransaction_type().equals("Debit Note")) {
            totalAmount.setText(prepareStringForAmount(activity, R.string.rs_for_amount_2_account, account.getDebit_total_fee_amount()));
            transactionType = "Debit";
        }
        // Both this title and the Done button parse primaryColor when the dialog is built, so the
        // stored preference must hold a colour string that Color.parseColor accepts.
        title.setBackgroundColor(Color.parseColor(primaryColor));
        title.setText(Utilities.excludeTime(account.getConfigured_date_time()));
        rvDetail.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rvDetail.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        // Looks up the transaction again by index instead of using the account parameter. Both
        // point to the same list entry when called from the click handlers.
        rvDetail.setAdapter(new AccountDetailsAdapter(activity, accountInvoiceList.get(position), transactionType));

        Button done = view.findViewById(R.id.btnDone);
        done.setBackgroundColor(Color.parseColor(primaryColor));
        // The dialog is created before the listener is set, so the lambda can capture the final
        // dialog and dismiss it.
        final AlertDialog dialog = builder.create();
        done.setOnClickListener(view1 -> dialog.dismiss());
        dialog.show();
    }


    /**
     * Invoice/payment counterpart of the note dialog. It uses the same layout and colours, and
     * passes "InvoicePayment" as the detail type.
     */
    private void invoiceDetailDialog(AccountModelV2.Transactions account, int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = View.inflate(activity, R.layout.dialog_account_bill_detail, null);
        builder.setView(view);
        RecyclerView rvDetail = view.findViewById(R.id.rvDetail);
        TextView title = view.findViewById(R.id.tvTitle);
        TextView totalAmount = view.findViewById(R.id.totalAmount);
        // Invoices show the fee amount as the total, and payments show fee plus fine, matching the
        // "Total Paid" row. Any other type leaves the total text unset.
        if (account.getTransaction_type().equals("invoice")) {
            totalAmount.setText(prepareStringForAmount(activity, R.string.rs_for_amount_2_account, account.getTotal_fee_amount()));
        } else if (account.getTransaction_type().equals("payment")){
            totalAmount.setText(prepareStringForAmount(activity, R.string.rs_for_amount_2_account, String.valueOf(Float.parseFloat(account.getTotal_fee_amount()) + Float.parseFloat(account.getFine_amount()))));
        }
        title.setBackgroundColor(Color.parseColor(primaryColor));
        title.setText(Utilities.excludeTime(account.getConfigured_date_time()));
        rvDetail.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rvDetail.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        // The detail list is built from the list entry at the clicked index, with "InvoicePayment"
        // telling AccountDetailsAdapter which kind of breakdown to render.
        AccountDetailsAdapter adapter = new AccountDetailsAdapter(activity, accountInvoiceList.get(position),"InvoicePayment");
        rvDetail.setAdapter(adapter);
        Button done = view.findViewById(R.id.btnDone);
        done.setBackgroundColor(Color.parseColor(primaryColor));
        final AlertDialog dialog = builder.create();
        done.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Builds every displayed amount by filling a string resource that takes two arguments: first
     * the currency unit, then the formatted amount, both from a fresh AccountHelper.
     */
    private String prepareStringForAmount(Context ctx, int strId, String amount) {
        AccountHelper accountHelper = new AccountHelper();
        // The resource's format must take two arguments in this order; an amount string is passed
        // to formatAmount as is, so callers pass already-signed or absolute values as needed.
        return String.format(ctx.getResources().getString(strId), accountHelper.getCurrencyUnit(ctx), accountHelper.formatAmount(amount));
    }
}
