/*
 * Provides two argument-free navigation actions away from the ADAS vehicle status screen, one to a
 * real-view activity and one to the settings screen. Each action is an ActionOnlyNavDirections
 * that holds only its resource id.
 */
package com.dalmedex.ichebao.view;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalmedex.ichebao.R;

public class ADASVehicleStatusFragmentDirections {
  private ADASVehicleStatusFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionADASVehicleStatusFragmentToAdasRealViewActivity() {
    return new ActionOnlyNavDirections(R.id.action_ADASVehicleStatusFragment_to_adasRealViewActivity);
  }

  @NonNull
  public static NavDirections actionADASVehicleStatusFragmentToADASSettingFragment() {
    return new ActionOnlyNavDirections(R.id.action_ADASVehicleStatusFragment_to_ADASSettingFragment);
  }
}
