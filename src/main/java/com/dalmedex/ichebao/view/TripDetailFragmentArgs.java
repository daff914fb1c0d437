/*
 * Carries the three values a trip-detail screen is opened with (trip id, vehicle id and a
 * DeviceType) between a navigation Bundle and typed getters. fromBundle reads and checks a Bundle
 * into the private arguments map, toBundle writes that map back out, and the nested Builder fills
 * or edits its own map before build hands a copy to the private constructor. Each setter,
 * constructor and reader refuses a missing or null value. equals and hashCode work on the map's
 * contents, so two instances holding the same values are equal.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.dalmedex.ichebao.DeviceType;

import java.io.Serializable;
import java.util.HashMap;

public class TripDetailFragmentArgs implements NavArgs {
  /**
   * Keys are the same strings used as Bundle keys; each getter casts what it finds here, so a key
   * must only ever hold a value of its getter's type.
   */
  private final HashMap arguments = new HashMap();

  private TripDetailFragmentArgs() {
  }

  /**
   * Copies the entries, so changes made to a Builder after build do not reach an instance it
   * already produced.
   */
  private TripDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static TripDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TripDetailFragmentArgs __result = new TripDetailFragmentArgs();
    // Set before any read so that DeviceType, an app class, is restored through the app's class
    // loader and not the framework's default one.
    bundle.setClassLoader(TripDetailFragmentArgs.class.getClassLoader());
    // Arguments are checked in the order tripId, vehicleId, deviceType, and the first absent or
    // null one throws; a Bundle holding only tripId fails at vehicleId.
    if (bundle.containsKey("tripId")) {
      String tripId;
      tripId = bundle.getString("tripId");
      if (tripId == null) {
        throw new IllegalArgumentException("Argument \"tripId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("tripId", tripId);
    } else {
      throw new IllegalArgumentException("Required argument \"tripId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("vehicleId")) {
      String vehicleId;
      vehicleId = bundle.getString("vehicleId");
      if (vehicleId == null) {
        throw new IllegalArgumentException("Argument \"vehicleId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("vehicleId", vehicleId);
    } else {
      throw new IllegalArgumentException("Required argument \"vehicleId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("deviceType")) {
      // The value is read with the untyped get and cast; if DeviceType were neither Parcelable nor
      // Serializable, a Bundle could not carry it, so this throws UnsupportedOperationException
      // instead.
      if (Parcelable.class.isAssignableFrom(DeviceType.class) || Serializable.class.isAssignableFrom(DeviceType.class)) {
        DeviceType deviceType = (DeviceType) bundle.get("deviceType");
        if (deviceType == null) {
          throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("deviceType", deviceType);
      } else {
        throw new UnsupportedOperationException(DeviceType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"deviceType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getTripId() {
    return (String) arguments.get("tripId");
  }

  @NonNull
  public String getVehicleId() {
    return (String) arguments.get("vehicleId");
  }

  @NonNull
  public DeviceType getDeviceType() {
    return (DeviceType) arguments.get("deviceType");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("tripId")) {
      String tripId = (String) arguments.get("tripId");
      __result.putString("tripId", tripId);
    }
    if (arguments.containsKey("vehicleId")) {
      String vehicleId = (String) arguments.get("vehicleId");
      __result.putString("vehicleId", vehicleId);
    }
    // Writes DeviceType with putParcelable when the class implements Parcelable, otherwise with
    // putSerializable, the two forms that fromBundle accepts through bundle.get.
    if (arguments.containsKey("deviceType")) {
      DeviceType deviceType = (DeviceType) arguments.get("deviceType");
      if (Parcelable.class.isAssignableFrom(DeviceType.class) || deviceType == null) {
        __result.putParcelable("deviceType", (Parcelable) Parcelable.class.cast(deviceType));
      } else if (Serializable.class.isAssignableFrom(DeviceType.class)) {
        __result.putSerializable("deviceType", (Serializable) Serializable.class.cast(deviceType));
      } else {
        throw new UnsupportedOperationException(DeviceType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    TripDetailFragmentArgs that = (TripDetailFragmentArgs) object;
    // For each key, presence must match on both sides before the values are compared with a
    // null-safe equals, and the first mismatch returns false.
    if (arguments.containsKey("tripId") != that.arguments.containsKey("tripId")) {
      return false;
    }
    if (getTripId() != null ? !getTripId().equals(that.getTripId()) : that.getTripId() != null) {
      return false;
    }
    if (arguments.containsKey("vehicleId") != that.arguments.containsKey("vehicleId")) {
      return false;
    }
    if (getVehicleId() != null ? !getVehicleId().equals(that.getVehicleId()) : that.getVehicleId() != null) {
      return false;
    }
    if (arguments.containsKey("deviceType") != that.arguments.containsKey("deviceType")) {
      return false;
    }
    if (getDeviceType() != null ? !getDeviceType().equals(that.getDeviceType()) : that.getDeviceType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the three values in a fixed order with multiplier 31, counting null as 0, so equal
    // instances always give equal hashes.
    result = 31 * result + (getTripId() != null ? getTripId().hashCode() : 0);
    result = 31 * result + (getVehicleId() != null ? getVehicleId().hashCode() : 0);
    result = 31 * result + (getDeviceType() != null ? getDeviceType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TripDetailFragmentArgs{"
        + "tripId=" + getTripId()
        + ", vehicleId=" + getVehicleId()
        + ", deviceType=" + getDeviceType()
        + "}";
  }

  /**
   * Mutable way to make instances: the three-value constructor starts from scratch, and the copy
   * constructor starts from an existing instance so a few values can be changed without touching
   * it.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Values are stored in the order they are checked, so a null vehicleId throws after tripId has
     * already been put, but the half-filled Builder is never returned.
     */
    public Builder(@NonNull String tripId, @NonNull String vehicleId,
        @NonNull DeviceType deviceType) {
      if (tripId == null) {
        throw new IllegalArgumentException("Argument \"tripId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tripId", tripId);
      if (vehicleId == null) {
        throw new IllegalArgumentException("Argument \"vehicleId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("vehicleId", vehicleId);
      if (deviceType == null) {
        throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceType", deviceType);
    }

    /**
     * Copies the source's entries without checking them again; they were already checked when the
     * source was made.
     */
    public Builder(TripDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public TripDetailFragmentArgs build() {
      // Can be called more than once, and every call produces an independent instance with its own
      // copy of the map.
      TripDetailFragmentArgs result = new TripDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setTripId(@NonNull String tripId) {
      if (tripId == null) {
        throw new IllegalArgumentException("Argument \"tripId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tripId", tripId);
      return this;
    }

    @NonNull
    public Builder setVehicleId(@NonNull String vehicleId) {
      if (vehicleId == null) {
        throw new IllegalArgumentException("Argument \"vehicleId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("vehicleId", vehicleId);
      return this;
    }

    @NonNull
    public Builder setDeviceType(@NonNull DeviceType deviceType) {
      if (deviceType == null) {
        throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceType", deviceType);
      return this;
    }

    @NonNull
    public String getTripId() {
      return (String) arguments.get("tripId");
    }

    @NonNull
    public String getVehicleId() {
      return (String) arguments.get("vehicleId");
    }

    @NonNull
    public DeviceType getDeviceType() {
      return (DeviceType) arguments.get("deviceType");
    }
  }
}
