/*
 * Builds the request that opens the vehicle series screen from the brand screen, carrying a brand
 * string and an int popToId. The constructor fills both values into a private map, and chained
 * setters can replace them. getArguments copies them into a fresh Bundle on each call.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dalmedex.ichebao.R;

import java.util.HashMap;

/**
 * Actions from the vehicle brand screen.
 */
public class VehicleBrandFragmentDirections {
  private VehicleBrandFragmentDirections() {
  }

  @NonNull
  public static ActionVehicleBrandFragmentToVehicleSeriesFragment actionVehicleBrandFragmentToVehicleSeriesFragment(@NonNull String brand, int popToId) {
    // brand must be non-null. popToId accepts any int and is stored without checks.
    return new ActionVehicleBrandFragmentToVehicleSeriesFragment(brand, popToId);
  }

  @SuppressWarnings("unchecked")
  public static class ActionVehicleBrandFragmentToVehicleSeriesFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionVehicleBrandFragmentToVehicleSeriesFragment(@NonNull String brand, int popToId) {
      if (brand == null) {
        throw new IllegalArgumentException("Argument \"brand\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("brand", brand);
      // Boxed into an Integer. getPopToId and getArguments unbox it with an (int) cast.
      this.arguments.put("popToId", popToId);
    }

    @NonNull
    public ActionVehicleBrandFragmentToVehicleSeriesFragment setBrand(@NonNull String brand) {
      if (brand == null) {
        throw new IllegalArgumentException("Argument \"brand\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("brand", brand);
      return this;
    }

    @NonNull
    public ActionVehicleBrandFragmentToVehicleSeriesFragment setPopToId(int popToId) {
      // Replaces the earlier value, with no range check.
      this.arguments.put("popToId", popToId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor writes both keys, so both branches run and the bundle always holds two
      // entries.
      if (arguments.containsKey("brand")) {
        String brand = (String) arguments.get("brand");
        __result.putString("brand", brand);
      }
      if (arguments.containsKey("popToId")) {
        int popToId = (int) arguments.get("popToId");
        __result.putInt("popToId", popToId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_vehicleBrandFragment_to_vehicleSeriesFragment;
    }

    @NonNull
    public String getBrand() {
      return (String) arguments.get("brand");
    }

    public int getPopToId() {
      return (int) arguments.get("popToId");
    }
  }
}
