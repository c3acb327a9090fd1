/*
 * Shows the amount, payment method and id of one load history record in an alert dialog whose view
 * is inflated once per helper.
 */
package com.alridex.veda.eatery

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.alridex.veda.databinding.DialogLoadDetailBinding
import com.alridex.veda.eatery.data.model.LoadHistory

class LoadDetailDialogHelper(private val context: Context) {
    /**
     * Binding and dialog are created once per helper, so each showDialog call overwrites the same
     * three fields and reshows the same dialog.
     */
    private val binding = DialogLoadDetailBinding.inflate(LayoutInflater.from(context))
    private val dialog = AlertDialog.Builder(context).setView(binding.root).create()

    fun showDialog(loadDetail : LoadHistory) {

        binding.apply {
            tvTopUpAmount.text = loadDetail.amount
            tvPaymentMethod.text = loadDetail.paymentMethod
            tvTransactionId.text = loadDetail.id

            dialog.show()


        }
    }

}
