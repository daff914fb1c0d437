/*
 * Unpacks the edit screen's one required argument, a VehicleProfile under the key "vehicle", from
 * a Bundle and packs it back again. fromBundle rejects a missing or null value, so getVehicle can
 * cast straight from the map. toBundle writes the profile as a Parcelable or a Serializable,
 * depending on which interface VehicleProfile implements.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import com.dalmedex.ichebao.model.entity.VehicleProfile;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments of the vehicle edit screen: the required Parcelable "vehicle" it starts from.
 */
public class VehicleEditFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private VehicleEditFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static VehicleEditFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VehicleEditFragmentArgs __result = new VehicleEditFragmentArgs();
    bundle.setClassLoader(VehicleEditFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("vehicle")) {
      VehicleProfile vehicle;
      // The test is made on the class, not on the value. If VehicleProfile implements neither
      // interface, reading fails with UnsupportedOperationException whatever the bundle holds.
      if (Parcelable.class.isAssignableFrom(VehicleProfile.class) || Serializable.class.isAssignableFrom(VehicleProfile.class)) {
        // bundle.get returns the stored object untyped, and the cast throws ClassCastException if
        // the key holds some other type.
        vehicle = (VehicleProfile) bundle.get("vehicle");
      } else {
        throw new UnsupportedOperationException(VehicleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (vehicle == null) {
        throw new IllegalArgumentException("Argument \"vehicle\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("vehicle", vehicle);
    } else {
      throw new IllegalArgumentException("Required argument \"vehicle\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public VehicleProfile getVehicle() {
    return (VehicleProfile) arguments.get("vehicle");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("vehicle")) {
      VehicleProfile vehicle = (VehicleProfile) arguments.get("vehicle");
      // Parcelable is checked first, so a class that implements both interfaces is written with
      // putParcelable rather than putSerializable.
      if (Parcelable.class.isAssignableFrom(VehicleProfile.class) || vehicle == null) {
        __result.putParcelable("vehicle", Parcelable.class.cast(vehicle));
      } else if (Serializable.class.isAssignableFrom(VehicleProfile.class)) {
        __result.putSerializable("vehicle", Serializable.class.cast(vehicle));
      } else {
        throw new UnsupportedOperationException(VehicleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }
}
