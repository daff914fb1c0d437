/*
 * Holds one required int argument, fromId, for the vehicle-brand screen. fromBundle reads it from
 * a navigation Bundle into a private map, toBundle writes it back under the same key, and the
 * nested Builder sets or changes it before build copies the map into a new instance. equals and
 * hashCode work on that single value.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class VehicleBrandFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private VehicleBrandFragmentArgs() {
  }

  private VehicleBrandFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static VehicleBrandFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VehicleBrandFragmentArgs __result = new VehicleBrandFragmentArgs();
    // Sets the class loader before reading, the same way as the other argument classes, though
    // fromId is a plain int.
    bundle.setClassLoader(VehicleBrandFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("fromId")) {
      int fromId;
      // A primitive read, so only a missing key throws; there is no null check.
      fromId = bundle.getInt("fromId");
      __result.arguments.put("fromId", fromId);
    } else {
      throw new IllegalArgumentException("Required argument \"fromId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public int getFromId() {
    // The map holds a boxed Integer, which the cast unboxes.
    return (int) arguments.get("fromId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("fromId")) {
      int fromId = (int) arguments.get("fromId");
      __result.putInt("fromId", fromId);
    }
    return __result;
  }

  @SuppressWarnings("RedundantIfStatement")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    VehicleBrandFragmentArgs that = (VehicleBrandFragmentArgs) object;
    if (arguments.containsKey("fromId") != that.arguments.containsKey("fromId")) {
      return false;
    }
    if (getFromId() != that.getFromId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash is 31 plus fromId; for fromId 5 this gives 36.
    result = 31 * result + getFromId();
    return result;
  }

  @Override
  public String toString() {
    return "VehicleBrandFragmentArgs{"
        + "fromId=" + getFromId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * fromId is a primitive int, so it is stored without a null check.
     */
    public Builder(int fromId) {
      this.arguments.put("fromId", fromId);
    }

    public Builder(VehicleBrandFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public VehicleBrandFragmentArgs build() {
      // Copies the map, so later setFromId calls on this Builder leave the built instance
      // unchanged.
      VehicleBrandFragmentArgs result = new VehicleBrandFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setFromId(int fromId) {
      this.arguments.put("fromId", fromId);
      return this;
    }

    public int getFromId() {
      return (int) arguments.get("fromId");
    }
  }
}
