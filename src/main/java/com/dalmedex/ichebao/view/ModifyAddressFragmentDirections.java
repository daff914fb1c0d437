/*
 * Builds the request that opens the address search screen from the address editor, carrying a
 * required AddressType. The value is held in a private map and paired with a fixed action id.
 * getArguments converts it into a Bundle entry, written as Parcelable or as Serializable according
 * to what AddressType implements. Unlike the other request classes in these files, it defines
 * equals, hashCode and toString over the value and the action id.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dalmedex.ichebao.R;
import com.dalmedex.ichebao.model.entity.AddressType;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation actions leaving the address editor.
 */
public class ModifyAddressFragmentDirections {
  private ModifyAddressFragmentDirections() {
  }

  @NonNull
  public static ActionModifyAddressFragmentToAddressSearchFragment actionModifyAddressFragmentToAddressSearchFragment(
      @NonNull AddressType addressType) {
    // A null addressType throws IllegalArgumentException from the constructor.
    return new ActionModifyAddressFragmentToAddressSearchFragment(addressType);
  }

  public static class ActionModifyAddressFragmentToAddressSearchFragment implements NavDirections {
    /**
     * Holds "addressType", which is set in the constructor and is never null afterwards.
     */
    private final HashMap arguments = new HashMap();

    private ActionModifyAddressFragmentToAddressSearchFragment(@NonNull AddressType addressType) {
      if (addressType == null) {
        throw new IllegalArgumentException("Argument \"addressType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("addressType", addressType);
    }

    @NonNull
    public ActionModifyAddressFragmentToAddressSearchFragment setAddressType(@NonNull AddressType addressType) {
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
        // Follows the same order as the args class: Parcelable first, Serializable second, and an
        // error when AddressType is neither. The test depends on the class, so the outcome is
        // fixed for a given AddressType.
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
      ActionModifyAddressFragmentToAddressSearchFragment that = (ActionModifyAddressFragmentToAddressSearchFragment) object;
      if (arguments.containsKey("addressType") != that.arguments.containsKey("addressType")) {
        return false;
      }
      if (getAddressType() != null ? !getAddressType().equals(that.getAddressType()) : that.getAddressType() != null) {
        return false;
      }
      // Both sides are instances of this class, so their action ids are equal and this check never
      // changes the outcome.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAddressType() != null ? getAddressType().hashCode() : 0);
      // Worked: 1 becomes 31 + hash(addressType), and then 31 times that plus the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The action id is printed as the raw resource integer.
      return "ActionModifyAddressFragmentToAddressSearchFragment(actionId=" + getActionId() + "){"
          + "addressType=" + getAddressType()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_modifyAddressFragment_to_addressSearchFragment;
    }
  }
}
