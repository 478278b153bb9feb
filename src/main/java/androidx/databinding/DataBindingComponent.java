// What the data-binding compiler generates for an app with no instance binding adapters.
package androidx.databinding;

/**
 * Declares no members, so any component passed to bindings carries nothing for them.
 */
public interface DataBindingComponent {
}
