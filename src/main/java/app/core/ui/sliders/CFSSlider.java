/*
 * Builds a slide for the slider library from its own inflated text layout. The constructor
 * inflates the layout once, keeps the image and description views, hides the loading bar and
 * passes taps to the slider's click listener. Images come straight from a bitmap, and the
 * description text is copied in each time the view is requested.
 */
package app.core.ui.sliders;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import jalvovo.salazar.delgado.R;

/**
 * A slider with a TextView inside.
 */
public class CFSSlider extends BaseSliderView {
    // ----
    // Views
    // ----
    private TextView description;
    private View theView;
    private ImageView target;

    // ----
    // Fields
    // ----
    private Context context;


    public CFSSlider(Context context) {
        super(context);
        this.context = context;
        theView = LayoutInflater.from(getContext())
                .inflate(R.layout.render_type_text, null);
        // finding Views
        target = (ImageView) theView.findViewById(R.id.daimajia_slider_image);
        description = (TextView) theView.findViewById(R.id.description);

        // The constructor builds the view itself, so it must call this; otherwise the loading bar
        // is never hidden and no click listener is set.
        bindEventAndShow(theView, target);
    }

    @Override
    protected void bindEventAndShow(final View v,
                                    ImageView targetImageView) {

        v.findViewById(R.id.loading_bar).setVisibility(View.INVISIBLE);
        final CFSSlider slider = this;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener may be registered yet, in which case taps are ignored.
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(slider);
                }
            }
        });
    }

    public BaseSliderView bitmap(Bitmap bitmap) {
        target.setImageBitmap(bitmap);
        return this;
    }

    @Override
    public View getView() {
        // Runs on every call, so a description set after construction still appears.
        description.setText(getDescription());
        return theView;
    }
}
