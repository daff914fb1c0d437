/*
 * Reads the model screen's three string arguments, brand, factory and series, from a Bundle and
 * writes them back. Each one is optional: an absent key becomes "", while a key that is present
 * but holds null is rejected. As a result, the getters return non-null strings for any instance
 * built by fromBundle. toBundle applies the same "" fallback, so a round trip keeps all three
 * keys.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the model screen: "brand", "factory" and "series", each optional with default "".
 */
public class VehicleModelFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private VehicleModelFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static VehicleModelFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VehicleModelFragmentArgs __result = new VehicleModelFragmentArgs();
    bundle.setClassLoader(VehicleModelFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("brand")) {
      String brand;
      brand = bundle.getString("brand");
      // getString returns null both for a stored null and for a value under the key that is not a
      // String, and both cases end in this exception.
      if (brand == null) {
        throw new IllegalArgumentException("Argument \"brand\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("brand", brand);
    } else {
      // For example, a bundle holding only brand "X" yields brand "X", factory "" and series "".
      __result.arguments.put("brand", "");
    }
    if (bundle.containsKey("factory")) {
      String factory;
      factory = bundle.getString("factory");
      if (factory == null) {
        throw new IllegalArgumentException("Argument \"factory\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("factory", factory);
    } else {
      __result.arguments.put("factory", "");
    }
    if (bundle.containsKey("series")) {
      String series;
      series = bundle.getString("series");
      if (series == null) {
        throw new IllegalArgumentException("Argument \"series\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("series", series);
    } else {
      __result.arguments.put("series", "");
    }
    return __result;
  }

  @NonNull
  public String getBrand() {
    return (String) arguments.get("brand");
  }

  @NonNull
  public String getFactory() {
    return (String) arguments.get("factory");
  }

  @NonNull
  public String getSeries() {
    return (String) arguments.get("series");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // After fromBundle all three keys are in the map, so these "" fallbacks repeat the read
    // defaults rather than change any value.
    if (arguments.containsKey("brand")) {
      String brand = (String) arguments.get("brand");
      __result.putString("brand", brand);
    } else {
      __result.putString("brand", "");
    }
    if (arguments.containsKey("factory")) {
      String factory = (String) arguments.get("factory");
      __result.putString("factory", factory);
    } else {
      __result.putString("factory", "");
    }
    if (arguments.containsKey("series")) {
      String series = (String) arguments.get("series");
      __result.putString("series", series);
    } else {
      __result.putString("series", "");
    }
    return __result;
  }
}
