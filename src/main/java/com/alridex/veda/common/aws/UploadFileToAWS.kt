package com.alridex.veda.common.aws

import com.alridex.veda.common.RetrofitInstance
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONArray
import java.io.File

class UploadFileToAWS(

){

    suspend fun uploadFiles(
        section: String,
        filesToUpload: List<File>,
        portalName: String,
        admissionNo: String,
        schoolNo: String
    ): List<String> {

        val urls = mutableListOf<String>()

        //Get Put_url from aws
        val fileNamesJson = JSONArray(filesToUpload.map { it.name }.toString())
        val urlResponse = RetrofitInstance.apis.uploadFileNamesToAws(
            portal = portalName,
            section = section,
            file_names = fileNamesJson,
            contact_no = admissionNo,
            org_no = schoolNo
        )

        val responseBody = urlResponse.body()

        if (urlResponse.isSuccessful && responseBody != null) {
            for (i in filesToUpload.indices) {
                val file = filesToUpload[i]
                val mediaType = if (file.extension == "pdf") "application/pdf" else "image/jpeg"
                val putUrl = responseBody.message.getOrNull(i)?.put_url
                val publicUrl = responseBody.message.getOrNull(i)?.public_url

                val fileBody = file.asRequestBody(mediaType.toMediaTypeOrNull())


                if (putUrl != null) {
                    val uploadResponse = RetrofitInstance.apis.uploadJPG2(
                        contentType = mediaType,
                        url = putUrl,
                        file = fileBody
                    )

                    if (uploadResponse.isSuccessful && publicUrl!=null) {
                        urls.add(publicUrl)
                    }

                }


            }
        }
        return urls
    }


}
