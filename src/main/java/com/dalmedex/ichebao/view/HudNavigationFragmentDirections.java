/*
 * Builds the navigation actions out of the HUD navigation screen: a plain action to the Bluetooth
 * check, an update action carrying a fileUrl string and a modify-address action carrying an
 * AddressType. Both argument actions keep their value in a private map guarded against null and
 * copy it into a fresh Bundle in getArguments. They also define equals, hashCode and toString over
 * their argument and action id, so two actions with equal arguments compare equal.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalmedex.ichebao.R;
import com.dalmedex.ichebao.model.entity.AddressType;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation actions leaving the HUD navigation screen.
 */
public class HudNavigationFragmentDirections {
  private HudNavigationFragmentDirections() {
  }

  /**
   * Needs no arguments, so only the action id is wrapped.
   */
  @NonNull
  public static NavDirections actionHudNavigationFragmentToCheckBluetoothFragment() {
    return new ActionOnlyNavDirections(R.id.action_hudNavigationFragment_to_checkBluetoothFragment);
  }

  /**
   * Returns the concrete type so setFileUrl can be chained; the null check runs in the
   * constructor.
   */
  @NonNull
  public static ActionHudNavigationFragmentToHudUpdateFragment actionHudNavigationFragmentToHudUpdateFragment(
      @NonNull String fileUrl) {
    return new ActionHudNavigationFragmentToHudUpdateFragment(fileUrl);
  }

  @NonNull
  public static ActionHudNavigationFragmentToModifyAddressFragment actionHudNavigationFragmentToModifyAddressFragment(
      @NonNull AddressType addressType) {
    return new ActionHudNavigationFragmentToModifyAddressFragment(addressType);
  }

  /**
   * Carries the required fileUrl to the HUD update screen.
   */
  public static class ActionHudNavigationFragmentToHudUpdateFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHudNavigationFragmentToHudUpdateFragment(@NonNull String fileUrl) {
      if (fileUrl == null) {
        throw new IllegalArgumentException("Argument \"fileUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("fileUrl", fileUrl);
    }

    @NonNull
    public ActionHudNavigationFragmentToHudUpdateFragment setFileUrl(@NonNull String fileUrl) {
      if (fileUrl == null) {
        throw new IllegalArgumentException("Argument \"fileUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("fileUrl", fileUrl);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle on each call; fileUrl is always present because the constructor stores it.
      Bundle __result = new Bundle();
      if (arguments.containsKey("fileUrl")) {
        String fileUrl = (String) arguments.get("fileUrl");
        __result.putString("fileUrl", fileUrl);
      }
      return __result;
    }

    @NonNull
    public String getFileUrl() {
      return (String) arguments.get("fileUrl");
    }

    /**
     * Two actions are equal when both have or both lack the fileUrl key, their fileUrl values are
     * equal or both null, and their action ids match; getClass() rather than instanceof keeps
     * subclasses from comparing equal.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHudNavigationFragmentToHudUpdateFragment that = (ActionHudNavigationFragmentToHudUpdateFragment) object;
      if (arguments.containsKey("fileUrl") != that.arguments.containsKey("fileUrl")) {
        return false;
      }
      if (getFileUrl() != null ? !getFileUrl().equals(that.getFileUrl()) : that.getFileUrl() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Combines the fileUrl hash and the action id with the multiplier 31, starting from 1: with
     * url hash h and action id id the result is 31*(31+h)+id, so actions that are equal by equals
     * produce equal values.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getFileUrl() != null ? getFileUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Prints as ActionHudNavigationFragmentToHudUpdateFragment(actionId=<id>){fileUrl=<url>}.
     */
    @Override
    public String toString() {
      return "ActionHudNavigationFragmentToHudUpdateFragment(actionId=" + getActionId() + "){"
          + "fileUrl=" + getFileUrl()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_hudNavigationFragment_to_hudUpdateFragment;
    }
  }

  /**
   * Carries the required AddressType to the modify-address screen.
   */
  public static class ActionHudNavigationFragmentToModifyAddressFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHudNavigationFragmentToModifyAddressFragment(@NonNull AddressType addressType) {
      if (addressType == null) {
        throw new IllegalArgumentException("Argument \"addressType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("addressType", addressType);
    }

    /**
     * Replaces the stored type and returns this for chaining; null is refused before the map
     * changes.
     */
    @NonNull
    public ActionHudNavigationFragmentToModifyAddressFragment setAddressType(@NonNull AddressType addressType) {
      if (addressType == null) {
        throw new IllegalArgumentException("Argument \"addressType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("addressType", addressType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("addressType")) {
        AddressType addressType = (AddressType) arguments.get("addressType");
        // Storage is chosen by what the AddressType class implements: Parcelable first, then
        // Serializable, else UnsupportedOperationException when the Bundle is built.
        if (Parcelable.class.isAssignableFrom(AddressType.class) || addressType == null) {
          __result.putParcelable("addressType", (Parcelable) Parcelable.class.cast(addressType));
        } else if (Serializable.class.isAssignableFrom(AddressType.class)) {
          __result.putSerializable("addressType", (Serializable) Serializable.class.cast(addressType));
        } else {
          throw new UnsupportedOperationException(AddressType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @NonNull
    public AddressType getAddressType() {
      return (AddressType) arguments.get("addressType");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHudNavigationFragmentToModifyAddressFragment that = (ActionHudNavigationFragmentToModifyAddressFragment) object;
      if (arguments.containsKey("addressType") != that.arguments.containsKey("addressType")) {
        return false;
      }
      // AddressType values are compared with equals; null on both sides counts as equal, though
      // the constructor and setter never let null in.
      if (getAddressType() != null ? !getAddressType().equals(that.getAddressType()) : that.getAddressType() != null) {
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
      // Same 31-based scheme as the update action, over the addressType hash and the action id.
      result = 31 * result + (getAddressType() != null ? getAddressType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHudNavigationFragmentToModifyAddressFragment(actionId=" + getActionId() + "){"
          + "addressType=" + getAddressType()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_hudNavigationFragment_to_modifyAddressFragment;
    }
  }
}
