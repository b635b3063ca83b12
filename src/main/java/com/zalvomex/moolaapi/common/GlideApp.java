/*
 * Gives app code one static place to reach Glide: the singleton, and request managers tied to a
 * context's or a fragment's lifecycle. Every method forwards unchanged to Glide, so the results
 * are those of calling Glide directly.
 */
package com.zalvomex.moolaapi.common;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's entry point to Glide, as Glide's annotation processor generates it for an app module:
 * each method hands over to {@link Glide}. No app module adds options of its own, so the request
 * managers are Glide's own ones.
 */
public final class GlideApp {
  /**
   * Offers only static access and is never instantiated.
   */
  private GlideApp() {
  }

  /**
   * The Glide singleton, built on first use.
   *
   * @see Glide#get(Context)
   */
  @NonNull
  public static Glide get(@NonNull Context context) {
    // Returns the same instance on every call once it is built.
    return Glide.get(context);
  }

  /**
   * Requests tied to the lifecycle of the given context (activity, or the application).
   *
   * @see Glide#with(Context)
   */
  @NonNull
  public static RequestManager with(@NonNull Context context) {
    return Glide.with(context);
  }

  /**
   * Requests tied to the lifecycle of the given fragment.
   *
   * @see Glide#with(Fragment)
   */
  @NonNull
  public static RequestManager with(@NonNull Fragment fragment) {
    return Glide.with(fragment);
  }
}
