/*
 * Holds one parsed club; every field is text except the access list.
 */
package com.alridex.veda.student_club_refactor.data

data class Club(
    val clubId:String,
    val clubName:String,
    val clubDetail:String,
    val formedYear:String,
    val clubPhoto:String,
    val totalMembers:String,
    val access:ArrayList<String>
)
