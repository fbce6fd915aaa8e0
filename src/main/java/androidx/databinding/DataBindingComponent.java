/*
 * The binding-component interface the data-binding compiler generates for an app; this app
 * declares no instance binding adapters, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
