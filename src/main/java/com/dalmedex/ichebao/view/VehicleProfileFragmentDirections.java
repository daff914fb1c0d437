/*
 * Offers the action from the vehicle profile screen to the edit screen, which must carry the
 * VehicleProfile being edited. Both the constructor and setVehicle check for null, so the map
 * holds a non-null value under "vehicle" from creation on. getArguments writes that value into a
 * Bundle as Parcelable or Serializable, matching how VehicleEditFragmentArgs.fromBundle reads it
 * back.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dalmedex.ichebao.R;
import com.dalmedex.ichebao.model.entity.VehicleProfile;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Actions from the vehicle profile screen.
 */
public class VehicleProfileFragmentDirections {
  private VehicleProfileFragmentDirections() {
  }

  @NonNull
  public static ActionVehicleProfileFragmentToVehicleEditFragment actionVehicleProfileFragmentToVehicleEditFragment(@NonNull VehicleProfile vehicle) {
    return new ActionVehicleProfileFragmentToVehicleEditFragment(vehicle);
  }

  @SuppressWarnings("unchecked")
  public static class ActionVehicleProfileFragmentToVehicleEditFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionVehicleProfileFragmentToVehicleEditFragment(@NonNull VehicleProfile vehicle) {
      // @NonNull is not enforced for Java callers, so null is rejected before the action can
      // exist.
      if (vehicle == null) {
        throw new IllegalArgumentException("Argument \"vehicle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("vehicle", vehicle);
    }

    @NonNull
    public ActionVehicleProfileFragmentToVehicleEditFragment setVehicle(@NonNull VehicleProfile vehicle) {
      if (vehicle == null) {
        throw new IllegalArgumentException("Argument \"vehicle\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("vehicle", vehicle);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("vehicle")) {
        VehicleProfile vehicle = (VehicleProfile) arguments.get("vehicle");
        // The put method is chosen by which interface the VehicleProfile class implements.
        // Parcelable wins when the class implements both.
        if (Parcelable.class.isAssignableFrom(VehicleProfile.class) || vehicle == null) {
          __result.putParcelable("vehicle", Parcelable.class.cast(vehicle));
        } else if (Serializable.class.isAssignableFrom(VehicleProfile.class)) {
          __result.putSerializable("vehicle", Serializable.class.cast(vehicle));
        } else {
          // Reached when VehicleProfile implements neither interface, so getArguments throws
          // instead of returning a bundle the edit screen could not read.
          throw new UnsupportedOperationException(VehicleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_vehicleProfileFragment_to_vehicleEditFragment;
    }

    @NonNull
    public VehicleProfile getVehicle() {
      // Returns the same object that was passed in; this class makes no copy of it.
      return (VehicleProfile) arguments.get("vehicle");
    }
  }
}
