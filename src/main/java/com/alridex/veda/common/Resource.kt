package com.alridex.veda.common

/** The state of a request a view model exposes: loading, its data, or an error message. */
sealed class Resource<T>(open val data: T? = null, val message: String? = null) {
    class Success<T>(override val data: T) : Resource<T>(data)
    class Error<T>(message: String, data: T? = null) : Resource<T>(data, message)
    class Loading<T>(data: T? = null) : Resource<T>(data)
}
