package androidx.databinding;

/**
 * The app's binding component. It lists a getter for each class holding instance binding
 * adapters; the app has none, so it declares no members.
 */
public interface DataBindingComponent {
}
