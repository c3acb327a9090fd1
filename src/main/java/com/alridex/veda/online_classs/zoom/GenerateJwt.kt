/*
 * Builds an HS256-signed JSON Web Token for the given app key, valid for two hours from the moment
 * it is made.
 */
package com.alridex.veda.online_classs.zoom

import android.util.Base64
import android.util.Log

import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm

fun generateJWT(key: String, secret: String): String {
    // Issued-at and expiry are whole seconds since the epoch, and the expiry is written both as
    // exp and as tokenExp.
    val epoch = (System.currentTimeMillis() / 1000).toInt() // seconds
    val expiration = epoch + 7200  // 7200 seconds = 2 hours
    val headers = mapOf(
        "alg" to "HS256",
        "typ" to "JWT"
    )
    val data = mapOf(
        "appKey" to key,
        "iat" to epoch,
        "exp" to expiration,
        "tokenExp" to expiration
    )

    Log.d("EPOCH", "iat: $epoch")
    Log.d("EPOCH", "exp: $expiration")

    // jjwt's string overload of signWith reads its key as Base64, so encoding here makes the raw
    // secret bytes the HMAC key.
    val encodedSecret = Base64.encodeToString(secret.toByteArray(), Base64.NO_WRAP)

    return Jwts
        .builder()
        .setHeader(headers)
        .setClaims(data)
        .signWith(SignatureAlgorithm.HS256, encodedSecret)
        .compact()
}
