package androidx.databinding;

/** What the data-binding compiler generates for a module whose binding adapters are all static: an empty component. */
public interface DataBindingComponent {
}
