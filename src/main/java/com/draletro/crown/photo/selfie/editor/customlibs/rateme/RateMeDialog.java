/*
 * Builds and runs a rate-the-app dialog. Builder stores every setting in a Bundle that becomes the
 * fragment's arguments, so the settings survive re-creation, the Parcelable listener included.
 * onCreateDialog reads them back to colour and wire the layout. Taps end in rate, end or onCancel,
 * which report a RatingAction and the current star value to the listener. rate also sets the
 * opt-out flag in RateMeDialogTimer before branching on the rating.
 */
package com.draletro.crown.photo.selfie.editor.customlibs.rateme;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draletro.crown.photo.selfie.editor.R;

/**
 * Asks the user to rate the app: a header with its icon and name, a star rating and its buttons.
 * A high rating opens the app's store page; a low one offers feedback by e-mail; share sends the
 * store link; the cross, back or a tap outside dismiss it. Each ending reaches the listener, and
 * rating the app records it for RateMeDialogTimer.
 */
public class RateMeDialog extends DialogFragment {

    /**
     * Ratings of 4 stars or more count as high. For example, 3.5 goes to the feedback question and
     * 4.0 goes to the store.
     */
    private static final float HIGH_RATING = 4;
    /**
     * Prefix of the web store page. The package name is appended to it for the share text, and for
     * the fallback when no app handles the market scheme.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    private static final String KEY_PACKAGE = "package";
    private static final String KEY_NAME = "name";
    private static final String KEY_HEADER_COLOR = "header_color";
    private static final String KEY_BODY_COLOR = "body_color";
    private static final String KEY_TEXT_COLOR = "text_color";
    private static final String KEY_PRESSED_COLOR = "pressed_color";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_ICON = "icon";
    private static final String KEY_SHARE = "share";
    private static final String KEY_OK = "ok";
    private static final String KEY_LISTENER = "listener";

    private OnRatingListener listener;
    private RatingBar ratingBar;

    public static class Builder {

        /**
         * Holds every setting under the KEY_ constants. onCreateDialog reads an unset int back as
         * 0 and an unset boolean as false.
         */
        private Bundle arguments = new Bundle();

        public Builder(String appPackage, String appName) {
            arguments.putString(KEY_PACKAGE, appPackage);
            arguments.putString(KEY_NAME, appName);
        }

