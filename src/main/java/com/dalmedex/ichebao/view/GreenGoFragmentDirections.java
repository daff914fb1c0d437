/*
 * Builds the navigation actions that leave the GreenGo screen. Four actions take no arguments and
 * are plain ActionOnlyNavDirections; five carry arguments in a per-action class whose private
 * HashMap is filled by a private constructor and chainable setters, both of which reject null for
 * every object argument. Navigation reads getActionId and getArguments, which copies the map into
 * a fresh Bundle: strings and the long date directly, DeviceType as Parcelable or Serializable
 * depending on which interface that class implements.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.dalmedex.ichebao.DeviceType;
import com.dalmedex.ichebao.R;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Only a holder for static factories; the private constructor below keeps it from being
 * instantiated.
 */
public class GreenGoFragmentDirections {
  private GreenGoFragmentDirections() {
  }

  /**
   * Returns the concrete class rather than NavDirections so callers can chain setters before
   * navigating; date is a primitive long and needs no null check, while deviceType and sn are
   * checked in the constructor.
   */
  @NonNull
  public static ActionGreenGoFragmentToTripListFragment actionGreenGoFragmentToTripListFragment(long date, @NonNull DeviceType deviceType, @NonNull String sn) {
    return new ActionGreenGoFragmentToTripListFragment(date, deviceType, sn);
  }

  /**
   * Both arguments are checked for null in the constructor, so a null fails here at the call site
   * rather than when navigating.
   */
  @NonNull
  public static ActionGreenGoFragmentToLocationFragment actionGreenGoFragmentToLocationFragment(@NonNull DeviceType deviceType, @NonNull String sn) {
    return new ActionGreenGoFragmentToLocationFragment(deviceType, sn);
  }

  /**
   * The web view and vehicle condition detection factories take the same single url argument but
   * produce different classes bound to different action ids.
   */
  @NonNull
  public static ActionGreenGoFragmentToWebViewFragment actionGreenGoFragmentToWebViewFragment(@NonNull String url) {
    return new ActionGreenGoFragmentToWebViewFragment(url);
  }

  /**
   * Argument order here is tripId, vehicleId, deviceType, unlike the list and location factories,
   * which take deviceType before sn.
   */
  @NonNull
  public static ActionGreenGoFragmentToTripDetailFragment actionGreenGoFragmentToTripDetailFragment(@NonNull String tripId, @NonNull String vehicleId, @NonNull DeviceType deviceType) {
    return new ActionGreenGoFragmentToTripDetailFragment(tripId, vehicleId, deviceType);
  }

  @NonNull
  public static ActionGreenGoFragmentToVehicleConditionDetectionFragment actionGreenGoFragmentToVehicleConditionDetectionFragment(@NonNull String url) {
    return new ActionGreenGoFragmentToVehicleConditionDetectionFragment(url);
  }

  /**
   * No Bundle is needed for these four; only the action id is passed.
   */
  @NonNull
  public static NavDirections actionGreenGoFragmentToADASSettingFragment() {
    return new ActionOnlyNavDirections(R.id.action_greenGoFragment_to_ADASSettingFragment);
  }

  @NonNull
  public static NavDirections actionGreenGoFragmentToADASVideoFragment() {
    return new ActionOnlyNavDirections(R.id.action_greenGoFragment_to_ADASVideoFragment);
  }

  @NonNull
  public static NavDirections actionGreenGoFragmentToHudNavigationFragment() {
    return new ActionOnlyNavDirections(R.id.action_greenGoFragment_to_hudNavigationFragment);
  }

  @NonNull
  public static NavDirections actionGreenGoFragmentToADASConnectFragment() {
    return new ActionOnlyNavDirections(R.id.action_greenGoFragment_to_ADASConnectFragment);
  }

