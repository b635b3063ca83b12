/*
 * Carries two required, non-null string arguments, link and title, between navigation destinations
 * and a Bundle. fromBundle reads and validates both keys from an incoming Bundle, and toBundle
 * writes them back under the same keys. The nested Builder assembles or edits a set of values, and
 * build copies that set into a new instance. Every public path into an instance fills both keys,
 * so the getters never see an absent entry. Equality and hashing compare the two strings by value.
 */
package com.zalvomex.moola.ui.fragments.payment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class InformationWebviewFragmentArgs implements NavArgs {
  /**
   * Holds the argument values under the same strings used as Bundle keys; only this class and its
   * Builder write to it, and only while an instance is being constructed.
   */
  private final HashMap arguments = new HashMap();

  private InformationWebviewFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private InformationWebviewFragmentArgs(HashMap argumentsMap) {
    // Copies the entries rather than sharing the Builder's map, so setter calls made after build
    // leave the built object unchanged.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static InformationWebviewFragmentArgs fromBundle(@NonNull Bundle bundle) {
    InformationWebviewFragmentArgs __result = new InformationWebviewFragmentArgs();
    // Sets the loader the Bundle uses to unparcel its contents, before any key is read.
    bundle.setClassLoader(InformationWebviewFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("link")) {
      String link;
      // getString yields null both when null was stored and when the stored value is not a String,
      // so either case fails the check below.
      link = bundle.getString("link");
      if (link == null) {
        throw new IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("link", link);
    } else {
      // A missing key is fatal because neither argument has a fallback value; title is examined
      // only after link has passed.
      throw new IllegalArgumentException("Required argument \"link\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("title")) {
      String title;
      title = bundle.getString("title");
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getLink() {
    return (String) arguments.get("link");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes a key only when it is present, so passing a toBundle result to fromBundle yields an
    // equal instance.
    if (arguments.containsKey("link")) {
      String link = (String) arguments.get("link");
      __result.putString("link", link);
    }
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.putString("title", title);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    InformationWebviewFragmentArgs that = (InformationWebviewFragmentArgs) object;
    if (arguments.containsKey("link") != that.arguments.containsKey("link")) {
      return false;
    }
    // Two nulls match, a null against a string does not, and otherwise String.equals decides.
    if (getLink() != null ? !getLink().equals(that.getLink()) : that.getLink() != null) {
      return false;
    }
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the string hashes with multiplier 31, starting from 1; if link hashes to 2 and
    // title to 3, the result is 31*(31+2)+3 = 1026.
    result = 31 * result + (getLink() != null ? getLink().hashCode() : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "InformationWebviewFragmentArgs{"
        + "link=" + getLink()
        + ", title=" + getTitle()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from the entries of an existing instance, so a caller can change one argument and
     * build a new instance.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull InformationWebviewFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String link, @NonNull String title) {
      // The annotation is not enforced at runtime, so a null is rejected explicitly before it can
      // be stored.
      if (link == null) {
        throw new IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("link", link);
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
    }

    @NonNull
    public InformationWebviewFragmentArgs build() {
      InformationWebviewFragmentArgs result = new InformationWebviewFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setLink(@NonNull String link) {
      if (link == null) {
        throw new IllegalArgumentException("Argument \"link\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("link", link);
      return this;
    }

    @NonNull
    public Builder setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLink() {
      return (String) arguments.get("link");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
      return (String) arguments.get("title");
    }
  }
}
