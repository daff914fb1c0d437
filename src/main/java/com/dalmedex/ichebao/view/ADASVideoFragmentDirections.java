/*
 * Builds the navigation directions for leaving the ADAS video screen. One action goes to a
 * device-connect screen and takes an optional needReturn flag, and the other goes to a Wi-Fi
 * connect screen and needs a name and a password. Each action stores its values in a private map
 * keyed by argument name, offers chainable setters, and builds a new Bundle on getArguments that
 * holds only the keys actually stored. Because of this, the flag action tells apart "never set"
 * from "set to false" both in its Bundle and in equals, while its getter returns false in both
 * cases.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dalmedex.ichebao.R;

import java.util.HashMap;

public class ADASVideoFragmentDirections {
  private ADASVideoFragmentDirections() {
  }

  @NonNull
  public static ActionADASVideoFragmentToADASConnectDeviceFragment actionADASVideoFragmentToADASConnectDeviceFragment(
      ) {
    return new ActionADASVideoFragmentToADASConnectDeviceFragment();
  }

  @NonNull
  public static ActionADASVideoFragmentToADASConnectWifiFragment actionADASVideoFragmentToADASConnectWifiFragment(
      @NonNull String wifiName, @NonNull String wifiPassword) {
    return new ActionADASVideoFragmentToADASConnectWifiFragment(wifiName, wifiPassword);
  }

  public static class ActionADASVideoFragmentToADASConnectDeviceFragment implements NavDirections {
    /**
     * Empty at construction, so the map has no "needReturn" key until setNeedReturn is called.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionADASVideoFragmentToADASConnectDeviceFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionADASVideoFragmentToADASConnectDeviceFragment setNeedReturn(boolean needReturn) {
      // The boolean is autoboxed to a Boolean when it is stored in the raw map.
      this.arguments.put("needReturn", needReturn);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // If setNeedReturn was never called, the Bundle gets no "needReturn" entry, so the receiving
      // side applies its own default. Otherwise the stored Boolean is unboxed and written with
      // putBoolean.
      if (arguments.containsKey("needReturn")) {
        boolean needReturn = (boolean) arguments.get("needReturn");
        __outArguments.putBoolean("needReturn", needReturn);
      }
      return __outArguments;
    }

    @SuppressWarnings("unchecked")
    public boolean getNeedReturn() {
      // A missing key gives null, which maps to false, so an unset flag and an explicit false read
      // the same here.
      Boolean needReturn = (Boolean) arguments.get("needReturn");
      return needReturn != null && needReturn;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionADASVideoFragmentToADASConnectDeviceFragment that = (ActionADASVideoFragmentToADASConnectDeviceFragment) object;
      // Key presence is compared before the value, so an action whose flag was never set is not
      // equal to one set to false, even though getNeedReturn returns false for both.
      if (arguments.containsKey("needReturn") != that.arguments.containsKey("needReturn")) {
        return false;
      }
      if (getNeedReturn() != that.getNeedReturn()) {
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
      // Both of those cases hash the same: 1 becomes 31 × 1 + 0 = 31, then 31 × 31 + action id.
      // Unequal objects are allowed to share a hash, so this is consistent with equals.
      result = 31 * result + (getNeedReturn() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionADASVideoFragmentToADASConnectDeviceFragment(actionId=" + getActionId() + "){"
          + "needReturn=" + getNeedReturn()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_ADASVideoFragment_to_ADASConnectDeviceFragment;
    }
  }

  /**
   * Handles its arguments the same way as the update-version screen's Wi-Fi action, but equals
   * needs the exact same class and the action id here differs, so instances of the two classes are
   * never equal.
   */
  public static class ActionADASVideoFragmentToADASConnectWifiFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Both strings are checked and stored in order, and null for either throws
     * IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    private ActionADASVideoFragmentToADASConnectWifiFragment(@NonNull String wifiName,
        @NonNull String wifiPassword) {
      if (wifiName == null) {
        throw new IllegalArgumentException("Argument \"wifiName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wifiName", wifiName);
      if (wifiPassword == null) {
        throw new IllegalArgumentException("Argument \"wifiPassword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wifiPassword", wifiPassword);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionADASVideoFragmentToADASConnectWifiFragment setWifiName(@NonNull String wifiName) {
      if (wifiName == null) {
        throw new IllegalArgumentException("Argument \"wifiName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wifiName", wifiName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionADASVideoFragmentToADASConnectWifiFragment setWifiPassword(
        @NonNull String wifiPassword) {
      if (wifiPassword == null) {
        throw new IllegalArgumentException("Argument \"wifiPassword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wifiPassword", wifiPassword);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Both keys are always in the map from construction, so the Bundle always contains both
      // strings.
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("wifiName")) {
        String wifiName = (String) arguments.get("wifiName");
        __outArguments.putString("wifiName", wifiName);
      }
      if (arguments.containsKey("wifiPassword")) {
        String wifiPassword = (String) arguments.get("wifiPassword");
        __outArguments.putString("wifiPassword", wifiPassword);
      }
      return __outArguments;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getWifiName() {
      return (String) arguments.get("wifiName");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getWifiPassword() {
      return (String) arguments.get("wifiPassword");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionADASVideoFragmentToADASConnectWifiFragment that = (ActionADASVideoFragmentToADASConnectWifiFragment) object;
      // Key presence is compared first and then values, in the same order as the map's two
      // arguments.
      if (arguments.containsKey("wifiName") != that.arguments.containsKey("wifiName")) {
        return false;
      }
      if (getWifiName() != null ? !getWifiName().equals(that.getWifiName()) : that.getWifiName() != null) {
        return false;
      }
      if (arguments.containsKey("wifiPassword") != that.arguments.containsKey("wifiPassword")) {
        return false;
      }
      if (getWifiPassword() != null ? !getWifiPassword().equals(that.getWifiPassword()) : that.getWifiPassword() != null) {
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
      // The result is built from name, password and action id with multiplier 31, matching what
      // equals compares.
      result = 31 * result + (getWifiName() != null ? getWifiName().hashCode() : 0);
      result = 31 * result + (getWifiPassword() != null ? getWifiPassword().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionADASVideoFragmentToADASConnectWifiFragment(actionId=" + getActionId() + "){"
          + "wifiName=" + getWifiName()
          + ", wifiPassword=" + getWifiPassword()
          + "}";
    }

    @Override
    public int getActionId() {
      // This resource id is what routes the navigation to the Wi-Fi connect screen from the video
      // screen.
      return R.id.action_ADASVideoFragment_to_ADASConnectWifiFragment;
    }
  }
}
