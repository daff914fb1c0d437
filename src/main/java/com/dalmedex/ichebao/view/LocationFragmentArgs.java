/*
 * Carries the two required arguments of the location screen between a Bundle and typed getters.
 * fromBundle reads and checks both values, and toBundle writes them back under the same keys.
 * Builder assembles a new instance either from values or from an existing instance. Every path
 * that stores a value rejects null, so an instance made by fromBundle or Builder holds both
 * entries. equals and hashCode compare the stored values, so two instances with equal device type
 * and sn match.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.dalmedex.ichebao.DeviceType;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments of the car location screen: the device type and the device's "sn", both required.
 */
public class LocationFragmentArgs implements NavArgs {
  /**
   * The keys are "deviceType" and "sn". The raw map stores a DeviceType under the first and a
   * String under the second.
   */
  private final HashMap arguments = new HashMap();

  private LocationFragmentArgs() {
  }

  private LocationFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later changes to the Builder's map leave this instance unchanged.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static LocationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LocationFragmentArgs __result = new LocationFragmentArgs();
    // Set before any read, so that a Parcelable or Serializable DeviceType stored in the bundle is
    // rebuilt with this app's class loader.
    bundle.setClassLoader(LocationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("deviceType")) {
      // The test is made on the class, not on the value, so for a given DeviceType this branch is
      // taken on every call or on none.
      if (Parcelable.class.isAssignableFrom(DeviceType.class) || Serializable.class.isAssignableFrom(DeviceType.class)) {
        // If the key holds an object of another type, this cast throws ClassCastException before
        // the null check is reached.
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
    if (bundle.containsKey("sn")) {
      String sn;
      // Bundle.getString returns null both for a null mapping and for a value that is not a
      // String, so either case ends in the exception below.
      sn = bundle.getString("sn");
      if (sn == null) {
        throw new IllegalArgumentException("Argument \"sn\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("sn", sn);
    } else {
      throw new IllegalArgumentException("Required argument \"sn\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public DeviceType getDeviceType() {
    // Casts the stored value. On an instance from fromBundle or Builder the entry is always
    // present and non-null.
    return (DeviceType) arguments.get("deviceType");
  }

  @NonNull
  public String getSn() {
    return (String) arguments.get("sn");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("deviceType")) {
      DeviceType deviceType = (DeviceType) arguments.get("deviceType");
      // The null test sends a null value to putParcelable, so no cast can fail on it. Parcelable
      // wins over Serializable when DeviceType implements both.
      if (Parcelable.class.isAssignableFrom(DeviceType.class) || deviceType == null) {
        __result.putParcelable("deviceType", (Parcelable) Parcelable.class.cast(deviceType));
      } else if (Serializable.class.isAssignableFrom(DeviceType.class)) {
        __result.putSerializable("deviceType", (Serializable) Serializable.class.cast(deviceType));
      } else {
        throw new UnsupportedOperationException(DeviceType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("sn")) {
      String sn = (String) arguments.get("sn");
      __result.putString("sn", sn);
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
    LocationFragmentArgs that = (LocationFragmentArgs) object;
    // Key presence is compared first, then the values, with null treated as equal only to null.
    if (arguments.containsKey("deviceType") != that.arguments.containsKey("deviceType")) {
      return false;
    }
    if (getDeviceType() != null ? !getDeviceType().equals(that.getDeviceType()) : that.getDeviceType() != null) {
      return false;
    }
    if (arguments.containsKey("sn") != that.arguments.containsKey("sn")) {
      return false;
    }
    if (getSn() != null ? !getSn().equals(that.getSn()) : that.getSn() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Worked: result starts at 1 and becomes 31 + hash(deviceType), then 31 times that plus
    // hash(sn). With both values null the result is 961.
    result = 31 * result + (getDeviceType() != null ? getDeviceType().hashCode() : 0);
    result = 31 * result + (getSn() != null ? getSn().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LocationFragmentArgs{"
        + "deviceType=" + getDeviceType()
        + ", sn=" + getSn()
        + "}";
  }

  /**
   * Mutable staging area for a LocationFragmentArgs. build can be called several times, and each
   * call gives an instance with its own copy of the map.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull DeviceType deviceType, @NonNull String sn) {
      // deviceType is checked and stored before sn is checked, so a null sn throws after the first
      // entry is already in the map. Because a constructor that throws returns nothing, the
      // half-filled builder is never handed out.
      if (deviceType == null) {
        throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceType", deviceType);
      if (sn == null) {
        throw new IllegalArgumentException("Argument \"sn\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("sn", sn);
    }

    public Builder(LocationFragmentArgs original) {
      // Copies only the map entries: the DeviceType and String objects are shared with original. A
      // null original throws NullPointerException.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public LocationFragmentArgs build() {
      LocationFragmentArgs result = new LocationFragmentArgs(arguments);
      return result;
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
    public Builder setSn(@NonNull String sn) {
      if (sn == null) {
        throw new IllegalArgumentException("Argument \"sn\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("sn", sn);
      return this;
    }

    @NonNull
    public DeviceType getDeviceType() {
      return (DeviceType) arguments.get("deviceType");
    }

    @NonNull
    public String getSn() {
      return (String) arguments.get("sn");
    }
  }
}
