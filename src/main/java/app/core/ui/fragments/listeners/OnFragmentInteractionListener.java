package app.core.ui.fragments.listeners;

import android.net.Uri;

/**
 * This interface must be implemented by activities that contain this
 * fragment to allow an interaction in this fragment to be communicated
 * to the activity and potentially other fragments contained in that
 * activity.
 */
public interface OnFragmentInteractionListener {
    /**
     * The Uri is the only payload the fragment passes to its host.
     */
    public void onFragmentInteraction(Uri uri);

}
