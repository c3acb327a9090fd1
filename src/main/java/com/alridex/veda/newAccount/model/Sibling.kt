/*
 * Holds one sibling entry whose string fields all default to empty, with last_name kept private.
 */
package com.alridex.veda.newAccount.model

data class Sibling(
    val app_user_id: String= "",
    val image: String= "",
    val name: String= "",
    val first_name: String= "",
    private val last_name: String= ""
)