        public Builder setHeaderBackgroundColor(int color) {
            arguments.putInt(KEY_HEADER_COLOR, color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            arguments.putInt(KEY_BODY_COLOR, color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            arguments.putInt(KEY_TEXT_COLOR, color);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            arguments.putInt(KEY_PRESSED_COLOR, color);
            return this;
        }

        /**
         * This address becomes the mailto URI of the low-rating feedback mail.
         */
        public Builder enableFeedbackByEmail(String address) {
            arguments.putString(KEY_EMAIL, address);
            return this;
        }

        /**
         * A drawable resource id, shown as the header icon.
         */
        public Builder showAppIcon(int icon) {
            arguments.putInt(KEY_ICON, icon);
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            arguments.putBoolean(KEY_SHARE, show);
            return this;
        }

        /**
         * Without it, the rate button shows once the user touches the stars.
         */
        public Builder setShowOKButtonByDefault(boolean show) {
            arguments.putBoolean(KEY_OK, show);
            return this;
        }

        /**
         * The listener is stored as a Parcelable so it comes back with the arguments.
         */
        public Builder setOnRatingListener(OnRatingListener listener) {
            arguments.putParcelable(KEY_LISTENER, listener);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(arguments);
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // The listener is read again each time the dialog is created, so the field is set again
        // after re-creation.
        listener = arguments.getParcelable(KEY_LISTENER);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_rateme, null);
        // A colour that was never set reads as 0, which is fully transparent.
        view.findViewById(R.id.rateme_header).setBackgroundColor(arguments.getInt(KEY_HEADER_COLOR));
        ((ImageView) view.findViewById(R.id.rateme_icon)).setImageResource(arguments.getInt(KEY_ICON));
        ((TextView) view.findViewById(R.id.rateme_title)).setText(arguments.getString(KEY_NAME));
        view.findViewById(R.id.rateme_body).setBackgroundColor(arguments.getInt(KEY_BODY_COLOR));
        ((TextView) view.findViewById(R.id.rateme_prompt)).setTextColor(arguments.getInt(KEY_TEXT_COLOR));
        ratingBar = view.findViewById(R.id.rateme_rating);

        final Button ok = view.findViewById(R.id.rateme_ok);
        // The pressed state gets the pressed colour. The empty state set matches every state, so
        // it has to be added last to act as the default.
        StateListDrawable okBackground = new StateListDrawable();
        okBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(arguments.getInt(KEY_PRESSED_COLOR)));
        okBackground.addState(new int[]{}, new ColorDrawable(arguments.getInt(KEY_HEADER_COLOR)));
        ok.setBackground(okBackground);
        ok.setTextColor(Color.WHITE);
        // The button stays hidden unless setShowOKButtonByDefault(true) was called; the rating
        // listener below shows it on any star change.
        ok.setVisibility(arguments.getBoolean(KEY_OK) ? View.VISIBLE : View.GONE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate(arguments);
            }
        });
        // fromUser is ignored, so any rating change shows the button.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                ok.setVisibility(View.VISIBLE);
            }
        });

        Button share = view.findViewById(R.id.rateme_share);
        share.setTextColor(arguments.getInt(KEY_TEXT_COLOR));
        share.setVisibility(arguments.getBoolean(KEY_SHARE) ? View.VISIBLE : View.GONE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is the web store page of the package.
                intent.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + arguments.getString(KEY_PACKAGE));
                startActivity(Intent.createChooser(intent, arguments.getString(KEY_NAME)));
                end(OnRatingListener.RatingAction.SHARED_APP);
            }
        });
        view.findViewById(R.id.rateme_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end(OnRatingListener.RatingAction.DISMISSED_WITH_CROSS);
            }
        });

        // A plain Dialog with its title bar removed, so only the inflated layout shows.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Back or a tap outside.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // This runs for back or a tap outside. The dismiss() in end does not trigger onCancel, so
        // those endings are not reported twice.
        super.onCancel(dialog);
        listener.onRating(OnRatingListener.RatingAction.DISMISSED_WITH_BACK_OR_CLICK, ratingBar.getRating());
    }

    /**
     * Reports the action with the current stars, then closes the dialog.
     */
    private void end(OnRatingListener.RatingAction action) {
        listener.onRating(action, ratingBar.getRating());
        dismiss();
    }

    private void rate(final Bundle arguments) {
        // The activity is taken before dismiss, because the alert and the mail chooser are
        // launched after the fragment is gone.
        final Activity activity = getActivity();
        final float rating = ratingBar.getRating();
        // Any use of the rate button opts out, high or low, so RateMeDialogTimer.wasRated is true
        // before the outcome is known.
        RateMeDialogTimer.setOptOut(activity, true);
        if (rating >= HIGH_RATING) {
            Intent store = new Intent(Intent.ACTION_VIEW);
            // The market scheme opens a store app. If none handles it, startActivity throws
            // ActivityNotFoundException and the same intent is retried with the web page.
            store.setData(Uri.parse("market://details?id=" + arguments.getString(KEY_PACKAGE)));
            try {
                startActivity(store);
            } catch (ActivityNotFoundException ignore) {
                store.setData(Uri.parse(STORE_PAGE + arguments.getString(KEY_PACKAGE)));
                startActivity(store);
            }
            end(OnRatingListener.RatingAction.HIGH_RATING_WENT_TO_STORE);
            return;
        }
        // The rate dialog closes first. The feedback question then comes as a separate alert that
        // cannot be cancelled, so the user must answer yes or no.
        dismiss();
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rateme_feedback)
                .setCancelable(false)
                .setPositiveButton(R.string.rateme_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps; the
                        // subject is the app name.
                        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + arguments.getString(KEY_EMAIL)));
                        mail.putExtra(Intent.EXTRA_SUBJECT, arguments.getString(KEY_NAME));
                        activity.startActivity(Intent.createChooser(mail, arguments.getString(KEY_NAME)));
                        // Here the listener is called directly rather than through end, since the
                        // fragment is already dismissed.
                        listener.onRating(OnRatingListener.RatingAction.LOW_RATING_GAVE_FEEDBACK, rating);
                    }
                })
                .setNegativeButton(R.string.rateme_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onRating(OnRatingListener.RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK, rating);
                    }
                })
                .show();
    }
}
