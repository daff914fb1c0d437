/*
 * Carries the single optional boolean argument needReturn for the ADAS device-connection screen,
 * converting between a Bundle and a typed object. fromBundle copies the key only when present,
 * getNeedReturn reads false when it is absent, and toBundle writes it back only when present. A
 * round trip therefore keeps absent and false apart.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ADASConnectDeviceFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ADASConnectDeviceFragmentArgs() {
  }

  private ADASConnectDeviceFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ADASConnectDeviceFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ADASConnectDeviceFragmentArgs __result = new ADASConnectDeviceFragmentArgs();
    // Sets this class's loader on the bundle before any value is read from it.
    bundle.setClassLoader(ADASConnectDeviceFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("needReturn")) {
      boolean needReturn = bundle.getBoolean("needReturn");
      __result.arguments.put("needReturn", needReturn);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getNeedReturn() {
    // Boolean.TRUE.equals treats a missing key as false without unboxing null.
    return Boolean.TRUE.equals(arguments.get("needReturn"));
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("needReturn")) {
      boolean needReturn = (boolean) arguments.get("needReturn");
      __result.putBoolean("needReturn", needReturn);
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
    ADASConnectDeviceFragmentArgs that = (ADASConnectDeviceFragmentArgs) object;
    // Absent and explicitly false differ here, yet hashCode gives both 31 (1 * 31 + 0); true gives
    // 32.
    if (arguments.containsKey("needReturn") != that.arguments.containsKey("needReturn")) {
      return false;
    }
    if (getNeedReturn() != that.getNeedReturn()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getNeedReturn() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ADASConnectDeviceFragmentArgs{"
        + "needReturn=" + getNeedReturn()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    /**
     * Copies the mappings, so later setters on the builder do not change original.
     */
    public Builder(ADASConnectDeviceFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public ADASConnectDeviceFragmentArgs build() {
      // The constructor copies the map with putAll, so each built object keeps its own values even
      // if the builder is changed afterwards.
      ADASConnectDeviceFragmentArgs result = new ADASConnectDeviceFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setNeedReturn(boolean needReturn) {
      this.arguments.put("needReturn", needReturn);
      return this;
    }

    public boolean getNeedReturn() {
      // Only valid after setNeedReturn, or when built from args that held the key; otherwise the
      // cast unboxes null and throws NullPointerException.
      return (boolean) arguments.get("needReturn");
    }
  }
}
