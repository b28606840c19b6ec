package com.draletro.crown.photo.selfie.editor.customlibs.rateme;

/**
 * The listener to extend: the subclass tells what to do with each ending, and how it parcels.
 */
public abstract class DefaultOnRatingListener implements OnRatingListener {
}
