/*
 * Builds the navigation action that moves from the address search screen to the address map
 * screen, carrying an AddressType and a map Tip. A caller gets the action from the static factory
 * and may replace either argument through the chained setters. Navigation then reads the values
 * back as a Bundle via getArguments, keyed "addressType" and "tip", and the action id is fixed to
 * the search-to-map route. Both arguments live in one map that the constructor fills, so the
 * getters, equals and hashCode all read the same state.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.amap.api.services.help.Tip;
import com.dalmedex.ichebao.R;
import com.dalmedex.ichebao.model.entity.AddressType;

import java.io.Serializable;
import java.util.HashMap;

public class AddressSearchFragmentDirections {
  private AddressSearchFragmentDirections() {
  }

  @NonNull
  public static ActionAddressSearchFragmentToAddressMapFragment actionAddressSearchFragmentToAddressMapFragment(
      @NonNull AddressType addressType, @NonNull Tip tip) {
    return new ActionAddressSearchFragmentToAddressMapFragment(addressType, tip);
  }

  public static class ActionAddressSearchFragmentToAddressMapFragment implements NavDirections {
    /**
     * Raw map keyed by argument name; the constructor puts both keys, so the containsKey checks
     * below are true for any instance built through the factory.
     */
    private final HashMap arguments = new HashMap();

    private ActionAddressSearchFragmentToAddressMapFragment(@NonNull AddressType addressType,
        @NonNull Tip tip) {
      // The null checks run at runtime because @NonNull is only an annotation; a null argument
      // throws before anything is stored.
      if (addressType == null) {
        throw new IllegalArgumentException("Argument \"addressType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("addressType", addressType);
      if (tip == null) {
        throw new IllegalArgumentException("Argument \"tip\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tip", tip);
    }

    @NonNull
    public ActionAddressSearchFragmentToAddressMapFragment setAddressType(
        @NonNull AddressType addressType) {
      if (addressType == null) {
        throw new IllegalArgumentException("Argument \"addressType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("addressType", addressType);
      return this;
    }

    @NonNull
    public ActionAddressSearchFragmentToAddressMapFragment setTip(@NonNull Tip tip) {
      if (tip == null) {
        throw new IllegalArgumentException("Argument \"tip\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tip", tip);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("addressType")) {
        AddressType addressType = (AddressType) arguments.get("addressType");
        // The type test picks the Bundle method: a Parcelable type goes through putParcelable, and
        // one that is only Serializable goes through putSerializable. A null value also takes the
        // putParcelable branch, because its type needs no check.
        if (Parcelable.class.isAssignableFrom(AddressType.class) || addressType == null) {
          __result.putParcelable("addressType", (Parcelable) Parcelable.class.cast(addressType));
        } else if (Serializable.class.isAssignableFrom(AddressType.class)) {
          __result.putSerializable("addressType", (Serializable) Serializable.class.cast(addressType));
        } else {
          // Reached only when AddressType is neither Parcelable nor Serializable, so a Bundle
          // cannot hold it.
          throw new UnsupportedOperationException(AddressType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("tip")) {
        Tip tip = (Tip) arguments.get("tip");
        // Same choice for Tip; the key strings here must match the names the receiving screen
        // reads.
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

    @NonNull
    public AddressType getAddressType() {
      // Unchecked cast of the stored value; this would return null if the key were absent, but the
      // constructor always sets it.
      return (AddressType) arguments.get("addressType");
    }

    @NonNull
    public Tip getTip() {
      return (Tip) arguments.get("tip");
    }

    @Override
    @SuppressWarnings("RestrictedApi")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAddressSearchFragmentToAddressMapFragment that = (ActionAddressSearchFragmentToAddressMapFragment) object;
      // Two actions are equal only with the same key presence, equal values (null matching only
      // null) and the same action id.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The hash uses a 31 multiplier over the same three parts that equals compares, so equal
      // instances hash alike; a null field adds 0.
      result = 31 * result + (getAddressType() != null ? getAddressType().hashCode() : 0);
      result = 31 * result + (getTip() != null ? getTip().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAddressSearchFragmentToAddressMapFragment(actionId=" + getActionId() + "){"
          + "addressType=" + getAddressType()
          + ", tip=" + getTip()
          + "}";
    }

    @Override
    public int getActionId() {
      // This constant id ties the object to the search-to-map action in the navigation graph
      // resources.
      return R.id.action_addressSearchFragment_to_addressMapFragment;
    }
  }
}
