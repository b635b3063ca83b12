/*
 * Supplies the single step from the gift editor to the contacts screen for gifting, an
 * ActionOnlyNavDirections that carries only the action id; the private constructor means the class
 * is never instantiated.
 */
package com.zalvomex.moola.ui.fragments.settings;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zalvomex.moola.R;

/**
 * The only action from the gift editor takes no arguments, so a plain ActionOnlyNavDirections is
 * enough.
 */
@SuppressWarnings("ALL") public class EditGiftFragmentDirections {
  private EditGiftFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionEditGiftFragmentToContactsForGiftingFragment() {
    return new ActionOnlyNavDirections(R.id.action_editGiftFragment_to_contactsForGiftingFragment);
  }
}
