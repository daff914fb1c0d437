/*
 * Provides the one action out of the vehicle edit screen, to the brand screen, as a NavDirections
 * that carries the int fromId. The factory method passes fromId to the private constructor, and
 * setFromId can overwrite it. getArguments copies fromId into a new Bundle, which goes with the
 * action id that NavController.navigate uses.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dalmedex.ichebao.R;

import java.util.HashMap;

/**
 * Actions from the vehicle edit screen.
 */
public class VehicleEditFragmentDirections {
  private VehicleEditFragmentDirections() {
  }

  @NonNull
  public static ActionVehicleEditFragmentToVehicleBrandFragment actionVehicleEditFragmentToVehicleBrandFragment(int fromId) {
    return new ActionVehicleEditFragmentToVehicleBrandFragment(fromId);
  }

  @SuppressWarnings("unchecked")
  public static class ActionVehicleEditFragmentToVehicleBrandFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionVehicleEditFragmentToVehicleBrandFragment(int fromId) {
      this.arguments.put("fromId", fromId);
    }

    @NonNull
    public ActionVehicleEditFragmentToVehicleBrandFragment setFromId(int fromId) {
      this.arguments.put("fromId", fromId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always stores fromId and nothing removes it, so this branch is taken for
      // every instance.
      if (arguments.containsKey("fromId")) {
        int fromId = (int) arguments.get("fromId");
        __result.putInt("fromId", fromId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_vehicleEditFragment_to_vehicleBrandFragment;
    }

    public int getFromId() {
      return (int) arguments.get("fromId");
    }
  }
}
