/*
 * Converts a pending request into a LoadHistory row. paymentMethod and type have no value on a
 * request, so they become empty strings.
 */
package com.alridex.veda.eatery.data.model

fun PendingLoadRequest.mapToLoadHistory(): LoadHistory {
    return LoadHistory(
        id = id,
        amount = amount,
        status = status,
        addedDate = addedDate,
        updatedDate = updatedDate,
        paymentMethod = "",
        label = label,
        type = ""
    )
}
