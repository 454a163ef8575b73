package com.zalravik.listener;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

/**
 * Common contract for a star rating widget, with drawables chosen per empty and filled state.
 */
public interface SimpleRatingBar {

  /**
   * @param numStars Number of stars.
   */
  void setNumStars(int numStars);

  /**
   * Returns the number of stars last set through setNumStars.
   */
  int getNumStars();

  /**
   * @param rating User's rating.
   */
  void setRating(float rating);

  /**
   * Rating is a float, so a value between whole stars is accepted.
   */
  float getRating();

  /**
   * Sets the spacing between stars.
   *
   * @param pixelSpacing Spacing measured in pixels.
   */
  void setStarPadding(int pixelSpacing);

  /**
   * @return spacing between stars, measured in pixels.
   */
  int getStarPadding();

  /**
   * Sets the drawable that will be displayed when the star is empty.
   *
   * @param emptyDrawable Drawable displayed when the star is empty.
   */
  void setEmptyDrawable(Drawable emptyDrawable);

  /**
   * Sets the resource drawable that will be displayed when the star is empty.
   *
   * @param emptyResId Drawable resource displayed when the star is empty.
   */
  void setEmptyDrawableRes(@DrawableRes int emptyResId);

  /**
   * Sets the drawable that will be displayed when the star is filled.
   *
   * @param filledDrawable Drawable displayed when the star is filled.
   */
  void setFilledDrawable(Drawable filledDrawable);

  /**
   * Sets the resource drawable that will be displayed when the star is filled.
   *
   * @param filledResId Drawable resource displayed when the star is filled.
   */
  void setFilledDrawableRes(@DrawableRes int filledResId);
}
