/*
 * Reads and writes the two arguments of the address map screen, an AddressType and an AMap search
 * Tip, to and from a Bundle. fromBundle requires both keys, refuses null values, and throws if
 * either type is neither Parcelable nor Serializable. toBundle writes each stored value back with
 * putParcelable or putSerializable, depending on which interface the type implements. Builder
 * collects the same two values with the same null checks, and build copies them into a new args
 * object.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.amap.api.services.help.Tip;
import com.dalmedex.ichebao.model.entity.AddressType;

import java.io.Serializable;
import java.util.HashMap;

public class AddressMapFragmentArgs implements NavArgs {
  /**
   * Keyed by "addressType" and "tip", the same keys used in the Bundle. Both keys are present in
   * every instance made by fromBundle or by the Builder.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which fills the map itself.
   */
  private AddressMapFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private AddressMapFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries into this object's own map, so later Builder setter calls do not
    // change an args object that was already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AddressMapFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AddressMapFragmentArgs __result = new AddressMapFragmentArgs();
    // Sets this class's loader on the Bundle so that stored custom objects such as the Tip can be
    // resolved when read.
    bundle.setClassLoader(AddressMapFragmentArgs.class.getClassLoader());
    // A missing addressType is reported before the tip key is ever checked.
    if (bundle.containsKey("addressType")) {
      // The interface test looks at the declared class, not the stored value, so it gives the same
      // result on every call. A type that is neither Parcelable nor Serializable makes the method
      // throw even when the key is present.
      if (Parcelable.class.isAssignableFrom(AddressType.class) || Serializable.class.isAssignableFrom(AddressType.class)) {
        // The cast throws ClassCastException if the key holds an object of another type.
        AddressType addressType = (AddressType) bundle.get("addressType");
        if (addressType == null) {
          throw new IllegalArgumentException("Argument \"addressType\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("addressType", addressType);
      } else {
        throw new UnsupportedOperationException(AddressType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // There is no default value, so a Bundle without this key cannot produce args.
      throw new IllegalArgumentException("Required argument \"addressType\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("tip")) {
      if (Parcelable.class.isAssignableFrom(Tip.class) || Serializable.class.isAssignableFrom(Tip.class)) {
        // Read and checked the same way as addressType: the key must be present, the value
        // non-null, and the type Parcelable or Serializable.
        Tip tip = (Tip) bundle.get("tip");
        if (tip == null) {
          throw new IllegalArgumentException("Argument \"tip\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("tip", tip);
      } else {
        throw new UnsupportedOperationException(Tip.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"tip\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public AddressType getAddressType() {
    return (AddressType) arguments.get("addressType");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Tip getTip() {
    return (Tip) arguments.get("tip");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("addressType")) {
      AddressType addressType = (AddressType) arguments.get("addressType");
      // The null test would send a null value to putParcelable whatever the type is. Every path
      // into the map refuses null, so in practice the branch depends only on whether AddressType
      // implements Parcelable.
      if (Parcelable.class.isAssignableFrom(AddressType.class) || addressType == null) {
        __result.putParcelable("addressType", (Parcelable) Parcelable.class.cast(addressType));
      } else if (Serializable.class.isAssignableFrom(AddressType.class)) {
        __result.putSerializable("addressType", (Serializable) Serializable.class.cast(addressType));
      } else {
        throw new UnsupportedOperationException(AddressType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("tip")) {
      Tip tip = (Tip) arguments.get("tip");
      // Chooses between Parcelable and Serializable for Tip in the same order, so the form written
      // matches what fromBundle accepts.
      if (Parcelable.class.isAssignableFrom(Tip.class) || tip == null) {
        __result.putParcelable("tip", (Parcelable) Parcelable.class.cast(tip));
      } else if (Serializable.class.isAssignableFrom(Tip.class)) {
        __result.putSerializable("tip", (Serializable) Serializable.class.cast(tip));
      } else {
        throw new UnsupportedOperationException(Tip.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    AddressMapFragmentArgs that = (AddressMapFragmentArgs) object;
    // Compares the presence and the value of each argument in turn. No action id is involved
    // because this object holds arguments, not a navigation action.
    if (arguments.containsKey("addressType") != that.arguments.containsKey("addressType")) {
      return false;
    }
    if (getAddressType() != null ? !getAddressType().equals(that.getAddressType()) : that.getAddressType() != null) {
      return false;
    }
    if (arguments.containsKey("tip") != that.arguments.containsKey("tip")) {
      return false;
    }
    if (getTip() != null ? !getTip().equals(that.getTip()) : that.getTip() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For example, 1 becomes 31 + hash(addressType), then 31 × that + hash(tip), with int overflow
    // wrapping.
    result = 31 * result + (getAddressType() != null ? getAddressType().hashCode() : 0);
    result = 31 * result + (getTip() != null ? getTip().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddressMapFragmentArgs{"
        + "addressType=" + getAddressType()
        + ", tip=" + getTip()
        + "}";
  }

  /**
   * Builds args from values given directly, checking them the same way fromBundle checks values
   * read from a Bundle.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Both values are required, so any args built from this constructor always have both keys.
     */
    public Builder(@NonNull AddressType addressType, @NonNull Tip tip) {
      if (addressType == null) {
        throw new IllegalArgumentException("Argument \"addressType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("addressType", addressType);
      if (tip == null) {
        throw new IllegalArgumentException("Argument \"tip\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tip", tip);
    }

    /**
     * Copies the entries of existing args so that one value can be replaced with a setter before
     * build.
     */
    public Builder(AddressMapFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public AddressMapFragmentArgs build() {
      // Each call makes a new args object with its own copy of the current map.
      AddressMapFragmentArgs result = new AddressMapFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAddressType(@NonNull AddressType addressType) {
      if (addressType == null) {
        throw new IllegalArgumentException("Argument \"addressType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("addressType", addressType);
      return this;
    }

    @NonNull
    public Builder setTip(@NonNull Tip tip) {
      if (tip == null) {
        throw new IllegalArgumentException("Argument \"tip\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tip", tip);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AddressType getAddressType() {
      return (AddressType) arguments.get("addressType");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Tip getTip() {
      return (Tip) arguments.get("tip");
    }
  }
}
