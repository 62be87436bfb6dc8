package app.core.ui.fragments.adapters;

import android.support.v7.widget.RecyclerView;

/**
 * Base of the app's RecyclerView adapters, all bound to CustomRecycleViewHolder.
 */
public abstract class CustomRecyclerViewAdapter extends
		RecyclerView.Adapter<CustomRecycleViewHolder> {
}
