/*
 * Builds the navigation requests that leave the settings screen: a vehicle profile with an
 * optional modelId, a vehicle creation screen with an int fromId, and a rescue information screen
 * with no arguments. The two requests that carry arguments work like the account screen's ones,
 * but each uses its own action id from this screen.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.dalmedex.ichebao.R;
import java.util.HashMap;

public class SettingFragmentDirections {
  private SettingFragmentDirections() {
  }

  @NonNull
  public static ActionSettingFragmentToVehicleProfileFragment actionSettingFragmentToVehicleProfileFragment() {
    return new ActionSettingFragmentToVehicleProfileFragment();
  }

  @NonNull
  public static ActionSettingFragmentToVehicleCreateFragment actionSettingFragmentToVehicleCreateFragment(int fromId) {
    return new ActionSettingFragmentToVehicleCreateFragment(fromId);
  }

  @NonNull
  public static NavDirections actionSettingFragmentToRescueInformationFragment() {
    // Only the action id travels, and the argument bundle is empty.
    return new ActionOnlyNavDirections(R.id.action_settingFragment_to_rescueInformationFragment);
  }

  @SuppressWarnings("unchecked")
  public static class ActionSettingFragmentToVehicleProfileFragment implements NavDirections {
    /**
     * Stays empty until setModelId stores a non-null string.
     */
    private final HashMap arguments = new HashMap();

    private ActionSettingFragmentToVehicleProfileFragment() {
    }

    @NonNull
    public ActionSettingFragmentToVehicleProfileFragment setModelId(@NonNull String modelId) {
      if (modelId == null) {
        throw new IllegalArgumentException("Argument \"modelId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("modelId", modelId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Without setModelId the bundle gets "modelId" as an empty string, so the destination always
      // sees the key.
      if (arguments.containsKey("modelId")) {
        __result.putString("modelId", (String) arguments.get("modelId"));
      } else {
        __result.putString("modelId", "");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_settingFragment_to_vehicleProfileFragment;
    }

    @NonNull
    public String getModelId() {
      // Returns null while no modelId has been set, unlike the bundle, which holds the
      // empty-string default.
      return (String) arguments.get("modelId");
    }
  }

  @SuppressWarnings("unchecked")
  public static class ActionSettingFragmentToVehicleCreateFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSettingFragmentToVehicleCreateFragment(int fromId) {
      // The int is stored boxed. The constructor and setFromId are the only writers, so the key is
      // present from construction on.
      this.arguments.put("fromId", fromId);
    }

    @NonNull
    public ActionSettingFragmentToVehicleCreateFragment setFromId(int fromId) {
      this.arguments.put("fromId", fromId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("fromId")) {
        __result.putInt("fromId", (int) arguments.get("fromId"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_settingFragment_to_vehicleCreateFragment;
    }

    public int getFromId() {
      // The (int) cast unboxes the stored Integer.
      return (int) arguments.get("fromId");
    }
  }
}
