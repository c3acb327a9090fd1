/*
 * One pending load request as Gson parses it. @SerializedName maps the snake_case JSON keys to
 * camelCase properties, and approvedBy and childId are typed Any, so their JSON shape is left
 * open.
 */
package com.alridex.veda.eatery.data.model

import com.google.gson.annotations.SerializedName

data class PendingLoadRequest(
    @SerializedName("added_date")
    var addedDate: String,

    var amount: String,

    @SerializedName("app_user_id")
    var appUserId: String,
    var approve: String,

    @SerializedName("approved_by")
    var approvedBy: Any,
    @SerializedName("child_id")
    var childId: Any,
    var id: String,
    var image: String,
    var status: String,

    @SerializedName("updated_date")
    var updatedDate: String,
    var label: String,

    @SerializedName("user_id")
    var userId: String
)
