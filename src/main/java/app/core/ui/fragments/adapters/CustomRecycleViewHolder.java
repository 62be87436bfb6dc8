/*
 * A RecyclerView view holder that keeps only the row's view, with no extra state.
 */
package app.core.ui.fragments.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CustomRecycleViewHolder extends RecyclerView.ViewHolder {

	public CustomRecycleViewHolder(View itemView) {
		super(itemView);
	}
}
