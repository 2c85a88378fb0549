package androidx.databinding;

/** Stand-in for the data-binding runtime: the component type the bindings pass around (no instance adapters here). */
public interface DataBindingComponent {
}
