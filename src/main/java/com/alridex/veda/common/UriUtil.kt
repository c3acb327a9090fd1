package com.alridex.veda.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

object UriUtil {

    fun createFile(context: Context, uri: Uri) : File?{
        val contentResolver = context.contentResolver

        val fileName = if (checkFileType(context, uri) == "application/pdf"){
            "${System.currentTimeMillis()}_document.pdf"
        }else{
            "${System.currentTimeMillis()}_image.jpg"
        }

        return try {
            val inputStream = contentResolver.openInputStream(uri)
            val outputFile = File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), fileName)
            val outputStream = FileOutputStream(outputFile)
            inputStream?.use { input ->
                outputStream.use { output ->
                    input.copyTo(output)
                }
            }
            outputFile
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun checkFileType(context: Context, uri: Uri): String? {
        return context.contentResolver.getType(uri)
    }

    fun compressImage(context: Context, imageFile: File): File {
        // Create a new file to store the compressed image
        val compressedImageFile = File(
            context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES),
            "${System.currentTimeMillis()}_compressed_image.jpg"
        )

        // Decode the image file into a Bitmap
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)

        // Create a ByteArrayOutputStream to hold the compressed bitmap
        val outputStream = ByteArrayOutputStream()

        // Compress the bitmap to reduce file size
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream) // Adjust quality as needed

        // Write the compressed bitmap to the file
        val fileOutputStream = FileOutputStream(compressedImageFile)
        outputStream.writeTo(fileOutputStream)
        fileOutputStream.flush()
        fileOutputStream.close()
        outputStream.close()

        return compressedImageFile
    }
}
