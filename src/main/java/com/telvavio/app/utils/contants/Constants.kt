/*
 * Integer codes kept distinct, 1000 to 1007, so no request code or view type collides with
 * another.
 */
package com.telvavio.app.utils.contants

object Constants {
    const val PICK_FILES = 1000
    const val READ_WRITE_PERMISSION = 1001
    const val REQUEST_CODE_FROM_COUNTRIES = 1002
    const val REQUEST_CODE_FROM_JOB_CATEGORY = 1003
    const val VIEW_TYPE_LOADING = 1004
    const val VIEW_TYPE_NORMAL = 1005
    const val CAMERA_PIC_REQUEST = 1006
    const val PICK_IMAGE = 1007
}
