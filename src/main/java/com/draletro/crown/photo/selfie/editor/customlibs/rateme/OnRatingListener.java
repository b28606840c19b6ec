package com.draletro.crown.photo.selfie.editor.customlibs.rateme;

import android.os.Parcelable;

/**
 * Told how the rate dialog ended. It is Parcelable because the dialog keeps it in its arguments.
 */
public interface OnRatingListener extends Parcelable {

    /**
     * Each way the rate dialog can end.
     */
    enum RatingAction {
        HIGH_RATING_WENT_TO_STORE,
        LOW_RATING_GAVE_FEEDBACK,
        LOW_RATING_REFUSED_TO_GIVE_FEEDBACK,
        SHARED_APP,
        DISMISSED_WITH_BACK_OR_CLICK,
        DISMISSED_WITH_CROSS
    }

    void onRating(RatingAction action, float rating);
}
