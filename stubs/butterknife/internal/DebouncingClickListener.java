// Stand-in for butterknife.internal.DebouncingClickListener, the name the *_ViewBinding files use for ButterKnife 8.8.1's DebouncingOnClickListener.
package butterknife.internal;

/**
 * The bindings' click listener: ButterKnife's DebouncingOnClickListener under the name they import.
 * Subclasses implement doClick(View).
 */
public abstract class DebouncingClickListener extends DebouncingOnClickListener {
}
