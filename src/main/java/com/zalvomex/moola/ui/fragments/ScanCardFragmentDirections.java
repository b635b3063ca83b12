/*
 * Describes the navigation action from the scan card screen to the edit card screen as a
 * NavDirections value. The factory returns an action whose argument map already holds both
 * defaults. The setters overwrite entries and return the same object for chaining. getArguments
 * copies the map into a Bundle, which the navigation controller passes on together with the action
 * id. equals and hashCode compare the arguments and the action id, so two actions built the same
 * way are equal.
 */
package com.zalvomex.moola.ui.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.zalvomex.moola.R;

import java.util.HashMap;

/**
 * A recognised barcode goes on to the edit card screen; its arguments keep their defaults unless set.
 */
@SuppressWarnings("ALL") public class ScanCardFragmentDirections {
  /**
   * The constructor is private, so actions come only from the static factory.
   */
  private ScanCardFragmentDirections() {
  }

  @NonNull
  public static ActionScanCardFragmentToEditCardFragment actionScanCardFragmentToEditCardFragment() {
    return new ActionScanCardFragmentToEditCardFragment();
  }

  @SuppressWarnings({ "unchecked", "rawtypes" })
  public static class ActionScanCardFragmentToEditCardFragment implements NavDirections {
    @SuppressWarnings("rawtypes")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionScanCardFragmentToEditCardFragment() {
      // "isEditing" has a default in the graph; it starts there and its setter changes it.
      this.arguments.put("isEditing", false);
      // "title" has a default in the graph; it starts there and its setter changes it.
      this.arguments.put("title", "Add card");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionScanCardFragmentToEditCardFragment setIsEditing(boolean isEditing) {
      this.arguments.put("isEditing", isEditing);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionScanCardFragmentToEditCardFragment setTitle(@NonNull String title) {
      // The annotation alone does not stop a Java caller from passing null, so the check throws
      // IllegalArgumentException at once instead of letting navigation fail later.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("isEditing")) {
        // For example, setIsEditing(true).setTitle("Edit card") yields a Bundle with isEditing
        // true and title "Edit card"; a fresh action yields false and "Add card".
        boolean isEditing = (boolean) arguments.get("isEditing");
        __result.putBoolean("isEditing", isEditing);
      } else {
        __result.putBoolean("isEditing", false);
      }
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      } else {
        __result.putString("title", "Add card");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_scanCardFragment_to_editCardFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsEditing() {
      // Unboxes the stored Boolean. The constructor puts a default and nothing removes the key, so
      // the entry is always present.
      return (boolean) arguments.get("isEditing");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionScanCardFragmentToEditCardFragment that = (ActionScanCardFragmentToEditCardFragment) object;
      if (arguments.containsKey("isEditing") != that.arguments.containsKey("isEditing")) {
          return false;
      }
      if (getIsEditing() != that.getIsEditing()) {
          return false;
      }
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
          return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
          return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses the same three values as equals, so equal actions hash alike. Example: with isEditing
      // false, result goes from 1 to 31, then becomes 31 times that plus the title's hash, and
      // finally 31 times that plus the action id.
      result = 31 * result + (getIsEditing() ? 1 : 0);
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionScanCardFragmentToEditCardFragment(actionId=" + getActionId() + "){"
          + "isEditing=" + getIsEditing()
          + ", title=" + getTitle()
          + "}";
    }
  }
}
