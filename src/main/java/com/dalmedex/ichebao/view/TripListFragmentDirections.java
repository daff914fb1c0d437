/*
 * Describes the single move from the trip list to trip detail. The static factory builds an action
 * holding trip id, vehicle id and DeviceType. The navigation framework then asks the action for
 * getActionId and getArguments, and the Bundle it gets back uses the keys
 * TripDetailFragmentArgs.fromBundle reads on the other side. The setters change the action in
 * place and return it, so they can be chained before navigating.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dalmedex.ichebao.DeviceType;
import com.dalmedex.ichebao.R;

import java.io.Serializable;
import java.util.HashMap;

public class TripListFragmentDirections {
  /**
   * Never instantiated; the class serves only as a namespace for the factory method and the action
   * type.
   */
  private TripListFragmentDirections() {
  }

  @NonNull
  public static ActionTripListFragmentToTripDetailFragment actionTripListFragmentToTripDetailFragment(
      @NonNull String tripId, @NonNull String vehicleId, @NonNull DeviceType deviceType) {
    // Passes the values through; the action's constructor does the null checks.
    return new ActionTripListFragmentToTripDetailFragment(tripId, vehicleId, deviceType);
  }

  @SuppressWarnings("unchecked")
  public static class ActionTripListFragmentToTripDetailFragment implements NavDirections {
    /**
     * Keys here must match those TripDetailFragmentArgs.fromBundle reads, or the detail screen
     * throws for a missing argument.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so the factory method is the only way to create an action; each null argument
     * throws before the action exists.
     */
    private ActionTripListFragmentToTripDetailFragment(@NonNull String tripId,
        @NonNull String vehicleId, @NonNull DeviceType deviceType) {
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

    @NonNull
    public ActionTripListFragmentToTripDetailFragment setTripId(@NonNull String tripId) {
      if (tripId == null) {
        throw new IllegalArgumentException("Argument \"tripId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tripId", tripId);
      return this;
    }

    @NonNull
    public ActionTripListFragmentToTripDetailFragment setVehicleId(@NonNull String vehicleId) {
      if (vehicleId == null) {
        throw new IllegalArgumentException("Argument \"vehicleId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("vehicleId", vehicleId);
      return this;
    }

    @NonNull
    public ActionTripListFragmentToTripDetailFragment setDeviceType(
        @NonNull DeviceType deviceType) {
      if (deviceType == null) {
        throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceType", deviceType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on each call from the current map, so setter calls made before
      // navigating are reflected.
      Bundle __result = new Bundle();
      if (arguments.containsKey("tripId")) {
        String tripId = (String) arguments.get("tripId");
        __result.putString("tripId", tripId);
      }
      if (arguments.containsKey("vehicleId")) {
        String vehicleId = (String) arguments.get("vehicleId");
        __result.putString("vehicleId", vehicleId);
      }
      if (arguments.containsKey("deviceType")) {
        DeviceType deviceType = (DeviceType) arguments.get("deviceType");
        // Parcelable is preferred when DeviceType implements it, otherwise Serializable, matching
        // what TripDetailFragmentArgs.fromBundle accepts.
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

    @Override
    public int getActionId() {
      // Resource id of this action in the navigation graph; it is part of equals, hashCode and
      // toString.
      return R.id.action_tripListFragment_to_tripDetailFragment;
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

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionTripListFragmentToTripDetailFragment that = (ActionTripListFragmentToTripDetailFragment) object;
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
      // Two actions with the same values are equal only if they also share the action id; the
      // three argument comparisons come first.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTripId() != null ? getTripId().hashCode() : 0);
      result = 31 * result + (getVehicleId() != null ? getVehicleId().hashCode() : 0);
      result = 31 * result + (getDeviceType() != null ? getDeviceType().hashCode() : 0);
      // Adds the action id after the three values, so the hash agrees with equals, which also
      // compares it.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTripListFragmentToTripDetailFragment(actionId=" + getActionId() + "){"
          + "tripId=" + getTripId()
          + ", vehicleId=" + getVehicleId()
          + ", deviceType=" + getDeviceType()
          + "}";
    }
  }
}
