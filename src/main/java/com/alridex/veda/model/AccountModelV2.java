/*
 * The student's billing account as the billing API (billingApi/getStudentTransactionV2/V3) answers it:
 * the due, fine and discount totals, and the transactions (invoices, payments, refunds, credit and
 * debit notes) with their fee lines. Parsed with Gson in Account and AccountFragment.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountModelV2 {

    /**
     * This is the root of the answer. It is null when the response has no "data" object, so it has
     * to be checked before any total is read.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Amounts arrive as strings and are handed out unparsed. Any arithmetic or formatting on them
     * must parse them first and handle null.
     */
    public static class Data {
        @SerializedName("remaining_due")
        @Expose
        private String remaining_due;
        /**
         * remaining_due_with_fine is a separate key from remaining_due and fine. Nothing here adds
         * them, so the with-fine figure is exactly what the API sends.
         */
        @SerializedName("remaining_due_with_fine")
        @Expose
        private String remaining_due_with_fine;
        @SerializedName("fine")
        @Expose
        private String fine;
        @SerializedName("discount")
        @Expose
        private String discount;
        /**
         * This field is a primitive, so a missing or null show_due_date reads as false rather than
         * null. Gson does not set a primitive from a JSON null.
         */
        @SerializedName("show_due_date")
        @Expose
        private boolean show_due_date;
        /**
         * There is no initializer, so an absent "transactions" key leaves this null, not an empty
         * list.
         */
        @SerializedName("transactions")
        @Expose
        private List<Transactions> transactions;

        public String getRemaining_due() {
            return remaining_due;
        }

        public String getRemaining_due_with_fine() {
            return remaining_due_with_fine;
        }

        public String getFine() {
            return fine;
        }

        public String getDiscount() {
            return discount;
        }

        public boolean getShow_due_date() {
            return show_due_date;
        }

        public List<Transactions> getTransactions() {
            return transactions;
        }
    }

    /**
     * Neither transaction_type nor type is interpreted here. Both are kept as raw strings from
     * separate keys.
     */
    public static class Transactions {
        @SerializedName("transaction_type")
        @Expose
        private String transaction_type;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("number")
        @Expose
        private String number;
        @SerializedName("fiscal_year_id")
        @Expose
        private String fiscal_year_id;
        @SerializedName("configured_date_time")
        @Expose
        private String configured_date_time;
        @SerializedName("due_date")
        @Expose
        private String due_date;
        /**
         * "periods" (a list of strings) and "period" (an object with a name) are distinct keys.
         * Either may be absent and read as null, so one does not imply the other.
         */
        @SerializedName("periods")
        @Expose
        private List<String> periods;
        @SerializedName("period")
        @Expose
        private Period period;
        @SerializedName("previous_due")
        @Expose
        private String previous_due;
        @SerializedName("remaining_due")
        @Expose
        private String remaining_due;
        @SerializedName("total_fee_amount")
        @Expose
        private String total_fee_amount;
        @SerializedName("fine_amount")
        @Expose
        private String fine_amount;
        /**
         * The credit and debit totals are kept as independent strings beside total_fee_amount. No
         * total here is computed from the fee lines, so they agree only as far as the API makes
         * them agree.
         */
        @SerializedName("credit_total_fee_amount")
        @Expose
        private String credit_total_fee_amount;
        @SerializedName("debit_total_fee_amount")
        @Expose
        private String debit_total_fee_amount;
        @SerializedName("performa_invoice")
        @Expose
        private PerformaInvoice performaInvoice;
        @SerializedName("fees")
        @Expose
        private List<Fees> fees;

        public String getTransaction_type() {
            return transaction_type;
        }

        public String getType() {
            return type;
        }

        public String getNumber() {
            return number;
        }

        /**
         * This getter is camel-cased unlike its neighbours, but it still returns the value of the
         * fiscal_year_id key.
         */
        public String getFiscalYearId() {
            return fiscal_year_id;
        }

        public String getConfigured_date_time() {
            return configured_date_time;
        }

        public String getDue_date() {
            return due_date;
        }

        public List<String> getPeriods() {
            return periods;
        }

        public Period getPeriod() {
            return period;
        }

        public String getPrevious_due() {
            return previous_due;
        }

        public String getRemaining_due() {
            return remaining_due;
        }

        public String getTotal_fee_amount() {
            return total_fee_amount;
        }

        public String getFine_amount() {
            return fine_amount;
        }

        public String getCredit_total_fee_amount() {
            return credit_total_fee_amount;
        }

        public String getDebit_total_fee_amount() {
            return debit_total_fee_amount;
        }

        /**
         * This is null for any entry whose JSON has no performa_invoice object.
         */
        public PerformaInvoice getPerformaInvoice() {
            return performaInvoice;
        }

        public List<Fees> getFees() {
            return fees;
        }
    }

    /** The invoice a credit or debit note refers to. */
    public static class PerformaInvoice {
        @SerializedName("number")
        @Expose
        private String number;
        @SerializedName("configured_date_time")
        @Expose
        private String configured_date_time;

        public String getNumber() {
            return number;
        }

        public String getConfigured_date_time() {
            return configured_date_time;
        }
    }

    /**
     * Only the period's name is mapped. Gson ignores any other keys in the JSON object.
     */
    public static class Period {
        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }

    /** One fee line of a transaction: its amount, or its credited/debited amount on a note. */
    public static class Fees {
        @SerializedName("fee_name")
        @Expose
        private String fee_name;
        @SerializedName("amount")
        @Expose
        private String amount;
        /**
         * amount, cr_amount and dr_amount are read independently and any of them may be null. A
         * reader cannot assume amount is set just because the line exists.
         */
        @SerializedName("cr_amount")
        @Expose
        private String cr_amount;
        @SerializedName("dr_amount")
        @Expose
        private String dr_amount;

        public String getFee_name() {
            return fee_name;
        }

        public String getAmount() {
            return amount;
        }

        public String getCr_amount() {
            return cr_amount;
        }

        public String getDr_amount() {
            return dr_amount;
        }
    }
}
