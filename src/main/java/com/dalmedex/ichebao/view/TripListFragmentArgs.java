/*
 * Holds the arguments for the trip-list screen: a date as a primitive long, a DeviceType and an sn
 * string, all required. fromBundle checks a navigation Bundle and fills the private map, toBundle
 * turns the map back into a Bundle under the same keys, and the nested Builder makes or edits a
 * map before build copies it into a new instance. equals and hashCode compare the date by value
 * and the two objects with null-safe equals.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.dalmedex.ichebao.DeviceType;

import java.io.Serializable;
import java.util.HashMap;

public class TripListFragmentArgs implements NavArgs {
  /**
   * Holds the date as a boxed Long next to the DeviceType and the String under their Bundle keys;
   * getters unbox or cast from here.
   */
  private final HashMap arguments = new HashMap();

  private TripListFragmentArgs() {
  }

  private TripListFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static TripListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TripListFragmentArgs __result = new TripListFragmentArgs();
    // Lets the Bundle restore DeviceType through the app's class loader before any value is read.
    bundle.setClassLoader(TripListFragmentArgs.class.getClassLoader());
    // date is read with getLong, so only a missing key throws; a primitive cannot be null, and
    // this argument has no null check.
    if (bundle.containsKey("date")) {
      long date;
      date = bundle.getLong("date");
      __result.arguments.put("date", date);
    } else {
      throw new IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("deviceType")) {
      // Same guard as for the other arguments: DeviceType must be Parcelable or Serializable for
      // bundle.get to return it.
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
    // sn is checked last, so a Bundle missing both deviceType and sn reports deviceType.
    if (bundle.containsKey("sn")) {
      String sn;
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

  public long getDate() {
    // The map holds a Long, which the cast unboxes.
    return (long) arguments.get("date");
  }

  @NonNull
  public DeviceType getDeviceType() {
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
    if (arguments.containsKey("date")) {
      long date = (long) arguments.get("date");
      __result.putLong("date", date);
    }
    if (arguments.containsKey("deviceType")) {
      DeviceType deviceType = (DeviceType) arguments.get("deviceType");
      // Parcelable wins when DeviceType implements it; otherwise it is written as Serializable,
      // mirroring the check in fromBundle.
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
    TripListFragmentArgs that = (TripListFragmentArgs) object;
    if (arguments.containsKey("date") != that.arguments.containsKey("date")) {
      return false;
    }
    // date is primitive, so plain != compares it after the presence check.
    if (getDate() != that.getDate()) {
      return false;
    }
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
    // Folds the 64-bit date into an int by XOR-ing its high and low halves; for date 4294967297
    // (both halves 1) the XOR gives 4294967296, whose low 32 bits are 0.
    result = 31 * result + (int)(getDate() ^ (getDate() >>> 32));
    result = 31 * result + (getDeviceType() != null ? getDeviceType().hashCode() : 0);
    result = 31 * result + (getSn() != null ? getSn().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TripListFragmentArgs{"
        + "date=" + getDate()
        + ", deviceType=" + getDeviceType()
        + ", sn=" + getSn()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * date needs no null check, being a primitive; deviceType and sn are checked in that order
     * before each is stored.
     */
    public Builder(long date, @NonNull DeviceType deviceType, @NonNull String sn) {
      this.arguments.put("date", date);
      if (deviceType == null) {
        throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceType", deviceType);
      if (sn == null) {
        throw new IllegalArgumentException("Argument \"sn\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("sn", sn);
    }

    /**
     * Copies an existing instance's entries as the starting point for edits.
     */
    public Builder(TripListFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public TripListFragmentArgs build() {
      // Each build hands the constructor its own copy of the map, so later setter calls on this
      // Builder do not alter a built instance.
      TripListFragmentArgs result = new TripListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setDate(long date) {
      this.arguments.put("date", date);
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
    public Builder setSn(@NonNull String sn) {
      if (sn == null) {
        throw new IllegalArgumentException("Argument \"sn\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("sn", sn);
      return this;
    }

    public long getDate() {
      return (long) arguments.get("date");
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
