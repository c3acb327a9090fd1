/*
 * Shows a student's account screen. When the view is created it asks the gateway endpoint for a
 * billing flag and a gateway list, records which SDK gateways are enabled in shared preferences,
 * and reveals the pay button when a known gateway matches. It then loads either billing
 * transactions or SDK payment records into one RecyclerView. Each load ends in
 * accountApiCallResponseUpdateView, which hides the progress dialog and switches between the data
 * layout and the placeholder. The pay button opens a detail activity with the values gathered so
 * far, and an OK result from it reloads the list.
 */
package com.alridex.veda.newAccount

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.Account.unused.AccountDetailedView
import com.alridex.veda.Account.unused.api.AccountJsonV2
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout
import com.alridex.veda.Utilities.Utilities
import com.alridex.veda.model.AccountModelV2
import com.alridex.veda.model.NoBillingModel
import com.alridex.veda.newAccount.adapters.AccountBillingPayListRvAdapter
import com.alridex.veda.newAccount.adapters.AccountPaymentSDKPayListRvAdapter
import com.google.gson.GsonBuilder

import java.util.Collections

import org.json.JSONObject

/**
 * Listens for its own pay button clicks, so onClick only has to filter on R.id.pay.
 */
class AccountFragment : Fragment(), View.OnClickListener {

