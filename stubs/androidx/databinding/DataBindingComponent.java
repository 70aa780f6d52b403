// Stand-in for androidx.databinding.DataBindingComponent (androidx.databinding:databinding-runtime, not served here):
// the component type passed to the generated bindings. The real build generates its getters from
// instance binding adapters; the project's binding adapters are all static, so it has none.
package androidx.databinding;

public interface DataBindingComponent {
}
