/*
 * Offers the one navigation action from the recipient screen to the contacts-for-gifting screen;
 * it carries no arguments, so an ActionOnlyNavDirections holding just the action id is enough.
 */
package com.zalvomex.moola.ui.fragments.payment;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.zalvomex.moola.R;

public class RecipientFragmentDirections {
  private RecipientFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionRecipientFragmentToContactsForGiftingFragment() {
    return new ActionOnlyNavDirections(R.id.action_recipientFragment_to_contactsForGiftingFragment);
  }
}
