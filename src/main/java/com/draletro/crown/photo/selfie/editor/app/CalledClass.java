/*
 * Shows a rate-this-app dialog built with RateMeDialog, either on demand or when RateMeDialogTimer
 * allows it and the app has not been rated. The dialog's listener logs every rating action. For
 * the dismissal, refusal and share actions it lists, the listener sets SaveActivity.rate_type to
 * -1 and calls setOptOut with false.
 */
package com.draletro.crown.photo.selfie.editor.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.draletro.crown.photo.selfie.editor.R;
import com.draletro.crown.photo.selfie.editor.activity.SaveActivity;
import com.draletro.crown.photo.selfie.editor.customlibs.rateme.DefaultOnRatingListener;
import com.draletro.crown.photo.selfie.editor.customlibs.rateme.OnRatingListener;
import com.draletro.crown.photo.selfie.editor.customlibs.rateme.RateMeDialog;
import com.draletro.crown.photo.selfie.editor.customlibs.rateme.RateMeDialogTimer;

import java.util.Arrays;
import java.util.List;

public class CalledClass {


    public static void RateUs(Context mContext) {
        // Passes 3 and 6 to the timer; the dialog appears only when the timer agrees and wasRated
        // returns false.
        boolean shouldShow = RateMeDialogTimer.shouldShowRateDialog(mContext, 3, 6);
        if (shouldShow && !RateMeDialogTimer.wasRated(mContext)) {
            CalledClass.showCustomRateMeDialog(mContext);
        }
    }

    /**
     * Skips both timer checks and always shows the dialog.
     */
    public static void showRateMe(Context mContext) {
        showCustomRateMeDialog(mContext);
    }

    /**
     * The context must be an Activity, because show needs its fragment manager; any other Context
     * fails at the cast on the last line.
     */
    private static void showCustomRateMeDialog(final Context mContext) {
        RateMeDialog rateMeDialog = new RateMeDialog.Builder(mContext.getPackageName(), mContext.getString(R.string.app_name))
                .setHeaderBackgroundColor(mContext.getResources().getColor(R.color.colorDark))
                .setBodyBackgroundColor(mContext.getResources().getColor(R.color.white))
                .setBodyTextColor(mContext.getResources().getColor(R.color.colorAccent))
                .enableFeedbackByEmail("feedback@mail.example")
                .showAppIcon(R.mipmap.ic_launcher)
                .setShowShareButton(true)
                .setShowOKButtonByDefault(true)
                .setOnRatingListener(new DefaultOnRatingListener() {
                    @Override
                    public void onRating(OnRatingListener.RatingAction action, float rate) {
                        Log.d("Rate", action.name());
                        // Actions are matched by enum name as strings, so renaming a constant
                        // stops it matching without any compile error.
                        List<String> listaction = Arrays.asList("LOW_RATING_REFUSED_TO_GIVE_FEEDBACK", "SHARED_APP", "DISMISSED_WITH_BACK_OR_CLICK", "DISMISSED_WITH_CROSS", "SHARED_APP");
                        // Any action not in the list leaves rate_type and the opt-out flag
                        // unchanged.
                        if (listaction.contains(action.name())) {
                            SaveActivity.rate_type = -1;
                            RateMeDialogTimer.setOptOut(mContext.getApplicationContext(), false);
                        }
                    }

                    // The listener is Parcelable but writes nothing, so no state travels through a
                    // parcel and describeContents reports no special contents.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                })
                .setRateButtonPressedBackgroundColor(mContext.getResources().getColor(R.color.colorAccent))
                .setShowShareButton(true)
                .build();
        rateMeDialog.show(((Activity) mContext).getFragmentManager(), "custom-dialog");
    }
}
