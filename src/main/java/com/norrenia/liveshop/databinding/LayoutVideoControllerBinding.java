/*
 * Holds the video controller layout's views and keeps them in step with four observable values.
 * Each setter registers for changes under its own local field id and sets that id's bit in
 * mDirtyFlags. A change inside an observable reaches onFieldChange and sets the same bit.
 * executeBindings takes and clears the flags, then updates only the views whose bit is set. A null
 * observable is read as false or 0.
 */
package com.norrenia.liveshop.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;

import com.norrenia.liveshop.BR;
import com.norrenia.liveshop.R;
import com.norrenia.liveshop.core.utils.StringConvert;

/**
 * Binding of layout_video_controller. Variables (local field ids 0-3): isPlaying, currentTime,
 * totalTime, progress; each dirty bit re-runs only its own views.
 */
public class LayoutVideoControllerBinding extends ViewDataBinding {
  public final TextView imageVideoPlay;
  public final SeekBar seekVideoProgress;
  public final TextView textCurrentDuration;
  public final TextView textTotalDuration;

  private ObservableBoolean mIsPlaying;
  private ObservableLong mCurrentTime;
  private ObservableLong mTotalTime;
  private ObservableInt mProgress;
  /**
   * 0xf sets all four bits, so the first executeBindings fills every view even if no setter has
   * been called.
   */
  private long mDirtyFlags = 0xfL;

  public LayoutVideoControllerBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 4);
    imageVideoPlay = root.findViewById(R.id.image_video_play);
    seekVideoProgress = root.findViewById(R.id.seek_video_progress);
    textCurrentDuration = root.findViewById(R.id.text_current_duration);
    textTotalDuration = root.findViewById(R.id.text_total_duration);
    requestRebind();
  }

  public void setIsPlaying(ObservableBoolean isPlaying) {
    // updateRegistration drops the listener on the observable held before at this id and listens
    // to the new one, so later changes inside it dirty bit 0.
    updateRegistration(0, isPlaying);
    mIsPlaying = isPlaying;
    invalidate(0);
  }

  public void setCurrentTime(ObservableLong currentTime) {
    updateRegistration(1, currentTime);
    mCurrentTime = currentTime;
    invalidate(1);
  }

  public void setTotalTime(ObservableLong totalTime) {
    updateRegistration(2, totalTime);
    mTotalTime = totalTime;
    invalidate(2);
  }

  public void setProgress(ObservableInt progress) {
    updateRegistration(3, progress);
    mProgress = progress;
    invalidate(3);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch (variableId) {
      // The BR ids cover the whole module; any id other than these four returns false, so the
      // caller knows the variable was not taken.
      case BR.isPlaying:
        setIsPlaying((ObservableBoolean) variable);
        return true;
      case BR.currentTime:
        setCurrentTime((ObservableLong) variable);
        return true;
      case BR.totalTime:
        setTotalTime((ObservableLong) variable);
        return true;
      case BR.progress:
        setProgress((ObservableInt) variable);
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the id given to updateRegistration, 0 to 3, so it maps straight to a dirty
    // bit; for example, a change to currentTime sets 1 << 1 = 0x2.
    invalidate(localFieldId);
    return true;
  }

  private void invalidate(int localFieldId) {
    mDirtyFlags |= 1L << localFieldId;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared before any view is touched, so a change that arrives during
    // the update sets a fresh bit and is bound on the next pass.
    long dirtyFlags = mDirtyFlags;
    mDirtyFlags = 0;
    if ((dirtyFlags & 0x1L) != 0) {
      // @{isPlaying}: selected while playing, with the word of what a tap does
      boolean isPlaying = mIsPlaying != null && mIsPlaying.get();
      imageVideoPlay.setSelected(isPlaying);
      imageVideoPlay.setText(isPlaying ? "暂停" : "播放");
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // With currentTime at 75000 ms, getVideoTime gets 75 s and shows it as 01:15.
      textCurrentDuration.setText(StringConvert.getVideoTime(mCurrentTime == null ? 0 : mCurrentTime.get()));
    }
    if ((dirtyFlags & 0x4L) != 0) {
      textTotalDuration.setText(StringConvert.getVideoTime(mTotalTime == null ? 0 : mTotalTime.get()));
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // A null progress puts the bar back at 0.
      seekVideoProgress.setProgress(mProgress == null ? 0 : mProgress.get());
    }
  }
}
