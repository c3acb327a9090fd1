/*
 * Wraps a lambda as an Observer whose equality and hash follow the wrapped function, so two
 * wrappers of one function count as the same observer.
 */
package com.belrozo.videobox.view.sip.efax

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 *
 * Wrapper to wrap a lambda function as Observer
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    /**
     * Matches any Observer that is also a FunctionAdapter with an equal delegate.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter
                && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
