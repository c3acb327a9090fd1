/*
 * Pages book search results for the Paging library, using a page counter as the key and appending
 * it to the search URL. Each load calls the search API with the stored publicKey and app_user_id
 * plus the optional name, rack and type filters. The reply becomes a page whose neighbour keys are
 * the counter plus or minus one. Failures become LoadResult.Error, with a toast when the device is
 * offline.
 */
package com.alridex.veda.search_books

import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.preference.PreferenceManager
import kotlin.coroutines.cancellation.CancellationException

import com.alridex.veda.Constants.AppConstants
import com.alridex.veda.Utilities.Utilities
import com.alridex.veda.common.RetrofitInstance
import com.alridex.veda.search_books.model.Book

class BookDataSource(private val context: Context,private val bookName: String?,
                     private val bookRack: String?,private val bookType: String?): PagingSource<Int, Book>() {
    /**
     * Credentials are read once, when the source is built, so later changes to these preferences
     * are not seen by this instance.
     */
    private val sharedPreference: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val appId: String = AppConstants.appId
    private val publicKey = sharedPreference.getString("publicKey", "")
    private val appUserId = sharedPreference.getString("app_user_id", "")

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Book> {
        // The first load has no key and starts at page 0.
        val counter = params.key ?: 0
        val url = "https://www.school-portal.example/school/userControlJson/searchBooks/$counter"

        return try {
            val response = RetrofitInstance.apis.searchBooks(publicKey,url,appId,appUserId,bookName,bookRack,bookType)

            // A null or empty page ends paging; otherwise the next key is counter + 1.
            val nextKey = if (response.data.isNullOrEmpty()) {
                null
            } else {
                counter + 1
            }
            // Page 0 has no previous page.
            val prevKey = if (counter == 0) null else counter - 1
            LoadResult.Page(
                data = response.data ?: emptyList(),
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (exception: Exception) {
            // Cancellation is rethrown so that coroutine cancellation still propagates instead of
            // turning into an error page.
            if (exception is CancellationException) throw exception
            if (!Utilities(context).hasInternetConnection()) {
                Toast.makeText(context,"No Internet Connection",Toast.LENGTH_SHORT).show()
            }
            LoadResult.Error(exception)
        }
    }

    /**
     * Rebuilds the key of the page nearest the anchor from a neighbour: a prevKey of 2 gives 3, or
     * with no prevKey a nextKey of 4 gives 3.
     */
    override fun getRefreshKey(state: PagingState<Int, Book>): Int? {
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }


}
