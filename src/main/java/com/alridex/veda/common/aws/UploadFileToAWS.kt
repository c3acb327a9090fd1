/*
 * Uploads local files in two steps: it sends the file names to a backend that answers with a put
 * URL and a public URL per name, then sends each file's bytes to its put URL. Response entries are
 * matched to files by list position. Only the public URLs of uploads that succeeded are returned,
 * in file order.
 */
package com.alridex.veda.common.aws

import com.alridex.veda.common.RetrofitInstance
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONArray
import java.io.File

class UploadFileToAWS(

){

    suspend fun uploadFiles(
        appDirName: String,
        files: List<File>,
        publicKey: String,
        appId: String,
        appUserId: String
    ): List<String> {

        val urls = mutableListOf<String>()

        //Get Put_url from aws
        val fileNamesJson = JSONArray(files.map { it.name }.toString())
        val urlResponse = RetrofitInstance.apis.uploadFileNamesToAws(
            featureName = appDirName,
            filesName = fileNamesJson,
            key = publicKey,
            appId = appId,
            appUserId = appUserId
        )

        val responseBody = urlResponse.body()

        // A failed or empty name request skips every upload and yields an empty list.
        if (urlResponse.isSuccessful && responseBody != null) {
            for (i in files.indices) {
                val file = files[i]
                // The extension is compared exactly, so only a lowercase pdf is sent as
                // application/pdf; a.PDF or b.png goes as image/jpeg.
                val mediaType = if (file.extension == "pdf") "application/pdf" else "image/jpeg"
                val putUrl = responseBody.message.getOrNull(i)?.put_url
                val publicUrl = responseBody.message.getOrNull(i)?.public_url

                val fileBody = file.asRequestBody(mediaType.toMediaTypeOrNull())


                if (putUrl != null) {
                    val uploadResponse = RetrofitInstance.apis.uploadFile(
                        contentType = mediaType,
                        url = putUrl,
                        requestBody = fileBody
                    )

                    // A file with no entry at its index, a failed upload or a missing public URL
                    // drops out, so the result can be shorter than files.
                    if (uploadResponse.isSuccessful && publicUrl!=null) {
                        urls.add(publicUrl)
                    }

                }


            }
        }
        return urls
    }


}
