/*
 * Shows the bank accounts a user can load balance into, and tapping one opens a dialog with its
 * name, number, bank and QR image. The list arrives through the constructor and is handed to
 * BankListRVAdapter in onViewCreated. That runs after onCreateView has filled the lateinit
 * binding, so the binding must not be read earlier.
 */
package com.alridex.veda.eatery.data.model

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.databinding.FragmentLoadBalanceHolderBinding
import com.alridex.veda.databinding.FragmentScanToPayBinding
import com.alridex.veda.eatery.view.BankListRVAdapter

class LoadBalanceFragment(private val dataList: List<BankDetail>) : Fragment() {
    /**
     * When the system recreates the fragment it calls this no-argument constructor, so the
     * recreated list is empty.
     */
    constructor() : this(emptyList())

    lateinit var binding: FragmentLoadBalanceHolderBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLoadBalanceHolderBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter's click callback builds a fresh dialog layout for each tapped item, so every
        // dialog shows only that item's details.
        val bankQrListAdapter = BankListRVAdapter(requireContext(), dataList) { item ->
            val bankListBinding = FragmentScanToPayBinding.inflate(layoutInflater)
            bankListBinding.tvAccountName.text = item.account_name
            bankListBinding.tvAccountNumber.text = item.account_number
            bankListBinding.tvBank.text = item.bank_name

            // Glide loads the QR image in the background and fills the view once it arrives,
            // possibly after the dialog is already showing.
            Glide.with(requireContext()).load(item.qr_code).into(bankListBinding.qrView)

            val alertDialogBuilder = AlertDialog.Builder(requireContext())
            alertDialogBuilder.setView(bankListBinding.root)
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
        }
        binding.tvTitle.text = getString(R.string.bank_list)
        binding.rvBankList.apply {
            visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(this@LoadBalanceFragment.context)
            adapter = bankQrListAdapter
        }
    }
}
