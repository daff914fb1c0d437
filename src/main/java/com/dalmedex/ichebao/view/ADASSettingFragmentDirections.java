/*
 * Builds the navigation actions from the ADAS settings screen that carry one argument each: an
 * AlarmType stored as a Parcelable under "alarmType", or a String stored under "url". Each factory
 * rejects null with IllegalArgumentException, fills a new Bundle, and wraps it with the action id
 * in the private Action class.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dalmedex.ichebao.R;
import com.dalmedex.ichebao.viewmodel.AlarmType;

/**
 * Navigation actions out of ADASSettingFragment that carry arguments; the others are used by id.
 */
public class ADASSettingFragmentDirections {
  private ADASSettingFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionADASSettingFragmentToADASModifyAlarmFragment(@NonNull AlarmType alarmType) {
    if (alarmType == null) {
      throw new IllegalArgumentException("Argument \"alarmType\" is marked as non-null but was passed a null value.");
    }
    Bundle arguments = new Bundle();
    arguments.putParcelable("alarmType", alarmType);
    return new Action(R.id.action_ADASSettingFragment_to_ADASModifyAlarmFragment, arguments);
  }

  @NonNull
  public static NavDirections actionADASSettingFragmentToWebViewFragment(@NonNull String url) {
    if (url == null) {
      throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
    }
    Bundle arguments = new Bundle();
    arguments.putString("url", url);
    return new Action(R.id.action_ADASSettingFragment_to_webViewFragment, arguments);
  }

  /**
   * Holds a fixed action id and the Bundle it was given; getArguments hands back that same Bundle
   * instance, so any change a caller makes to it is what navigation receives.
   */
  private static class Action implements NavDirections {
    private final int actionId;
    private final Bundle arguments;

    Action(int actionId, Bundle arguments) {
      this.actionId = actionId;
      this.arguments = arguments;
    }

    @Override
    public int getActionId() {
      return actionId;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      return arguments;
    }
  }
}
