package android.databinding;

/**
 * The component that the data binding runtime hands to every binding. No binding adapters are
 * declared, so it has no members.
 */
public interface DataBindingComponent {
}
