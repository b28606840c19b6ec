/*
 * Tests the rate dialog and its timer. A low rating whose feedback offer is refused is reported
 * and marked as rated, a high rating opens the store page, and the timer waits for its counts and
 * stops after opting out. A listener records the last action and rating in static fields.
 */
package com.draletro.crown.photo.selfie.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.widget.RatingBar;

import com.draletro.crown.photo.selfie.editor.activity.MainActivity;
import com.draletro.crown.photo.selfie.editor.customlibs.rateme.DefaultOnRatingListener;
import com.draletro.crown.photo.selfie.editor.customlibs.rateme.OnRatingListener;
import com.draletro.crown.photo.selfie.editor.customlibs.rateme.RateMeDialog;
import com.draletro.crown.photo.selfie.editor.customlibs.rateme.RateMeDialogTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateMeTest extends AppTestSupport {

    /**
     * Static so that whichever Recorder instance the dialog calls reports to the test; nothing
     * resets them between tests, so each test reads them only after rate sets them.
     */
    private static OnRatingListener.RatingAction action;
    private static float rating;

    /**
     * writeToParcel writes nothing, so a Recorder has no state of its own to carry; the static
     * fields hold what it records.
     */
    public static class Recorder extends DefaultOnRatingListener {
        @Override
        public void onRating(RatingAction ratingAction, float rate) {
            action = ratingAction;
            rating = rate;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
        }
    }

    /**
     * Shows the dialog on a fresh MainActivity with feedback by email and the OK button on, sets
     * the stars on its rating bar, and presses OK.
     */
    private static MainActivity rate(float stars) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new RateMeDialog.Builder("com.example.app", "Example")
                .enableFeedbackByEmail("feedback@mail.example")
                .setShowOKButtonByDefault(true)
                .setOnRatingListener(new Recorder())
                .build()
                .show(activity.getFragmentManager(), "rate");
        idle();
        // Found by the "rate" tag given to show.
        RateMeDialog dialog = (RateMeDialog) activity.getFragmentManager().findFragmentByTag("rate");
        ((RatingBar) dialog.getDialog().findViewById(R.id.rateme_rating)).setRating(stars);
        dialog.getDialog().findViewById(R.id.rateme_ok).performClick();
        idle();
        return activity;
    }

    @Test
    public void lowRatingRefusedToGiveFeedbackIsToldAndRecorded() {
        // Two stars is expected to count as low, so the latest dialog is the feedback offer and
        // its negative button refuses it.
        rate(2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(OnRatingListener.RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK, action);
        assertEquals(2, rating, 0);
        // Refusing feedback still marks the app as rated.
        assertTrue(RateMeDialogTimer.wasRated(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void highRatingOpensTheStorePage() {
        MainActivity activity = rate(5);
        assertEquals(OnRatingListener.RatingAction.HIGH_RATING_WENT_TO_STORE, action);
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store link is built from the package name passed to the builder.
        assertEquals("market://details?id=com.example.app", store.getDataString());
    }

    @Test
    public void timerWaitsForItsDaysAndLaunchesAndStopsOnceRated() {
        Context context = RuntimeEnvironment.getApplication();
        // The second and third calls take the same arguments yet differ in result, so each call
        // changes stored state; the counted value reaches the threshold of 3 with the third call.
        assertFalse(RateMeDialogTimer.shouldShowRateDialog(context, 1, 0));
        assertFalse(RateMeDialogTimer.shouldShowRateDialog(context, 0, 3));
        assertTrue(RateMeDialogTimer.shouldShowRateDialog(context, 0, 3));
        // Opting out stops the dialog even after its counts are met.
        RateMeDialogTimer.setOptOut(context, true);
        assertFalse(RateMeDialogTimer.shouldShowRateDialog(context, 0, 3));
    }
}
