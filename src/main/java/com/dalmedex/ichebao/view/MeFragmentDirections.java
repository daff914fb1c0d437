/*
 * Builds the navigation requests that leave the account screen: a web view that needs a url, a
 * vehicle profile that takes an optional modelId, a vehicle creation screen that takes an int
 * fromId, and a settings screen that takes nothing. Each request keeps its values in a private map
 * and turns them into a fresh Bundle when asked. Each one also returns its fixed action id.
 * Setters return the same object, so calls can be chained before navigating.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.dalmedex.ichebao.R;
import java.util.HashMap;

public class MeFragmentDirections {
  private MeFragmentDirections() {
  }

  @NonNull
  public static ActionMeFragmentToWebViewFragment actionMeFragmentToWebViewFragment(@NonNull String url) {
    return new ActionMeFragmentToWebViewFragment(url);
  }

  @NonNull
  public static ActionMeFragmentToVehicleProfileFragment actionMeFragmentToVehicleProfileFragment() {
    return new ActionMeFragmentToVehicleProfileFragment();
  }

  @NonNull
  public static ActionMeFragmentToVehicleCreateFragment actionMeFragmentToVehicleCreateFragment(int fromId) {
    return new ActionMeFragmentToVehicleCreateFragment(fromId);
  }

  @NonNull
  public static NavDirections actionMeFragmentToSettingFragment() {
    return new ActionOnlyNavDirections(R.id.action_meFragment_to_settingFragment);
  }

  @SuppressWarnings("unchecked")
  public static class ActionMeFragmentToWebViewFragment implements NavDirections {
    /**
     * Holds "url", which is set in the constructor and can be replaced only with a non-null value
     * through setUrl.
     */
    private final HashMap arguments = new HashMap();

    private ActionMeFragmentToWebViewFragment(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    @NonNull
    public ActionMeFragmentToWebViewFragment setUrl(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("url")) {
        __result.putString("url", (String) arguments.get("url"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_meFragment_to_webViewFragment;
    }

    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
    }
  }

  @SuppressWarnings("unchecked")
  public static class ActionMeFragmentToVehicleProfileFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Starts with an empty map, because modelId is optional.
     */
    private ActionMeFragmentToVehicleProfileFragment() {
    }

    @NonNull
    public ActionMeFragmentToVehicleProfileFragment setModelId(@NonNull String modelId) {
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
      // When setModelId was never called, the bundle still carries "modelId" as an empty string,
      // so the receiving screen finds the key on every navigation.
      if (arguments.containsKey("modelId")) {
        __result.putString("modelId", (String) arguments.get("modelId"));
      } else {
        __result.putString("modelId", "");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_meFragment_to_vehicleProfileFragment;
    }

    @NonNull
    public String getModelId() {
      // Reads the map directly, so it returns null until setModelId is called, while getArguments
      // sends an empty string in that case.
      return (String) arguments.get("modelId");
    }
  }

  @SuppressWarnings("unchecked")
  public static class ActionMeFragmentToVehicleCreateFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMeFragmentToVehicleCreateFragment(int fromId) {
      // The int is boxed into an Integer in the map. Any int value is accepted, including zero and
      // negatives.
      this.arguments.put("fromId", fromId);
    }

    @NonNull
    public ActionMeFragmentToVehicleCreateFragment setFromId(int fromId) {
      this.arguments.put("fromId", fromId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("fromId")) {
        // The (int) cast unboxes the stored Integer. The constructor puts the key, so this branch
        // runs on every call.
        __result.putInt("fromId", (int) arguments.get("fromId"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_meFragment_to_vehicleCreateFragment;
    }

    public int getFromId() {
      // Unboxes the Integer stored by the constructor or by setFromId.
      return (int) arguments.get("fromId");
    }
  }
}
