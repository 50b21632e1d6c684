// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (AndroidX RecyclerView): item changes are shown at once, without animation.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
