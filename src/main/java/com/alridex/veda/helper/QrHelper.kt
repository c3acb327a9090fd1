/*
 * Encodes a string as a square QR code sized from the screen width and shows it in the given
 * ImageView; encoding failures are only printed.
 */
package com.alridex.veda.helper

import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder

fun createQRCode(context: Context, qrImage: ImageView, string: String){
    val multiFormatWriter = MultiFormatWriter()
    try {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        val width = metrics.widthPixels
        // Square QR code slightly narrower than the screen
        val value: Int = width - 48
        // For example, a 1080-pixel-wide display gives a 1032 by 1032 matrix, and the bitmap built
        // from it has the same size.
        val bitMatrix = multiFormatWriter.encode(string, BarcodeFormat.QR_CODE, value, value)
        val barcodeEncoder = BarcodeEncoder()
        val bitmap: Bitmap = barcodeEncoder.createBitmap(bitMatrix)
        qrImage.setImageBitmap(bitmap)
    } catch (e: WriterException) {
        e.printStackTrace()
    }
}
