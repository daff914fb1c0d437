/*
 * Builds the navigation directions for leaving the ADAS update-version screen. One action carries
 * a Wi-Fi name and password, and the other carries no arguments. The static factories return
 * NavDirections objects, which a navigation controller reads through getActionId and getArguments.
 * The Wi-Fi action keeps its two strings in a private map, refuses null for either one, and copies
 * them into a new Bundle on every getArguments call, so setter calls made before navigating are
 * reflected.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalmedex.ichebao.R;

import java.util.HashMap;

public class ADASUpdateVersionFragmentDirections {
  /**
   * Private so the class is used only through its static factory methods.
   */
  private ADASUpdateVersionFragmentDirections() {
  }

  /**
   * Both strings are required, and passing null for either makes the action's constructor throw
   * IllegalArgumentException before any navigation can happen.
   */
  @NonNull
  public static ActionADASUpdateVersionFragmentToADASConnectWifiFragment actionADASUpdateVersionFragmentToADASConnectWifiFragment(
      @NonNull String wifiName, @NonNull String wifiPassword) {
    return new ActionADASUpdateVersionFragmentToADASConnectWifiFragment(wifiName, wifiPassword);
  }

  @NonNull
  public static NavDirections actionADASUpdateVersionFragmentToADASConnectFragment() {
    // This action has no arguments, so the directions object holds only the action's resource id.
    return new ActionOnlyNavDirections(R.id.action_ADASUpdateVersionFragment_to_ADASConnectFragment);
  }

  public static class ActionADASUpdateVersionFragmentToADASConnectWifiFragment implements NavDirections {
    /**
     * Raw map keyed by argument name. The same key strings are used by the getters, equals and
     * getArguments, and also as the Bundle keys.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionADASUpdateVersionFragmentToADASConnectWifiFragment(@NonNull String wifiName,
        @NonNull String wifiPassword) {
      // The name is checked and stored before the password is checked, so a null password throws
      // after the name is already in the map, but that partly filled object is never returned.
      if (wifiName == null) {
        throw new IllegalArgumentException("Argument \"wifiName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wifiName", wifiName);
      if (wifiPassword == null) {
        throw new IllegalArgumentException("Argument \"wifiPassword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wifiPassword", wifiPassword);
    }

    /**
     * Returns this so calls can be chained, and a later call replaces the earlier value under the
     * same key.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionADASUpdateVersionFragmentToADASConnectWifiFragment setWifiName(@NonNull String wifiName) {
      if (wifiName == null) {
        throw new IllegalArgumentException("Argument \"wifiName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wifiName", wifiName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionADASUpdateVersionFragmentToADASConnectWifiFragment setWifiPassword(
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
      // The constructor always stores both keys, so for any instance both containsKey checks pass
      // and the Bundle gets both strings.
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
      // Not null for any instance, because the constructor and setWifiName both refuse null.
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
      // Requires the exact same class, so an action of another class with the same values is not
      // equal.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionADASUpdateVersionFragmentToADASConnectWifiFragment that = (ActionADASUpdateVersionFragmentToADASConnectWifiFragment) object;
      // Compares key presence first, then the value of each argument in turn, and finally the
      // action id.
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
      // Starts at 1 and folds in each part with the multiplier 31, using the same fields that
      // equals compares, so equal actions hash the same. For example, 1 becomes 31 + hash(name),
      // then 31 × that + hash(password), then 31 × that + action id, with int overflow wrapping.
      result = 31 * result + (getWifiName() != null ? getWifiName().hashCode() : 0);
      result = 31 * result + (getWifiPassword() != null ? getWifiPassword().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id, then both argument values exactly as they are stored.
      return "ActionADASUpdateVersionFragmentToADASConnectWifiFragment(actionId=" + getActionId() + "){"
          + "wifiName=" + getWifiName()
          + ", wifiPassword=" + getWifiPassword()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed resource id, the same for every instance of this class.
      return R.id.action_ADASUpdateVersionFragment_to_ADASConnectWifiFragment;
    }
  }
}