  /**
   * Arguments for the trip list: a date as long, the device type and sn. The map holds boxed
   * values, so date is stored as a Long.
   */
  @SuppressWarnings("unchecked")
  public static class ActionGreenGoFragmentToTripListFragment implements NavDirections {
    /**
     * Raw HashMap keyed by argument name; values are typed only by the casts in the getters and in
     * getArguments.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Checks run in parameter order, so with both deviceType and sn null the exception names
     * deviceType; date is stored before either check.
     */
    private ActionGreenGoFragmentToTripListFragment(long date, @NonNull DeviceType deviceType, @NonNull String sn) {
      this.arguments.put("date", date);
      if (deviceType == null) {
        throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceType", deviceType);
      if (sn == null) {
        throw new IllegalArgumentException("Argument \"sn\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("sn", sn);
    }

    /**
     * Each setter replaces the map entry and returns this, e.g.
     * actionGreenGoFragmentToTripListFragment(0L, type, sn).setDate(d) yields a Bundle whose date
     * is d.
     */
    @NonNull
    public ActionGreenGoFragmentToTripListFragment setDate(long date) {
      // Any long, including 0 or a negative value, is accepted without range checks.
      this.arguments.put("date", date);
      return this;
    }

    @NonNull
    public ActionGreenGoFragmentToTripListFragment setDeviceType(@NonNull DeviceType deviceType) {
      if (deviceType == null) {
        throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceType", deviceType);
      return this;
    }

    @NonNull
    public ActionGreenGoFragmentToTripListFragment setSn(@NonNull String sn) {
      if (sn == null) {
        throw new IllegalArgumentException("Argument \"sn\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("sn", sn);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each key is guarded with containsKey, but the constructor has already put all three and
      // nothing removes them, so each always appears in the Bundle.
      if (arguments.containsKey("date")) {
        __result.putLong("date", (long) arguments.get("date"));
      }
      if (arguments.containsKey("deviceType")) {
        DeviceType deviceType = (DeviceType) arguments.get("deviceType");
        // The interface test is on the DeviceType class, not the value: if DeviceType implements
        // Parcelable it is stored with putParcelable, otherwise a Serializable type (every Java
        // enum is one) goes through putSerializable, and a type that is neither throws when the
        // Bundle is built, not when the action is created.
        if (Parcelable.class.isAssignableFrom(DeviceType.class) || deviceType == null) {
          __result.putParcelable("deviceType", (Parcelable) Parcelable.class.cast(deviceType));
        } else if (Serializable.class.isAssignableFrom(DeviceType.class)) {
          __result.putSerializable("deviceType", (Serializable) Serializable.class.cast(deviceType));
        } else {
          // Reached only when DeviceType implements neither interface; the message states that
          // requirement.
          throw new UnsupportedOperationException(DeviceType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("sn")) {
        __result.putString("sn", (String) arguments.get("sn"));
      }
      return __result;
    }

    /**
     * The id is fixed per class, so two instances with different arguments still navigate along
     * the same action.
     */
    @Override
    public int getActionId() {
      return R.id.action_greenGoFragment_to_tripListFragment;
    }

    /**
     * Casting to long unboxes the stored Long; it cannot meet a null because the constructor
     * always stores date.
     */
    public long getDate() {
      return (long) arguments.get("date");
    }

    @NonNull
    public DeviceType getDeviceType() {
      return (DeviceType) arguments.get("deviceType");
    }

    @NonNull
    public String getSn() {
      return (String) arguments.get("sn");
    }
  }

  /**
   * Same scheme as the trip list action without the date: deviceType and sn, both required
   * non-null.
   */
  @SuppressWarnings("unchecked")
  public static class ActionGreenGoFragmentToLocationFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGreenGoFragmentToLocationFragment(@NonNull DeviceType deviceType, @NonNull String sn) {
      if (deviceType == null) {
        throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceType", deviceType);
      if (sn == null) {
        throw new IllegalArgumentException("Argument \"sn\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("sn", sn);
    }

    @NonNull
    public ActionGreenGoFragmentToLocationFragment setDeviceType(@NonNull DeviceType deviceType) {
      if (deviceType == null) {
        throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceType", deviceType);
      return this;
    }

    @NonNull
    public ActionGreenGoFragmentToLocationFragment setSn(@NonNull String sn) {
      if (sn == null) {
        throw new IllegalArgumentException("Argument \"sn\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("sn", sn);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // DeviceType is written with the same class-based Parcelable or Serializable choice as for
      // the trip list.
      if (arguments.containsKey("deviceType")) {
        DeviceType deviceType = (DeviceType) arguments.get("deviceType");
        if (Parcelable.class.isAssignableFrom(DeviceType.class) || deviceType == null) {
          __result.putParcelable("deviceType", (Parcelable) Parcelable.class.cast(deviceType));
        } else if (Serializable.class.isAssignableFrom(DeviceType.class)) {
          __result.putSerializable("deviceType", (Serializable) Serializable.class.cast(deviceType));
        } else {
          throw new UnsupportedOperationException(DeviceType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("sn")) {
        __result.putString("sn", (String) arguments.get("sn"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_greenGoFragment_to_locationFragment;
    }

    @NonNull
    public DeviceType getDeviceType() {
      return (DeviceType) arguments.get("deviceType");
    }

    @NonNull
    public String getSn() {
      return (String) arguments.get("sn");
    }
  }

  /**
   * Carries one required url string to the web view screen.
   */
  @SuppressWarnings("unchecked")
  public static class ActionGreenGoFragmentToWebViewFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The constructor and setUrl run the same null check, so the map never holds a null url and
     * getUrl never returns null.
     */
    private ActionGreenGoFragmentToWebViewFragment(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    @NonNull
    public ActionGreenGoFragmentToWebViewFragment setUrl(@NonNull String url) {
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
      // url is copied as a plain String; an empty string passes the null check and is forwarded
      // unchanged.
      Bundle __result = new Bundle();
      if (arguments.containsKey("url")) {
        __result.putString("url", (String) arguments.get("url"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_greenGoFragment_to_webViewFragment;
    }

    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
    }
  }

  /**
   * Carries tripId, vehicleId and deviceType to the trip detail screen; all three are required
   * non-null.
   */
  @SuppressWarnings("unchecked")
  public static class ActionGreenGoFragmentToTripDetailFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Checks run in the order tripId, vehicleId, deviceType, so the exception names the first null
     * among them.
     */
    private ActionGreenGoFragmentToTripDetailFragment(@NonNull String tripId, @NonNull String vehicleId, @NonNull DeviceType deviceType) {
      if (tripId == null) {
        throw new IllegalArgumentException("Argument \"tripId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tripId", tripId);
      if (vehicleId == null) {
        throw new IllegalArgumentException("Argument \"vehicleId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("vehicleId", vehicleId);
      if (deviceType == null) {
        throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceType", deviceType);
    }

    @NonNull
    public ActionGreenGoFragmentToTripDetailFragment setTripId(@NonNull String tripId) {
      if (tripId == null) {
        throw new IllegalArgumentException("Argument \"tripId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tripId", tripId);
      return this;
    }

    @NonNull
    public ActionGreenGoFragmentToTripDetailFragment setVehicleId(@NonNull String vehicleId) {
      if (vehicleId == null) {
        throw new IllegalArgumentException("Argument \"vehicleId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("vehicleId", vehicleId);
      return this;
    }

    @NonNull
    public ActionGreenGoFragmentToTripDetailFragment setDeviceType(@NonNull DeviceType deviceType) {
      if (deviceType == null) {
        throw new IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("deviceType", deviceType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // The two strings go in with putString; deviceType uses the class-based choice described for
      // the trip list action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("tripId")) {
        __result.putString("tripId", (String) arguments.get("tripId"));
      }
      if (arguments.containsKey("vehicleId")) {
        __result.putString("vehicleId", (String) arguments.get("vehicleId"));
      }
      if (arguments.containsKey("deviceType")) {
        DeviceType deviceType = (DeviceType) arguments.get("deviceType");
        if (Parcelable.class.isAssignableFrom(DeviceType.class) || deviceType == null) {
          __result.putParcelable("deviceType", (Parcelable) Parcelable.class.cast(deviceType));
        } else if (Serializable.class.isAssignableFrom(DeviceType.class)) {
          __result.putSerializable("deviceType", (Serializable) Serializable.class.cast(deviceType));
        } else {
          throw new UnsupportedOperationException(DeviceType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_greenGoFragment_to_tripDetailFragment;
    }

    @NonNull
    public String getTripId() {
      return (String) arguments.get("tripId");
    }

    @NonNull
    public String getVehicleId() {
      return (String) arguments.get("vehicleId");
    }

    @NonNull
    public DeviceType getDeviceType() {
      return (DeviceType) arguments.get("deviceType");
    }
  }

  /**
   * Same shape as the web view action, a required url string, but bound to the vehicle condition
   * detection action id.
   */
  @SuppressWarnings("unchecked")
  public static class ActionGreenGoFragmentToVehicleConditionDetectionFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGreenGoFragmentToVehicleConditionDetectionFragment(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    @NonNull
    public ActionGreenGoFragmentToVehicleConditionDetectionFragment setUrl(@NonNull String url) {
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
      // Returns a new Bundle on every call, so changes made to it do not reach the map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("url")) {
        __result.putString("url", (String) arguments.get("url"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_greenGoFragment_to_vehicleConditionDetectionFragment;
    }

    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
    }
  }
}
