package com.alridex.veda.eatery.view

import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.eatery.data.model.Wallet

// Shows the wallet's user code and balance, masking the balance while it is hidden
internal class EateryActivityUpdateBalanceClosure1x1(
    private val activity: EateryActivity
) : suspend (Wallet?) -> Unit {
    override suspend fun invoke(wallet: Wallet?) {
        activity.binding.userId.text = if (!wallet?.userCode.isNullOrEmpty()) wallet?.userCode else ""
        activity.binding.tvCurrentBalance.text =
            if (!activity.isBalanceHidden) wallet?.amount else activity.getString(R.string.xxx)
    }
}
