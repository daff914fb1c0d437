/*
 * Turns the create screen's navigation arguments from a Bundle into an instance with fromBundle,
 * keeps them in a private map, and writes them back to a new Bundle with toBundle. Callers get an
 * instance through fromBundle, since the constructor is private.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the vehicle create screen: the required int "fromId", the destination the new profile replaces this screen above.
 */
public class VehicleCreateFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private VehicleCreateFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static VehicleCreateFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VehicleCreateFragmentArgs __result = new VehicleCreateFragmentArgs();
    // The class loader is set before any read so that values of app classes in the bundle can be
    // unparcelled.
    bundle.setClassLoader(VehicleCreateFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("fromId")) {
      int fromId;
      fromId = bundle.getInt("fromId");
      __result.arguments.put("fromId", fromId);
    } else {
      // There is no default for fromId, so a bundle without it fails at once instead of producing
      // an instance with a missing value.
      throw new IllegalArgumentException("Required argument \"fromId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public int getFromId() {
    // Unboxes the Integer that fromBundle stored, and fromBundle guarantees the key is present.
    return (int) arguments.get("fromId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("fromId")) {
      int fromId = (int) arguments.get("fromId");
      __result.putInt("fromId", fromId);
    }
    return __result;
  }
}
