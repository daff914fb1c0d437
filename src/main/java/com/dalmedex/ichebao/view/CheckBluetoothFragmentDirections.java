/*
 * Offers one factory that returns an argument-free navigation action from the Bluetooth check
 * screen to the HUD connect screen, identified only by its action id.
 */
package com.dalmedex.ichebao.view;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalmedex.ichebao.R;

public class CheckBluetoothFragmentDirections {
  private CheckBluetoothFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionCheckBluetoothFragmentToHudConnectFragment() {
    return new ActionOnlyNavDirections(R.id.action_checkBluetoothFragment_to_hudConnectFragment);
  }
}
