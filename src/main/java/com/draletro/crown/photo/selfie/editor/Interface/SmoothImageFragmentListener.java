/*
 * Callbacks for smoothing and whitening changes and for edit start and completion.
 */
package com.draletro.crown.photo.selfie.editor.Interface;

public interface SmoothImageFragmentListener {

    void onSmoothChanged(float progress);

    void onWhiteChanged(float progress);

    void onEditStarted();

    void OnEditCompleted();
}