    /**
     * Read from the fragment arguments and sent with every endpoint call and with the detail
     * activity intent.
     */
    private var studentId: String = ""
    private lateinit var pay: FloatingActionButton
    private lateinit var noDataLayout: RelativeLayout
    private lateinit var dataLayout: RelativeLayout
    private lateinit var recyclerview: RecyclerView
    /**
     * Holds the server's is_billing text. "1" selects the billing flow, and it is forwarded to the
     * detail activity as hasAccountInfo.
     */
    private var isBilling: String = ""
    /**
     * The raw JSON text of the gateway array, kept only so it can be handed to the detail
     * activity.
     */
    private var paymentGateWayDetails: String = ""
    /**
     * Stays empty until billing data loads, so in the non-billing flow the detail activity
     * receives an empty string.
     */
    private var feesDetail: String = ""
    private lateinit var accountJsonV2: AccountJsonV2
    private lateinit var pDialog: ProgressDialog
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var primaryColor: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // SharedPreference instance
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context!!)
        // primaryColor is used only by the billing list adapter.
        primaryColor = sharedPreferences.getString("primaryColor", "").toString()

        // Must run before payWithGateway, because its callback changes the visibility of pay.
        initView(view)

        // getting the student id
        val args = arguments
        // The fragment requires arguments. If the "id" key is missing, toString turns the null
        // into the text "null", and that text is sent as the id.
        studentId = args!!.getString("id").toString()

        // accountJsonV2, pDialog and sharedPreferences must all exist before payWithGateway, since
        // its callback uses all three.
        accountJsonV2 = AccountJsonV2(context)

        // The dialog is not cancelable, so it only closes through hidePDialog once a request
        // finishes.
        pDialog = ProgressDialog(context).apply {
            setCancelable(false)
        }
        pDialog.setIndeterminateDrawable(ContextCompat.getDrawable(context!!, 2131231014))

        payWithGateway()
    }

    private fun initView(view: View) {
        pay = view.findViewById(R.id.pay)
        dataLayout = view.findViewById(R.id.data_layout)
        noDataLayout = view.findViewById(R.id.no_data_placeholder)
        recyclerview = view.findViewById(R.id.recycler_view_account)
        pay.setOnClickListener(this)
    }

    /**
     * Handles two kinds of result: request code 2003, which only logs and toasts, and request code
     * 101 from the detail activity, which triggers a reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            2003 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // An OK result with no intent carries no confirmation to log, so handling
                        // stops here.
                        if (data == null) {
                            return
                        }
                        // Logs the payment confirmation string extra from the SDK.
                        Utilities.showDebug(
                            "ESEWA",
                            "Proof of Payment " + data.getStringExtra("com.esewa.android.sdk.paymentConfirmation")
                        )
                        Toast.makeText(context, "SUCCESSFUL PAYMENT", Toast.LENGTH_SHORT).show()
                    }
                    Activity.RESULT_CANCELED -> Utilities.showDebug(
                        "ESEWA",
                        "Canceled By User"
                    )
                    2 -> {
                        if (data == null) {
                            return
                        }
                        Utilities.showDebug(
                            "ESEWA",
                            "Proof of Payment " + data.getStringExtra("com.esewa.android.sdk.paymentConfirmation")
                        )
                    }
                }
            }
        }

        // Reloads only for the flags "1" and "0". Any other is_billing value leaves the list as it
        // is. Note that payWithGateway treats every value other than "1" as the non-billing flow.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // reload the account data after returning from the detailed view
            if (isBilling.equals("1", ignoreCase = true)) {
                getDataFromVedaAccount()
            } else if (isBilling.equals("0", ignoreCase = true)) {
                getPaymentFromSdks()
            }
        }
    }

    // 0. hit the billing api for fetching the is_billing, payment gateways info
    private fun payWithGateway() {
        // First step of the loading chain. Its result decides which of the two list loaders runs.
        accountJsonV2.getAllPaymentGateways(studentId) { isSuccess, response, e ->
            if (isSuccess) {
                try {
                    hidePDialog()
                    // A response without is_billing or data makes these calls throw. The catch
                    // below then hides pay and shows the placeholder.
                    val jsonObject = JSONObject(response.toString())
                    isBilling = jsonObject.getString("is_billing") // accounts data based on this parameter
                    val jsonDataArray = jsonObject.getJSONArray("data") // payment gateway details

                    paymentGateWayDetails = jsonDataArray.toString()

                    // All three flags are cleared before the loop, so a gateway that is missing
                    // from this response cannot stay enabled from an earlier run.
                    sharedPreferences.edit().putBoolean("khalti_sdk", false).apply()
                    sharedPreferences.edit().putBoolean("ime_pay_sdk", false).apply()
                    sharedPreferences.edit().putBoolean("esewa_sdk", false).apply()

                    // enabling the pay FAB based on available payment gateways
                    for (i in 0 until jsonDataArray.length()) {
                        val gateway: String =
                            jsonDataArray.getJSONObject(i).getString("gateway")
                        // Names match in full, ignoring case only. An unlisted gateway changes
                        // neither the flags nor the button's visibility.
                        if (gateway.equals(
                                "Khalti Digital Wallet and Payment Gateway",
                                ignoreCase = true
                            )
                        ) {
                            pay.visibility = View.VISIBLE
                            sharedPreferences.edit().putBoolean("khalti_sdk", true).apply()
                        } else if (gateway.equals("IME Pay", ignoreCase = true)) {
                            pay.visibility = View.VISIBLE
                            sharedPreferences.edit().putBoolean("ime_pay_sdk", true).apply()
                        } else if (gateway.equals("eSewa", ignoreCase = true)) {
                            pay.visibility = View.VISIBLE
                            sharedPreferences.edit().putBoolean("esewa_sdk", true).apply()
                        }
                    }

                    // For example, is_billing "0", "" or "2" all go to getPaymentFromSdks.
                    if (isBilling.equals("1", ignoreCase = true)) {
                        getDataFromVedaAccount()
                    } else {
                        getPaymentFromSdks()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    pay.visibility = View.GONE
                    accountApiCallResponseUpdateView(false)
                }
            } else {
                pay.visibility = View.GONE
                // When the fragment is detached, only the dialog is closed. The placeholder needs
                // context and resources, which are unavailable at that point.
                if (isAdded) accountApiCallResponseUpdateView(false) else hidePDialog()
            }
        }
    }

    /**
     * Always hides the dialog first, so every success or failure path in the loaders ends with it
     * closed.
     */
    private fun accountApiCallResponseUpdateView(success: Boolean) {
        hidePDialog()
        if (success) showDataFetchSuccessView()
        else setEmptyDataPlaceHolderNew()
    }

    private fun showDataFetchSuccessView() {
        dataLayout.visibility = View.VISIBLE
        noDataLayout.visibility = View.GONE
    }

    /**
     * Needs an attached fragment, because it dereferences context and reads resources.
     */
    private fun setEmptyDataPlaceHolderNew() {
        dataLayout.visibility = View.GONE
        noDataLayout.visibility = View.VISIBLE

        noDataLayout.findViewById<ImageView>(R.id.no_data_holder_iv).let {
            Glide.with(context!!.applicationContext)
                .load(R.mipmap.no_billing_placeholder)
                .into(it)
        }

        noDataLayout.findViewById<TextView>(R.id.no_data_header).text =
            resources.getString(R.string.no_billing_data_ph_title)

        noDataLayout.findViewById<TextView>(R.id.no_data_footer).text =
            resources.getString(R.string.no_billing_data_ph_message)
    }

    // 1.hit account's billing endpoint and map the data to adapter and detailed view
    private fun getDataFromVedaAccount() {
        pDialog.setMessage(resources.getString(R.string.loading))
        showPDialog()

        // Second step for billing students. It fills the fee summary and the transaction list from
        // one response.
        accountJsonV2.getVedaBillingData(studentId) { isSuccess, response, e ->
            if (isSuccess) {
                try {
                    // Malformed JSON throws here and ends in the placeholder through the catch.
                    val accountModel =
                        GsonBuilder().create().fromJson(response, AccountModelV2::class.java)
                    if (accountModel.data != null) {
                        //setting up billing data to detailed view
                        prepareAccountDataForDetailView(accountModel)

                        //setting up data to recycler view of Billing
                        prepareRecyclerViewBilling(accountModel)

                        // Only reached when data is present. Both the summary and the list are
                        // built before the success view appears.
                        accountApiCallResponseUpdateView(true)
                    }
                    // Runs after the success view, so an empty transaction list replaces it with
                    // the placeholder.
                    if (accountModel.data.transactions.isEmpty()) setEmptyDataPlaceHolderNew()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    accountApiCallResponseUpdateView(false)
                }
            } else {
                accountApiCallResponseUpdateView(false)
            }
        }
    }

    private fun prepareRecyclerViewBilling(accountModel: AccountModelV2?) {
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        recyclerview.layoutManager = layoutManager
        // Loading can run more than once, for example after a detail-activity reload. The count
        // check stops spacing decorations from piling up.
        if (recyclerview.itemDecorationCount == 0)
            recyclerview.addItemDecoration(EqualSpacingRecyclerViewItemDecorationLinearLayout())

        // Reverses a copy rather than the model's list. For example, transactions [A, B, C] are
        // shown as C, B, A.
        val transactions = accountModel!!.data.transactions
        val transactionList: MutableList<AccountModelV2.Transactions> =
            ArrayList(transactions)
        //reversing the list
        Collections.reverse(transactionList)

        val accountListRvAdapter = AccountBillingPayListRvAdapter(
            transactionList,
            requireContext(),
            accountModel.data,
            primaryColor
        )
        recyclerview.adapter = accountListRvAdapter
    }

    private fun prepareRecyclerViewSdkPayList(model: NoBillingModel) {
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        recyclerview.layoutManager = layoutManager
        if (recyclerview.itemDecorationCount == 0)
            recyclerview.addItemDecoration(EqualSpacingRecyclerViewItemDecorationLinearLayout())

        val data = model.data
        val allData: MutableList<NoBillingModel.Data> =
            ArrayList(data)
        // Keeps only records whose paymentStatus is "1", ignoring case. For example, statuses "1",
        // "0", "1" give two rows. The caller checks for a non-empty list before this filter, so if
        // every record is filtered out, an empty list is still shown as success.
        val filteredData = allData.filter {
            it.paymentStatus.equals("1", ignoreCase = true)
        }
        val accountListRvAdapter = AccountPaymentSDKPayListRvAdapter(filteredData, requireContext())
        recyclerview.adapter = accountListRvAdapter
    }

    /**
     * Packs four amounts into a JSON string stored in feesDetail, which onClick passes to the
     * detail activity.
     */
    private fun prepareAccountDataForDetailView(accountModel: AccountModelV2) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("dueAmount", accountModel.data.remaining_due)
            jsonObject.put("dueAmountWithFine", accountModel.data.remaining_due_with_fine)
            jsonObject.put("fine", accountModel.data.fine)
            jsonObject.put("discount", accountModel.data.discount)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // On a put failure, feesDetail still receives whatever keys were added before the
            // exception.
            Utilities.CustomToast.parsingErrorToast()
        }
        feesDetail = jsonObject.toString()
    }

    /**
     * Second step for non-billing students. An empty data array, a parse error or a failed call
     * all show the placeholder.
     */
    private fun getPaymentFromSdks() {
        pDialog.setMessage(resources.getString(R.string.loading))
        showPDialog()

        accountJsonV2.getNonBillingPaymentData(studentId) { isSuccess, response, e ->
            if (isSuccess) {
                try {
                    val model =
                        GsonBuilder().create().fromJson(response, NoBillingModel::class.java)
                    if (model.data.size > 0) {
                        //setting up data to recycler view of SDK payments
                        prepareRecyclerViewSdkPayList(model)

                        accountApiCallResponseUpdateView(true)
                    } else accountApiCallResponseUpdateView(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                    accountApiCallResponseUpdateView(false)
                }
            } else {
                accountApiCallResponseUpdateView(false)
            }
        }
    }

    /**
     * Both dialog helpers check isShowing first, so calling them repeatedly, or hiding before any
     * show, does nothing extra.
     */
    private fun showPDialog() {
        if (!pDialog.isShowing)
            pDialog.show()
    }

    private fun hidePDialog() {
        if (pDialog.isShowing) pDialog.dismiss()
    }

    /**
     * Launches the detail activity with request code 101. An OK result from it makes
     * onActivityResult reload the list that matches isBilling.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.pay) {
            if ("1".equals("1", ignoreCase = true)) {
                val intent = Intent(context, AccountDetailedView::class.java)
                intent.putExtra("student_id", studentId)
                intent.putExtra("hasAccountInfo", isBilling)
                intent.putExtra("feesDetail", feesDetail)
                intent.putExtra("paymentGateWayDetails", paymentGateWayDetails)
                startActivityForResult(intent, 101)
            }
        }
    }
}
