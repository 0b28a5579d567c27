package com.telvavio.app.feature.shared.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page once the list is scrolled to its last row, unless a page is loading or
 * the last page has come, and only when at least a full page is shown.
 */
abstract class PaginationScrollListener(private val layoutManager: LinearLayoutManager?) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = layoutManager ?: return
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        if (!isLoading() && !isLastPage() && firstVisibleItemPosition >= 0 &&
            visibleItemCount + firstVisibleItemPosition >= totalItemCount &&
            totalItemCount >= getPageLimit()
        ) {
            loadMoreItems()
        }
    }

    abstract fun loadMoreItems()

    abstract fun getPageLimit(): Int

    abstract fun isLastPage(): Boolean

    abstract fun isLoading(): Boolean
}
