/*
 * The component data binding passes to the app's bindings. The app's layouts bind no adapters that
 * need an instance, so it has no getters.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
