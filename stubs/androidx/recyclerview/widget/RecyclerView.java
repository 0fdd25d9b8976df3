// Stand-in for androidx RecyclerView (recyclerview, an AAR): only the list item's ViewHolder, which holds
// the item's view.
package androidx.recyclerview.widget;

import android.view.View;

public class RecyclerView {
    private RecyclerView() {
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }
    }
}
