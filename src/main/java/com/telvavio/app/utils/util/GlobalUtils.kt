package com.telvavio.app.utils.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.core.app.ActivityCompat
import com.telvavio.app.R
import com.telvavio.app.feature.shared.model.response.error.ApiError
import com.telvavio.app.utils.contants.Constants
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody

@SuppressLint("SimpleDateFormat")
object GlobalUtils {


    @Throws(IOException::class)
    fun getErrorMessage(responseBody: ResponseBody?): String {
        // A null body becomes an empty string. Gson then gives null and the method returns the
        // text "null".
        val stringResponse = responseBody?.string() ?: ""
        val error = Gson().fromJson(
            (stringResponse),
            ApiError::class.java
        )
        return error?.message.toString();
    }

    fun getDateDifferenceInDays(expiryDate: String?, currentDate: String?): Int {
        val dateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date1: Date
        val date2: Date
        try {
            date1 = dateFormat.parse(expiryDate)
            date2 = dateFormat.parse(currentDate)
            // The result is expiryDate minus currentDate: 10 days before expiry gives 10, and after
            // expiry a negative number. An unparseable input gives 0.
            return getUnitBetweenDates(date2, date1, TimeUnit.DAYS).toInt()

        } catch (e: java.text.ParseException) {
            e.printStackTrace()
            return 0
        }

    }

    /**
     * Get a diff between two dates
     *
     * @param startDate the date subtracted
     * @param endDate   the date subtracted from
     * @param unit      the unit of time you want a result in
     * @return endDate minus startDate, in the provided unit
     */
    fun getUnitBetweenDates(startDate: Date, endDate: Date, unit: TimeUnit): Long {
        val timeDiff = endDate.time - startDate.time
        // convert truncates toward zero: 36 hours gives 1 day and minus 36 hours gives -1.
        return unit.convert(timeDiff, TimeUnit.MILLISECONDS)
    }

    fun getCurrentDate(): String {
        val dateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // The timestamp is written in GMT, not the device zone.
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        val date: Date? = try {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time
        } catch (e: Exception) {
            Log.d("jp", e.localizedMessage)
            null
        }

        return dateFormat.format(date)
    }

    fun parseDateFormat(date: String?): String {
        val originalFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val targetFormat =
            SimpleDateFormat("yyyy-MM-dd")
        var parsed: Date? = null

        try {
            parsed = originalFormat.parse(date)
        } catch (e: java.text.ParseException) {
            e.printStackTrace()
        }

        // Keeps only the date part, in yyyy-MM-dd. A date in another form is returned as given.
        return parsed?.let { targetFormat.format(it) } ?: date.orEmpty()
    }

    fun openFiles(context: Context) {
        /** Opening file chooser */
        val intent = Intent.createChooser(
            FileUtil.createGetContentIntent(),
            context.getString(R.string.chooser_title)
        )
        try {
            // PICK_FILES marks the file-picker result. If no app can pick files, nothing happens.
            ActivityCompat.startActivityForResult((context as Activity), intent, Constants.PICK_FILES, null)
        } catch (ex: ActivityNotFoundException) {
            // No app available to pick files
        }

    }

    fun openCamera(
        context: Context
    ) {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // CAMERA_PIC_REQUEST marks the camera result in onActivityResult.
        ActivityCompat.startActivityForResult(
            (context as Activity),
            cameraIntent,
            Constants.CAMERA_PIC_REQUEST,
            null
        )
    }

    fun openGallery(context: Context) {
        val galleryIntent =
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // PICK_IMAGE marks the gallery result.
        ActivityCompat.startActivityForResult((context as Activity), galleryIntent, Constants.PICK_IMAGE, null)
    }

    fun getImageUri(inImage: Bitmap): Uri {
        var tempDir = Environment.getExternalStorageDirectory()
        tempDir = File(tempDir.absolutePath + "/.temp/")
        tempDir.mkdir()
        // Each call adds a new file under .temp in external storage, and nothing here deletes it.
        val tempFile: File = File.createTempFile("title", ".jpg", tempDir)
        val bytes = ByteArrayOutputStream()
        // Quality 100 is the highest JPEG quality, so the file is as large as possible.
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val bitmapData = bytes.toByteArray()

        //write the bytes in file
        FileOutputStream(tempFile).use { fos ->
            fos.write(bitmapData)
            fos.flush()
        }
        return Uri.fromFile(tempFile)
    }
}
