/*
 * Builds the two navigation actions that leave the vehicle create screen. Each is a NavDirections
 * that pairs an action id from R with a Bundle of arguments for NavController.navigate. The brand
 * action takes fromId up front in its constructor. The profile action starts empty and takes an
 * optional modelId through a chainable setter. Each action keeps its arguments in its own map and
 * copies them into a fresh Bundle whenever getArguments is called.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dalmedex.ichebao.R;

import java.util.HashMap;

/**
 * Actions from the vehicle create screen.
 */
public class VehicleCreateFragmentDirections {
  private VehicleCreateFragmentDirections() {
  }

  @NonNull
  public static ActionVehicleCreateFragmentToVehicleBrandFragment actionVehicleCreateFragmentToVehicleBrandFragment(int fromId) {
    return new ActionVehicleCreateFragmentToVehicleBrandFragment(fromId);
  }

  @NonNull
  public static ActionVehicleCreateFragmentToVehicleProfileFragment actionVehicleCreateFragmentToVehicleProfileFragment() {
    return new ActionVehicleCreateFragmentToVehicleProfileFragment();
  }

  @SuppressWarnings("unchecked")
  public static class ActionVehicleCreateFragmentToVehicleBrandFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionVehicleCreateFragmentToVehicleBrandFragment(int fromId) {
      this.arguments.put("fromId", fromId);
    }

    @NonNull
    public ActionVehicleCreateFragmentToVehicleBrandFragment setFromId(int fromId) {
      this.arguments.put("fromId", fromId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("fromId")) {
        int fromId = (int) arguments.get("fromId");
        __result.putInt("fromId", fromId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_vehicleCreateFragment_to_vehicleBrandFragment;
    }

    public int getFromId() {
      return (int) arguments.get("fromId");
    }
  }

  @SuppressWarnings("unchecked")
  public static class ActionVehicleCreateFragmentToVehicleProfileFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionVehicleCreateFragmentToVehicleProfileFragment() {
    }

    @NonNull
    public ActionVehicleCreateFragmentToVehicleProfileFragment setModelId(@NonNull String modelId) {
      // @NonNull is not enforced at runtime for Java callers, so a null is rejected here before it
      // reaches the map.
      if (modelId == null) {
        throw new IllegalArgumentException("Argument \"modelId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("modelId", modelId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("modelId")) {
        String modelId = (String) arguments.get("modelId");
        __result.putString("modelId", modelId);
      } else {
        // An unset modelId is sent as "", the same value VehicleProfileFragmentArgs.fromBundle
        // uses when the key is absent.
        __result.putString("modelId", "");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_vehicleCreateFragment_to_vehicleProfileFragment;
    }

    @NonNull
    public String getModelId() {
      return (String) arguments.get("modelId");
    }
  }
}
