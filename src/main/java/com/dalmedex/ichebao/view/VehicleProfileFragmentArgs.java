/*
 * Reads the profile screen's one optional string argument, modelId, from a Bundle and writes it
 * back with toBundle. A missing key becomes "". A key that is present but holds null or a
 * non-String value is rejected. So getModelId returns a non-null string for instances from
 * fromBundle.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the vehicle profile screen: "modelId" (the id of the vehicle to show), optional, default "".
 */
public class VehicleProfileFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private VehicleProfileFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static VehicleProfileFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VehicleProfileFragmentArgs __result = new VehicleProfileFragmentArgs();
    bundle.setClassLoader(VehicleProfileFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("modelId")) {
      String modelId;
      modelId = bundle.getString("modelId");
      if (modelId == null) {
        throw new IllegalArgumentException("Argument \"modelId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("modelId", modelId);
    } else {
      // "" is the same value the create-screen and web-page actions send when setModelId was never
      // called, so both paths read alike here.
      __result.arguments.put("modelId", "");
    }
    return __result;
  }

  @NonNull
  public String getModelId() {
    return (String) arguments.get("modelId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("modelId")) {
      String modelId = (String) arguments.get("modelId");
      __result.putString("modelId", modelId);
    } else {
      __result.putString("modelId", "");
    }
    return __result;
  }
}
