/*
 * Holds the inflated loading row, which the adapter never binds.
 */
package com.telvavio.app.feature.shared.adapter.job

import android.view.View
import com.telvavio.app.feature.shared.adapter.base.BaseViewHolder

class JobPaginationViewHolder(itemView: View) : BaseViewHolder(itemView)
