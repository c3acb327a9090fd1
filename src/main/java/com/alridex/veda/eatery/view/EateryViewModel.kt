/*
 * Fetches a student's eatery wallet, the wallet top-up ("load") history, pending load requests and
 * single-order details over Retrofit, and exposes the results as StateFlows. The three list calls
 * run from init, each in its own viewModelScope coroutine, so they can overlap. Every call writes
 * to the one shared _uiState, so its final value comes from whichever request finished last. The
 * two history calls turn the response body back into JSON through Gson and read fields by key with
 * org.json; both also replace _wallet. getOrderDetail returns a new flow for each call instead of
 * using a shared field.
 */
package com.alridex.veda.eatery.view

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.alridex.veda.Constants.AppConstants
import com.alridex.veda.common.Resource
import com.alridex.veda.common.RetrofitInstance
import com.alridex.veda.eatery.data.model.PendingLoadRequest
import com.alridex.veda.eatery.data.model.LoadHistory
import com.alridex.veda.eatery.data.model.MenuOrderDetail
import com.alridex.veda.eatery.data.model.OrderData
import com.alridex.veda.eatery.data.model.TransactionDetail
import com.alridex.veda.eatery.data.model.TransactionHistory
import com.alridex.veda.eatery.data.model.Wallet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class EateryViewModel(application: Application) : AndroidViewModel(application) {
    private val sharedPreference = PreferenceManager.getDefaultSharedPreferences(application)
    private val appId = AppConstants.appId
    /**
     * The credentials are read from default SharedPreferences only once, when the ViewModel is
     * built. A later change to these preferences is not seen until a new instance is created.
     */
    private val publicKey = sharedPreference.getString("publicKey", "")
    private val appUserId = sharedPreference.getString("app_user_id", "")
    private val userName = sharedPreference.getString("userName", "")

    /**
     * Starts in Loading so that observers show progress before the first request in init has run.
     * The type is nullable, but none of the code here ever sets it to null.
     */
    private val _uiState = MutableStateFlow<Resource<Boolean>?>(
        Resource.Loading()
    )
    val uiState: StateFlow<Resource<Boolean>?> = _uiState

    private val _wallet = MutableStateFlow<Wallet?>(null)
    val wallet: StateFlow<Wallet?> = _wallet

    private val _loadList = MutableStateFlow<List<LoadHistory>>(emptyList())
    val loadList: StateFlow<List<LoadHistory>> = _loadList

    private val _pendingList = MutableStateFlow<List<PendingLoadRequest>>(emptyList())
    val pendingList: StateFlow<List<PendingLoadRequest>> = _pendingList

    private val _transactionList = MutableStateFlow<List<TransactionHistory>>(emptyList())
    val transactionList: StateFlow<List<TransactionHistory>> = _transactionList

    /**
     * All three requests start at once and are not chained. uiState can flip between Loading,
     * Success and Error several times while they finish in any order.
     */
    init {
        getTransactionHistory()
        getLoadHistory()
        getLoadPendingList()
    }

    fun getTransactionHistory() {
        // This method sets Loading before launching. The other two set it inside the coroutine.
        _uiState.value = Resource.Loading()
        viewModelScope.launch {
            try {
                val walletResponse =
                    RetrofitInstance.apis.getStudentTransactionHistory(
                        appId = appId,
                        appUserId = appUserId,
                        key = publicKey
                    )
                if (walletResponse.isSuccessful && walletResponse.body() != null) {

                    // The typed body is serialized back to a JSON string so that nested fields can
                    // be read by key. getJSONObject, getJSONArray and getString throw
                    // JSONException when a key is missing, and the catch below turns that into an
                    // Error state.
                    val gson = Gson().toJson(walletResponse.body())
                    val data = JSONObject(gson).getJSONObject("data")
                    val wallet = data.getJSONObject("wallet")
                    val transactionHistoryArray = data.getJSONArray("student_history")

                    val tempList = mutableListOf<TransactionHistory>()

                    // The displayed code falls back to the userName stored in preferences when the
                    // wallet has no user_code key or it is an empty string. For example, "" gives
                    // the stored name and "S12" gives "S12". The local variable shadows the field,
                    // but its initializer still reads the field.
                    val userName =
                        if (!wallet.has("user_code") || wallet.get("user_code") == JsonNull()) {
                            userName
                        } else if (wallet.getString("user_code").isEmpty()) {
                            userName
                        } else {
                            wallet.getString("user_code")
                        }

                    val walletDetail = Wallet(
                        id = wallet.getString("id"),
                        amount = wallet.getString("amount"),
                        addedDate = wallet.getString("added_date"),
                        userCode = userName
                    )

                    // Every element must have all nine keys. One bad entry throws, so the whole
                    // list is discarded and none of the flows below are updated.
                    for (i in 0 until transactionHistoryArray.length()) {
                        val transactionHistory = transactionHistoryArray.getJSONObject(i)
                        val history = TransactionHistory(
                            id = transactionHistory.getString("id"),
                            vendorName = transactionHistory.getString("vendor_name"),
                            stallName = transactionHistory.getString("stall_name"),
                            addedDate = transactionHistory.getString("added_date"),
                            orderId = transactionHistory.getString("order_id"),
                            totalAmount = transactionHistory.getString("total_amount"),
                            netAmount = transactionHistory.getString("net_amount"),
                            discount = transactionHistory.getString("discount"),
                            complimentary = transactionHistory.getString("complimentary"),
                        )
                        tempList.add(history)
                    }

                    // The results are published only after the full parse succeeds. If a parse
                    // fails, the previous wallet and list stay as they were.
                    _wallet.value = walletDetail
                    _transactionList.value = tempList
                    _uiState.value = Resource.Success(data = true)
                } else {
                    // Retrofit returns a null body() for a non-2xx response, so in that case the
                    // generic text is used.
                    val errorMessage =
                        walletResponse.body()?.message ?: "Something went wrong"
                    _uiState.value = Resource.Error(errorMessage)
                }
            } catch (e: Exception) {
                // Network and parse failures end up here. Exceptions with no message use the
                // generic text.
                val errorMessage = e.localizedMessage ?: "Something went wrong"
                _uiState.value = Resource.Error(errorMessage)
            }
        }
    }

    /**
     * This follows the same pattern as getTransactionHistory against the load-history endpoint. It
     * also overwrites _wallet, so the wallet shown comes from whichever of the two history calls
     * finished last.
     */
    fun getLoadHistory() {
        viewModelScope.launch {
            try {
                _uiState.value = Resource.Loading()
                val walletResponse =
                    RetrofitInstance.apis.getWalletLoadHistory(
                        appId = appId,
                        appUserId = appUserId,
                        key = publicKey
                    )
                if (walletResponse.isSuccessful && walletResponse.body() != null) {
                    val gson = Gson().toJson(walletResponse.body())
                    val data = JSONObject(gson).getJSONObject("data")
                    val wallet = data.getJSONObject("wallet")
                    // The load entries are read from a key named "student_history", the same key
                    // the transaction call uses, but from this endpoint's response.
                    val transactionHistoryArray = data.getJSONArray("student_history")

                    val tempList = mutableListOf<LoadHistory>()

                    val userName =
                        if (!wallet.has("user_code") || wallet.get("user_code") == JsonNull()) {
                            userName
                        } else if (wallet.getString("user_code").isEmpty()) {
                            userName
                        } else {
                            wallet.getString("user_code")
                        }

                    val walletDetail = Wallet(
                        id = wallet.getString("id"),
                        amount = wallet.getString("amount"),
                        addedDate = wallet.getString("added_date"),
                        userCode = userName
                    )

                    // Each element needs all eight keys, or the whole response is treated as an
                    // error.
                    for (i in 0 until transactionHistoryArray.length()) {
                        val transactionHistory = transactionHistoryArray.getJSONObject(i)
                        val history = LoadHistory(
                            id = transactionHistory.getString("id"),
                            amount = transactionHistory.getString("amount"),
                            status = transactionHistory.getString("status"),
                            addedDate = transactionHistory.getString("added_date"),
                            updatedDate = transactionHistory.getString("updated_date"),
                            paymentMethod = transactionHistory.getString("payment_method"),
                            label = transactionHistory.getString("label"),
                            type = transactionHistory.getString("type"),
                        )
                        tempList.add(history)
                    }

                    _wallet.value = walletDetail
                    _loadList.value = tempList
                    _uiState.value = Resource.Success(data = true)
                } else {
                    val errorMessage =
                        walletResponse.body()?.message ?: "Something went wrong"
                    _uiState.value = Resource.Error(errorMessage)
                }
            } catch (e: Exception) {
                val errorMessage = e.localizedMessage ?: "Something went wrong"
                _uiState.value = Resource.Error(errorMessage)
            }
        }
    }

    /**
     * This call uses the typed body's data list directly, without the JSON round trip.
     */
    fun getLoadPendingList() {
        viewModelScope.launch {
            try {
                _uiState.value = Resource.Loading()
                val walletResponse =
                    RetrofitInstance.apis.getLoadPendingList(
                        appId = appId,
                        appUserId = appUserId,
                        key = publicKey
                    )
                if (walletResponse.isSuccessful && walletResponse.body() != null) {
                    // A successful HTTP response whose data is null is still reported as an Error,
                    // using the server's message if it has one.
                    if (walletResponse.body()?.data != null) {
                        // data was checked for null just above, so the pending list is replaced
                        // wholesale with the server's list.
                        _pendingList.value = walletResponse.body()!!.data
                        _uiState.value = Resource.Success(data = true)
                    } else {
                        val errorMessage =
                            walletResponse.body()?.message ?: "Something went wrong"
                        _uiState.value = Resource.Error(errorMessage)
                    }
                } else {
                    val errorMessage =
                        walletResponse.body()?.message ?: "Something went wrong"
                    _uiState.value = Resource.Error(errorMessage)
                }
            } catch (e: Exception) {
                val errorMessage = e.localizedMessage ?: "Something went wrong"
                _uiState.value = Resource.Error(errorMessage)
            }
        }
    }

    /**
     * Each call starts its own request and returns its own flow, which is never cached. The caller
     * must keep and collect the returned flow. Its value stays null unless the whole parse
     * succeeds.
     */
    fun getOrderDetail(orderId: String): StateFlow<OrderData?> {
        val orderDetailStateFlow = MutableStateFlow<OrderData?>(null)
        viewModelScope.launch {
            try {
                _uiState.value = Resource.Loading()
                val response =
                    RetrofitInstance.apis.getOrderDetail(
                        appId = appId,
                        appUserId = appUserId,
                        key = publicKey,
                        orderId = orderId
                    )

                // On failure the method returns before parsing, so the returned flow keeps its
                // null value.
                if (!response.isSuccessful || response.body() == null) {
                    _uiState.value = Resource.Error("Something went wrong")
                    return@launch
                }

                val gson = Gson().toJson(response.body())
                val data = JSONObject(gson).getJSONObject("data")
                // The order lines are nested inside transaction_detail rather than sitting
                // directly under data.
                val transactionDetail = data.getJSONObject("transaction_detail")
                val orderDetail = transactionDetail.getJSONArray("order_details")
                // actual_order_detail must be present as an array. Otherwise getJSONArray throws
                // and the whole call goes to the catch.
                val miniOrderDetail = data.getJSONArray("actual_order_detail")

                val tempList = mutableListOf<MenuOrderDetail>()

                for (i in 0 until  orderDetail.length()){
                    val order = orderDetail.getJSONObject(i)
                    val order1 = MenuOrderDetail(
                        name = order.getString("name"),
                        quantity = order.getLong("quantity").toFloat(),
                        total = order.getString("total")
                    )
                    tempList.add(order1)
                }

                // The transaction-level quantity is kept as a string, unlike the per-line Float
                // quantity.
                val tempTransaction = TransactionDetail(
                    id = transactionDetail.getString("id"),
                    orderId = transactionDetail.getString("order_id"),
                    totalAmount = transactionDetail.getString("total_amount"),
                    menuOrderDetails = tempList,
                    quantity = transactionDetail.getString("quantity"),
                    vendorName = transactionDetail.getString("vendor_name"),
                    stallName = transactionDetail.getString("stall_name"),
                    status = transactionDetail.getString("status"),
                    addedDate = transactionDetail.getString("added_date"),
                    updatedDate = transactionDetail.getString("updated_date")
                )

                if (response.isSuccessful && response.body() != null){
                    _uiState.value = Resource.Success( data = true)
                    // The Gson-mapped data is copied with its transactionDetail replaced by the
                    // one parsed by hand above. uiState becomes Success before the order flow
                    // receives its value.
                    val orderData = response.body()!!.data.copy(transactionDetail = tempTransaction)
                    orderDetailStateFlow.value = orderData
                }else{
                    _uiState.value = Resource.Error("Something went wrong")
                }

            }catch (e: Exception) {
                // Any exception, including a missing JSON key, leaves the returned flow at null
                // and reports only through uiState.
                val errorMessage = e.localizedMessage ?: "something went wrong"
                _uiState.value = Resource.Error(errorMessage)
            }
        }
        // The flow is returned right away, before the coroutine has finished, so its first value
        // is always null.
        return orderDetailStateFlow
    }
}
