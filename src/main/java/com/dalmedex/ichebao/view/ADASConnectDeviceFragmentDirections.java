/*
 * Supplies the argument-free navigation action from the ADAS device-connection screen to the
 * vehicle-status screen, as an ActionOnlyNavDirections wrapping the action's resource id.
 */
package com.dalmedex.ichebao.view;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalmedex.ichebao.R;

public class ADASConnectDeviceFragmentDirections {
  private ADASConnectDeviceFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionADASConnectDeviceFragmentToADASVehicleStatusFragment() {
    return new ActionOnlyNavDirections(R.id.action_ADASConnectDeviceFragment_to_ADASVehicleStatusFragment);
  }
}
