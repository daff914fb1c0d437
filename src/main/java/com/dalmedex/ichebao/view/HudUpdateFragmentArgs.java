/*
 * Holds the single fileUrl argument of the HUD update screen, which must be present and non-null.
 * fromBundle reads it from an incoming Bundle, toBundle writes it back under the same key, and
 * Builder makes instances in code, either from a url or by copying another instance's map.
 * Equality and hashing depend only on fileUrl.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments for the HUD firmware update screen: the required, non-null URL of the firmware file.
 */
public class HudUpdateFragmentArgs implements NavArgs {
  /**
   * Filled only by fromBundle or the copying constructor, and no method changes it afterwards, so
   * an instance cannot change once it is made.
   */
  private final HashMap arguments = new HashMap();

  private HudUpdateFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private HudUpdateFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HudUpdateFragmentArgs fromBundle(@NonNull Bundle bundle) {
    HudUpdateFragmentArgs __result = new HudUpdateFragmentArgs();
    bundle.setClassLoader(HudUpdateFragmentArgs.class.getClassLoader());
    // A missing key and a null value fail with different messages; there is no default, so neither
    // case has a fallback.
    if (bundle.containsKey("fileUrl")) {
      String fileUrl;
      fileUrl = bundle.getString("fileUrl");
      if (fileUrl == null) {
        throw new IllegalArgumentException("Argument \"fileUrl\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("fileUrl", fileUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"fileUrl\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getFileUrl() {
    return (String) arguments.get("fileUrl");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("fileUrl")) {
      String fileUrl = (String) arguments.get("fileUrl");
      __result.putString("fileUrl", fileUrl);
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
    HudUpdateFragmentArgs that = (HudUpdateFragmentArgs) object;
    if (arguments.containsKey("fileUrl") != that.arguments.containsKey("fileUrl")) {
      return false;
    }
    if (getFileUrl() != null ? !getFileUrl().equals(that.getFileUrl()) : that.getFileUrl() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and adds the url hash once, giving 31 + fileUrl.hashCode().
    int result = 1;
    result = 31 * result + (getFileUrl() != null ? getFileUrl().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HudUpdateFragmentArgs{"
        + "fileUrl=" + getFileUrl()
        + "}";
  }

  /**
   * Builds instances without a Bundle; both constructors leave fileUrl set, so build() always
   * yields a complete argument set.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull String fileUrl) {
      if (fileUrl == null) {
        throw new IllegalArgumentException("Argument \"fileUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("fileUrl", fileUrl);
    }

    /**
     * Starts from a copy of another instance's map; changing this Builder leaves that instance
     * unchanged.
     */
    public Builder(HudUpdateFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public HudUpdateFragmentArgs build() {
      HudUpdateFragmentArgs result = new HudUpdateFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setFileUrl(@NonNull String fileUrl) {
      if (fileUrl == null) {
        throw new IllegalArgumentException("Argument \"fileUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("fileUrl", fileUrl);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFileUrl() {
      return (String) arguments.get("fileUrl");
    }
  }
}
