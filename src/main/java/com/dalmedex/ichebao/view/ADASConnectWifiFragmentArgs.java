/*
 * Carries the two required string arguments wifiName and wifiPassword for the ADAS Wi-Fi
 * connection screen, converting between a Bundle and a typed object. fromBundle rejects a bundle
 * that lacks either key or holds null for it, and the Builder demands both values up front. Every
 * instance made through these paths therefore holds both strings, non-null. toBundle, equals,
 * hashCode and toString read the values back by key.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ADASConnectWifiFragmentArgs implements NavArgs {
  /**
   * Maps argument names to values; the keys match the Bundle keys used by fromBundle and toBundle.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private constructors leave fromBundle and Builder.build as the only ways to get an instance.
   */
  private ADASConnectWifiFragmentArgs() {
  }

  private ADASConnectWifiFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ADASConnectWifiFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ADASConnectWifiFragmentArgs __result = new ADASConnectWifiFragmentArgs();
    bundle.setClassLoader(ADASConnectWifiFragmentArgs.class.getClassLoader());
    // wifiName is checked first, so a bundle missing both keys reports wifiName. A key that is
    // present but mapped to null fails with a different message than a missing key.
    if (bundle.containsKey("wifiName")) {
      String wifiName;
      wifiName = bundle.getString("wifiName");
      if (wifiName == null) {
        throw new IllegalArgumentException("Argument \"wifiName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("wifiName", wifiName);
    } else {
      throw new IllegalArgumentException("Required argument \"wifiName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("wifiPassword")) {
      String wifiPassword;
      wifiPassword = bundle.getString("wifiPassword");
      if (wifiPassword == null) {
        throw new IllegalArgumentException("Argument \"wifiPassword\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("wifiPassword", wifiPassword);
    } else {
      throw new IllegalArgumentException("Required argument \"wifiPassword\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getWifiName() {
    // Non-null follows from the checks in fromBundle and Builder. The args object has no setters,
    // so its values do not change after creation.
    return (String) arguments.get("wifiName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getWifiPassword() {
    return (String) arguments.get("wifiPassword");
  }

  @NonNull
  public Bundle toBundle() {
    // Writes each string under its own key, giving a bundle that fromBundle accepts again.
    Bundle __result = new Bundle();
    if (arguments.containsKey("wifiName")) {
      String wifiName = (String) arguments.get("wifiName");
      __result.putString("wifiName", wifiName);
    }
    if (arguments.containsKey("wifiPassword")) {
      String wifiPassword = (String) arguments.get("wifiPassword");
      __result.putString("wifiPassword", wifiPassword);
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
    ADASConnectWifiFragmentArgs that = (ADASConnectWifiFragmentArgs) object;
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the two string hashes as 31 * (31 + hash of name) + hash of password, with null
    // counting as 0.
    result = 31 * result + (getWifiName() != null ? getWifiName().hashCode() : 0);
    result = 31 * result + (getWifiPassword() != null ? getWifiPassword().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ADASConnectWifiFragmentArgs{"
        + "wifiName=" + getWifiName()
        + ", wifiPassword=" + getWifiPassword()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the existing mappings, so edits on the builder leave original unchanged.
     */
    public Builder(ADASConnectWifiFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Checks wifiName before wifiPassword and throws IllegalArgumentException on the first null,
     * so no builder exists with a missing value.
     */
    public Builder(@NonNull String wifiName, @NonNull String wifiPassword) {
      if (wifiName == null) {
        throw new IllegalArgumentException("Argument \"wifiName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wifiName", wifiName);
      if (wifiPassword == null) {
        throw new IllegalArgumentException("Argument \"wifiPassword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wifiPassword", wifiPassword);
    }

    @NonNull
    public ADASConnectWifiFragmentArgs build() {
      // The constructor copies the map with putAll, so each built object has its own map, and
      // later setter calls on the builder do not alter it.
      ADASConnectWifiFragmentArgs result = new ADASConnectWifiFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setWifiName(@NonNull String wifiName) {
      if (wifiName == null) {
        throw new IllegalArgumentException("Argument \"wifiName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wifiName", wifiName);
      return this;
    }

    @NonNull
    public Builder setWifiPassword(@NonNull String wifiPassword) {
      if (wifiPassword == null) {
        throw new IllegalArgumentException("Argument \"wifiPassword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wifiPassword", wifiPassword);
      return this;
    }

    @NonNull
    public String getWifiName() {
      // Casts without a check; both constructors set both keys, so this returns the current
      // non-null value.
      return (String) arguments.get("wifiName");
    }

    @NonNull
    public String getWifiPassword() {
      return (String) arguments.get("wifiPassword");
    }
  }
}
