package com.telvavio.app.utils.util

import android.content.Intent

object FileUtil {

    /**
     * A picker for any openable document, such as a CV.
     */
    fun createGetContentIntent(): Intent {
        return Intent(Intent.ACTION_GET_CONTENT)
            .setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
    }
}
