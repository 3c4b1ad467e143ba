// Stand-in for androidx.databinding.DataBindingComponent (generated per app): the binding-component type.
package androidx.databinding;

public interface DataBindingComponent {
}
