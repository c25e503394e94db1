// Stands in for the room SDK's fork of RoundedImageView: the served RoundedImageView with a verified badge.
package com.makeramen.roundedimageview4hj;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The verified badge itself is not drawn.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVerified(int verifiedType, int medal) {
        setVerified(verifiedType, medal, false);
    }

    public void setVerified(int verifiedType, int medal, boolean big) {
    }
}
