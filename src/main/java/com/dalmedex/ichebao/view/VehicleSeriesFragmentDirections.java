/*
 * Builds the action from the series screen to the model screen, carrying the optional strings
 * brand, factory and series. The factory method returns an empty action. Each setter rejects null,
 * stores its value in the action's map and returns the action so that calls chain. getArguments
 * fills any key that was not set with "", matching the defaults
 * VehicleModelFragmentArgs.fromBundle applies.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dalmedex.ichebao.R;

import java.util.HashMap;

/**
 * Actions from the vehicle series screen.
 */
public class VehicleSeriesFragmentDirections {
  private VehicleSeriesFragmentDirections() {
  }

  @NonNull
  public static ActionVehicleSeriesFragmentToVehicleModelFragment actionVehicleSeriesFragmentToVehicleModelFragment() {
    return new ActionVehicleSeriesFragmentToVehicleModelFragment();
  }

  @SuppressWarnings("unchecked")
  public static class ActionVehicleSeriesFragmentToVehicleModelFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionVehicleSeriesFragmentToVehicleModelFragment() {
    }

    /**
     * For example, a chain of setBrand("A").setSeries("S") gives a bundle with brand "A", factory
     * "" and series "S".
     */
    @NonNull
    public ActionVehicleSeriesFragmentToVehicleModelFragment setBrand(@NonNull String brand) {
      // @NonNull is not enforced at runtime, so a null from Java is rejected before it could reach
      // the bundle.
      if (brand == null) {
        throw new IllegalArgumentException("Argument \"brand\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("brand", brand);
      return this;
    }

    @NonNull
    public ActionVehicleSeriesFragmentToVehicleModelFragment setFactory(@NonNull String factory) {
      if (factory == null) {
        throw new IllegalArgumentException("Argument \"factory\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("factory", factory);
      return this;
    }

    @NonNull
    public ActionVehicleSeriesFragmentToVehicleModelFragment setSeries(@NonNull String series) {
      if (series == null) {
        throw new IllegalArgumentException("Argument \"series\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("series", series);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Every key is written to the bundle whether or not its setter was called, so the model
      // screen always finds all three keys.
      if (arguments.containsKey("brand")) {
        String brand = (String) arguments.get("brand");
        __result.putString("brand", brand);
      } else {
        __result.putString("brand", "");
      }
      if (arguments.containsKey("factory")) {
        String factory = (String) arguments.get("factory");
        __result.putString("factory", factory);
      } else {
        __result.putString("factory", "");
      }
      if (arguments.containsKey("series")) {
        String series = (String) arguments.get("series");
        __result.putString("series", series);
      } else {
        __result.putString("series", "");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // NavController.navigate looks up this action id in the navigation graph. The bundle from
      // getArguments becomes the model screen's arguments.
      return R.id.action_vehicleSeriesFragment_to_vehicleModelFragment;
    }

    @NonNull
    public String getBrand() {
      return (String) arguments.get("brand");
    }

    @NonNull
    public String getFactory() {
      return (String) arguments.get("factory");
    }

    @NonNull
    public String getSeries() {
      return (String) arguments.get("series");
    }
  }
}
