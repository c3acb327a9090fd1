/*
 * Holds one social entry: its name, its link to open and its image address.
 */
package com.alridex.veda.menu.model

data class SocialMediaLinks(
    private val socialName : String,
    val socialLink : String,
    val socialImage : String) {
}
