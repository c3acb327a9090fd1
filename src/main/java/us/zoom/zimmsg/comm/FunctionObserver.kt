/*
 * Adapts a one-argument function into a LiveData Observer that passes each changed value straight
 * to that function.
 */
package us.zoom.zimmsg.comm

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: Function1<T, Unit>) :
    Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter wrapping an equal function, and
     * hashCode uses the same delegate so the two agree.
     */
    operator override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>||other !is FunctionAdapter){
            return false
        }
        else {
            return functionDelegate.equals(other.functionDelegate)
        }
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
