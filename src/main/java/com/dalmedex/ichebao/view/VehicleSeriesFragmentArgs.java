/*
 * Reads the series screen's two required arguments, the string brand and the int popToId, from a
 * Bundle and writes them back. fromBundle checks brand first and then popToId. It throws
 * IllegalArgumentException as soon as either is missing or brand is null. So the getters can cast
 * without checks for any instance it returns.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the series screen: the required "brand" and "popToId" (where the model screen returns to).
 */
public class VehicleSeriesFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private VehicleSeriesFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static VehicleSeriesFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VehicleSeriesFragmentArgs __result = new VehicleSeriesFragmentArgs();
    bundle.setClassLoader(VehicleSeriesFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("brand")) {
      String brand;
      brand = bundle.getString("brand");
      if (brand == null) {
        throw new IllegalArgumentException("Argument \"brand\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("brand", brand);
    } else {
      throw new IllegalArgumentException("Required argument \"brand\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("popToId")) {
      int popToId;
      // getInt returns 0 when the value under the key is not an int, so such a popToId is read as
      // 0 rather than causing a failure.
      popToId = bundle.getInt("popToId");
      __result.arguments.put("popToId", popToId);
    } else {
      throw new IllegalArgumentException("Required argument \"popToId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getBrand() {
    return (String) arguments.get("brand");
  }

  public int getPopToId() {
    // Unboxes the Integer that fromBundle stored; the key is guaranteed present.
    return (int) arguments.get("popToId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("brand")) {
      String brand = (String) arguments.get("brand");
      __result.putString("brand", brand);
    }
    if (arguments.containsKey("popToId")) {
      int popToId = (int) arguments.get("popToId");
      __result.putInt("popToId", popToId);
    }
    return __result;
  }
}
