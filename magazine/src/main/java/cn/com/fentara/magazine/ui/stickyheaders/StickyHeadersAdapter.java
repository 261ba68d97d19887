package cn.com.fentara.magazine.ui.stickyheaders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter interface for you to implement so that header data can be queried
 * at any position.
 */
public interface StickyHeadersAdapter<HeaderViewHolder extends RecyclerView.ViewHolder> {
    /**
     * Returns the header id for the item at the given position.
     *
     * @param position the item position
     * @return the header id
     */
    long getHeaderId(int position);

    /**
     * Creates a new ViewHolder with its view for a header.
     *
     * @param parent the header's view parent
     * @return a view holder for the created view
     */
    HeaderViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * Updates the view for a particular position.
     *
     * @param viewHolder the view holder whose contents should be updated
     * @param position the position of the header
     */
    void onBindViewHolder(HeaderViewHolder viewHolder, int position);
}
