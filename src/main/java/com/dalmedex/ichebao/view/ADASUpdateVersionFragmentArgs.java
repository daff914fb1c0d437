/*
 * Reads and writes the arguments of the update-version screen: type, downloadUrl and fileMd5 must
 * be present and non-null, and title falls back to an empty string when its key is absent.
 * fromBundle validates a Bundle into the private map that the getters cast from, and toBundle
 * writes the same four keys back, so a round trip keeps all four values.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.ke.adas.entity.UpdateType;

import java.util.HashMap;

/**
 * Arguments received by ADASUpdateVersionFragment: the update's type, download URL and MD5
 * (required) and a title (default "").
 */
public class ADASUpdateVersionFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ADASUpdateVersionFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ADASUpdateVersionFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ADASUpdateVersionFragmentArgs __result = new ADASUpdateVersionFragmentArgs();
    // Set before any read so that values of app classes stored in the Bundle can be unmarshalled.
    bundle.setClassLoader(ADASUpdateVersionFragmentArgs.class.getClassLoader());
    // An enum goes into the Bundle as Serializable (see ADASCheckUpdateFragmentDirections).
    __result.arguments.put("type", required(bundle, "type"));
    __result.arguments.put("downloadUrl", required(bundle, "downloadUrl"));
    __result.arguments.put("fileMd5", required(bundle, "fileMd5"));
    // A title key that is present with a null value does not get the default; it fails the check
    // below, while a missing key yields "".
    String title = bundle.containsKey("title") ? bundle.getString("title") : "";
    if (title == null) {
      throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
    }
    __result.arguments.put("title", title);
    return __result;
  }

  /**
   * Returns bundle.get(key) untyped; a missing key and a null value each raise
   * IllegalArgumentException with different messages. The cast happens later in the getter, so a
   * value of the wrong type surfaces there as ClassCastException.
   */
  private static Object required(Bundle bundle, String key) {
    if (!bundle.containsKey(key)) {
      throw new IllegalArgumentException("Required argument \"" + key + "\" is missing and does not have an android:defaultValue");
    }
    Object value = bundle.get(key);
    if (value == null) {
      throw new IllegalArgumentException("Argument \"" + key + "\" is marked as non-null but was passed a null value.");
    }
    return value;
  }

  @NonNull
  public UpdateType getType() {
    return (UpdateType) arguments.get("type");
  }

  @NonNull
  public String getDownloadUrl() {
    return (String) arguments.get("downloadUrl");
  }

  @NonNull
  public String getFileMd5() {
    return (String) arguments.get("fileMd5");
  }

  @NonNull
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putSerializable("type", getType());
    __result.putString("downloadUrl", getDownloadUrl());
    __result.putString("fileMd5", getFileMd5());
    __result.putString("title", getTitle());
    return __result;
  }
}
