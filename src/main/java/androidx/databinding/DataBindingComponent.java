package androidx.databinding;

/**
 * The app's binding component, which a data binding build generates; this app's layouts use no
 * binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
