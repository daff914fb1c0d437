/*
 * Provides the single argument-free navigation action from the address map screen to the HUD
 * navigation screen, as an ActionOnlyNavDirections that holds its resource id.
 */
package com.dalmedex.ichebao.view;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalmedex.ichebao.R;

public class AddressMapFragmentDirections {
  private AddressMapFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionAddressMapFragmentToHudNavigationFragment() {
    return new ActionOnlyNavDirections(R.id.action_addressMapFragment_to_hudNavigationFragment);
  }
}
