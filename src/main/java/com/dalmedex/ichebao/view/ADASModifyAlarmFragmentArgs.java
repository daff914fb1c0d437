/*
 * Reads the required alarmType argument from a Bundle into a private map, serves it through
 * getAlarmType and writes it back with toBundle, so a Bundle made by toBundle passes fromBundle
 * again.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.dalmedex.ichebao.viewmodel.AlarmType;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments received by ADASModifyAlarmFragment: the alarm type to edit (required).
 */
public class ADASModifyAlarmFragmentArgs implements NavArgs {
  /**
   * Holds only the key "alarmType", and only after fromBundle has checked it.
   */
  private final HashMap arguments = new HashMap();

  private ADASModifyAlarmFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ADASModifyAlarmFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ADASModifyAlarmFragmentArgs __result = new ADASModifyAlarmFragmentArgs();
    // Set before reading, so the bundle can unmarshal the AlarmType class.
    bundle.setClassLoader(ADASModifyAlarmFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("alarmType")) {
      AlarmType alarmType;
      // AlarmType must be Parcelable or Serializable to be read; because toBundle passes it to
      // putParcelable, it is Parcelable, so this branch is taken.
      if (Parcelable.class.isAssignableFrom(AlarmType.class) || Serializable.class.isAssignableFrom(AlarmType.class)) {
        alarmType = (AlarmType) bundle.get("alarmType");
      } else {
        throw new UnsupportedOperationException(AlarmType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is refused just like a missing key.
      if (alarmType == null) {
        throw new IllegalArgumentException("Argument \"alarmType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("alarmType", alarmType);
    } else {
      // There is no default value, so a Bundle without alarmType cannot build the arguments.
      throw new IllegalArgumentException("Required argument \"alarmType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public AlarmType getAlarmType() {
    // Never null for an object from fromBundle, since fromBundle rejects null.
    return (AlarmType) arguments.get("alarmType");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("alarmType")) {
      // Stored as a Parcelable under the same key that fromBundle reads.
      __result.putParcelable("alarmType", (AlarmType) arguments.get("alarmType"));
    }
    return __result;
  }
}
