/*
 * Supplies the two navigation actions that leave the ADAS connect screen. The vehicle-status
 * action carries no arguments and is a plain ActionOnlyNavDirections. The device-connection action
 * is a dedicated class holding the optional boolean needReturn, which a caller can set before
 * navigating.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalmedex.ichebao.R;

import java.util.HashMap;

public class ADASConnectFragmentDirections {
  private ADASConnectFragmentDirections() {
  }

  /**
   * Starts with no arguments set; unless setNeedReturn is called, the resulting Bundle is empty.
   */
  @NonNull
  public static ActionADASConnectFragmentToADASConnectDeviceFragment actionADASConnectFragmentToADASConnectDeviceFragment(
      ) {
    return new ActionADASConnectFragmentToADASConnectDeviceFragment();
  }

  @NonNull
  public static NavDirections actionADASConnectFragmentToADASVehicleStatusFragment() {
    return new ActionOnlyNavDirections(R.id.action_ADASConnectFragment_to_ADASVehicleStatusFragment);
  }

  @SuppressWarnings("unused")
  public static class ActionADASConnectFragmentToADASConnectDeviceFragment implements NavDirections {
    /**
     * Holds needReturn only once setNeedReturn has stored it.
     */
    private final HashMap arguments = new HashMap();

    private ActionADASConnectFragmentToADASConnectDeviceFragment() {
    }

    @NonNull
    public ActionADASConnectFragmentToADASConnectDeviceFragment setNeedReturn(boolean needReturn) {
      this.arguments.put("needReturn", needReturn);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is written only when it was set. ADASConnectDeviceFragmentArgs.fromBundle copies
      // it only when present, so unset stays distinct from false on the receiving side.
      if (arguments.containsKey("needReturn")) {
        boolean needReturn = (boolean) arguments.get("needReturn");
        __result.putBoolean("needReturn", needReturn);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getNeedReturn() {
      // Reads false when unset, avoiding a cast of null.
      Object needReturn = arguments.get("needReturn");
      return needReturn != null && (boolean) needReturn;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionADASConnectFragmentToADASConnectDeviceFragment that = (ActionADASConnectFragmentToADASConnectDeviceFragment) object;
      // Unset and false compare unequal here, yet they hash alike.
      if (arguments.containsKey("needReturn") != that.arguments.containsKey("needReturn")) {
        return false;
      }
      if (getNeedReturn() != that.getNeedReturn()) {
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
      // For needReturn true this gives 31 * 32 plus the action id, that is 992 plus the id; false
      // or unset gives 961 plus the id.
      result = 31 * result + (getNeedReturn() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionADASConnectFragmentToADASConnectDeviceFragment(actionId=" + getActionId() + "){"
          + "needReturn=" + getNeedReturn()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_ADASConnectFragment_to_ADASConnectDeviceFragment;
    }
  }
}
