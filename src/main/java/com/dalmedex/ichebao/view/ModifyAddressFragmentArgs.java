/*
 * Moves one required AddressType between a Bundle and a typed getter for the address editor.
 * fromBundle validates and stores the value. toBundle writes it back as Parcelable or as
 * Serializable, depending on what AddressType implements. Builder creates or adjusts an instance
 * before build copies its map. equals and hashCode depend only on the stored AddressType, so two
 * instances holding equal values compare equal and hash alike.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.dalmedex.ichebao.model.entity.AddressType;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments for the address editor: a single required, non-null AddressType.
 */
public class ModifyAddressFragmentArgs implements NavArgs {
  /**
   * Only the key "addressType" is used. It is present on any instance made by fromBundle or by
   * build.
   */
  private final HashMap arguments = new HashMap();

  private ModifyAddressFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ModifyAddressFragmentArgs(HashMap argumentsMap) {
    // Takes the entries from the builder's map, and the builder keeps its own map.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ModifyAddressFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ModifyAddressFragmentArgs __result = new ModifyAddressFragmentArgs();
    // The class loader is set so that the Parcelable or Serializable AddressType can be rebuilt
    // with this app's classes.
    bundle.setClassLoader(ModifyAddressFragmentArgs.class.getClassLoader());
    // A missing key or a null value throws IllegalArgumentException. A type that is neither
    // Parcelable nor Serializable throws UnsupportedOperationException.
    if (bundle.containsKey("addressType")) {
      // The check looks at the AddressType class, not at the value, so its result is the same on
      // every call.
      if (Parcelable.class.isAssignableFrom(AddressType.class) || Serializable.class.isAssignableFrom(AddressType.class)) {
        // If the key holds an object of another type, this cast throws ClassCastException before
        // the null check is reached.
        AddressType addressType = (AddressType) bundle.get("addressType");
        if (addressType == null) {
          throw new IllegalArgumentException("Argument \"addressType\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("addressType", addressType);
      } else {
        throw new UnsupportedOperationException(AddressType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"addressType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public AddressType getAddressType() {
    // Returns the stored object itself.
    return (AddressType) arguments.get("addressType");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("addressType")) {
      AddressType addressType = (AddressType) arguments.get("addressType");
      // Parcelable takes precedence over Serializable. An enum AddressType lands in the
      // Serializable branch.
      if (Parcelable.class.isAssignableFrom(AddressType.class) || addressType == null) {
        // Parcelable.class.cast accepts null, so a null value is written as a null Parcelable.
        __result.putParcelable("addressType", (Parcelable) Parcelable.class.cast(addressType));
      } else if (Serializable.class.isAssignableFrom(AddressType.class)) {
        __result.putSerializable("addressType", (Serializable) Serializable.class.cast(addressType));
      } else {
        throw new UnsupportedOperationException(AddressType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ModifyAddressFragmentArgs that = (ModifyAddressFragmentArgs) object;
    // Presence of the key is compared before the value, so an instance that has the key and one
    // that lacks it differ before any value is looked at.
    if (arguments.containsKey("addressType") != that.arguments.containsKey("addressType")) {
      return false;
    }
    // Null matches only null. Otherwise AddressType.equals decides.
    if (getAddressType() != null ? !getAddressType().equals(that.getAddressType()) : that.getAddressType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Worked: starting from 1, this gives 31 + hash(addressType), or 31 when the value is null.
    result = 31 * result + (getAddressType() != null ? getAddressType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ModifyAddressFragmentArgs{"
        + "addressType=" + getAddressType()
        + "}";
  }

  public static class Builder {
    /**
     * Staging map. setAddressType may replace the value any number of times before build.
     */
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull AddressType addressType) {
      // Null is refused here, so a builder made this way always holds a non-null value.
      if (addressType == null) {
        throw new IllegalArgumentException("Argument \"addressType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("addressType", addressType);
    }

    /**
     * The original's map is copied, but the AddressType object itself is shared.
     */
    public Builder(ModifyAddressFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public ModifyAddressFragmentArgs build() {
      // The constructor copies the map, so later setAddressType calls on this builder leave the
      // built args unchanged.
      ModifyAddressFragmentArgs result = new ModifyAddressFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAddressType(@NonNull AddressType addressType) {
      if (addressType == null) {
        // The same null rule as the constructor keeps the value in every built instance non-null.
        throw new IllegalArgumentException("Argument \"addressType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("addressType", addressType);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AddressType getAddressType() {
      return (AddressType) arguments.get("addressType");
    }
  }
}
