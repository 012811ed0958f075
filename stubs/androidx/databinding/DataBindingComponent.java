// Stand-in for the data binding runtime's DataBindingComponent (the runtime is not served): the
// holder of instance binding adapters, which this app has none of.
package androidx.databinding;

public interface DataBindingComponent {
}
