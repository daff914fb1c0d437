package com.dalmedex.ichebao.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dalmedex.ichebao.DeviceType;
import com.dalmedex.ichebao.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The actions of the green-go tab to the screens its web page opens.
 */
public class GreenGoFragmentDirections {
  private GreenGoFragmentDirections() {
  }

  @NonNull
  public static ActionGreenGoFragmentToTripListFragment actionGreenGoFragmentToTripListFragment(long date, @NonNull DeviceType deviceType, @NonNull String sn) {
    return new ActionGreenGoFragmentToTripListFragment(date, deviceType, sn);
  }

  @NonNull
  public static ActionGreenGoFragmentToLocationFragment actionGreenGoFragmentToLocationFragment(@NonNull DeviceType deviceType, @NonNull String sn) {
    return new ActionGreenGoFragmentToLocationFragment(deviceType, sn);
  }

  @NonNull
  public static ActionGreenGoFragmentToWebViewFragment actionGreenGoFragmentToWebViewFragment(@NonNull String url) {
    return new ActionGreenGoFragmentToWebViewFragment(url);
  }

  @NonNull
  public static ActionGreenGoFragmentToTripDetailFragment actionGreenGoFragmentToTripDetailFragment(@NonNull String tripId, @NonNull String vehicleId, @NonNull DeviceType deviceType) {
    return new ActionGreenGoFragmentToTripDetailFragment(tripId, vehicleId, deviceType);
  }

  @NonNull
  public static ActionGreenGoFragmentToVehicleConditionDetectionFragment actionGreenGoFragmentToVehicleConditionDetectionFragment(@NonNull String url) {
    return new ActionGreenGoFragmentToVehicleConditionDetectionFragment(url);
  }

  @SuppressWarnings("unchecked")
  public static class ActionGreenGoFragmentToTripListFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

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

    @NonNull
    public ActionGreenGoFragmentToTripListFragment setDate(long date) {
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
      if (arguments.containsKey("date")) {
        long date = (long) arguments.get("date");
        __result.putLong("date", date);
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
      if (arguments.containsKey("sn")) {
        String sn = (String) arguments.get("sn");
        __result.putString("sn", sn);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_greenGoFragment_to_tripListFragment;
    }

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

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGreenGoFragmentToTripListFragment that = (ActionGreenGoFragmentToTripListFragment) object;
      if (arguments.containsKey("date") != that.arguments.containsKey("date")) {
        return false;
      }
      if (getDate() != that.getDate()) {
        return false;
      }
      if (arguments.containsKey("deviceType") != that.arguments.containsKey("deviceType")) {
        return false;
      }
      if (getDeviceType() != null ? !getDeviceType().equals(that.getDeviceType()) : that.getDeviceType() != null) {
        return false;
      }
      if (arguments.containsKey("sn") != that.arguments.containsKey("sn")) {
        return false;
      }
      if (getSn() != null ? !getSn().equals(that.getSn()) : that.getSn() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (int)(getDate() ^ (getDate() >>> 32));
      result = 31 * result + (getDeviceType() != null ? getDeviceType().hashCode() : 0);
      result = 31 * result + (getSn() != null ? getSn().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGreenGoFragmentToTripListFragment(actionId=" + getActionId() + "){"
          + "date=" + getDate()
          + ", deviceType=" + getDeviceType()
          + ", sn=" + getSn()
          + "}";
    }
  }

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
        String sn = (String) arguments.get("sn");
        __result.putString("sn", sn);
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

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGreenGoFragmentToLocationFragment that = (ActionGreenGoFragmentToLocationFragment) object;
      if (arguments.containsKey("deviceType") != that.arguments.containsKey("deviceType")) {
        return false;
      }
      if (getDeviceType() != null ? !getDeviceType().equals(that.getDeviceType()) : that.getDeviceType() != null) {
        return false;
      }
      if (arguments.containsKey("sn") != that.arguments.containsKey("sn")) {
        return false;
      }
      if (getSn() != null ? !getSn().equals(that.getSn()) : that.getSn() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getDeviceType() != null ? getDeviceType().hashCode() : 0);
      result = 31 * result + (getSn() != null ? getSn().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGreenGoFragmentToLocationFragment(actionId=" + getActionId() + "){"
          + "deviceType=" + getDeviceType()
          + ", sn=" + getSn()
          + "}";
    }
  }

  @SuppressWarnings("unchecked")
  public static class ActionGreenGoFragmentToWebViewFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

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
      Bundle __result = new Bundle();
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        __result.putString("url", url);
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

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGreenGoFragmentToWebViewFragment that = (ActionGreenGoFragmentToWebViewFragment) object;
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGreenGoFragmentToWebViewFragment(actionId=" + getActionId() + "){"
          + "url=" + getUrl()
          + "}";
    }
  }

  @SuppressWarnings("unchecked")
  public static class ActionGreenGoFragmentToTripDetailFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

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
      Bundle __result = new Bundle();
      if (arguments.containsKey("tripId")) {
        String tripId = (String) arguments.get("tripId");
        __result.putString("tripId", tripId);
      }
      if (arguments.containsKey("vehicleId")) {
        String vehicleId = (String) arguments.get("vehicleId");
        __result.putString("vehicleId", vehicleId);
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

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGreenGoFragmentToTripDetailFragment that = (ActionGreenGoFragmentToTripDetailFragment) object;
      if (arguments.containsKey("tripId") != that.arguments.containsKey("tripId")) {
        return false;
      }
      if (getTripId() != null ? !getTripId().equals(that.getTripId()) : that.getTripId() != null) {
        return false;
      }
      if (arguments.containsKey("vehicleId") != that.arguments.containsKey("vehicleId")) {
        return false;
      }
      if (getVehicleId() != null ? !getVehicleId().equals(that.getVehicleId()) : that.getVehicleId() != null) {
        return false;
      }
      if (arguments.containsKey("deviceType") != that.arguments.containsKey("deviceType")) {
        return false;
      }
      if (getDeviceType() != null ? !getDeviceType().equals(that.getDeviceType()) : that.getDeviceType() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTripId() != null ? getTripId().hashCode() : 0);
      result = 31 * result + (getVehicleId() != null ? getVehicleId().hashCode() : 0);
      result = 31 * result + (getDeviceType() != null ? getDeviceType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGreenGoFragmentToTripDetailFragment(actionId=" + getActionId() + "){"
          + "tripId=" + getTripId()
          + ", vehicleId=" + getVehicleId()
          + ", deviceType=" + getDeviceType()
          + "}";
    }
  }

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
      Bundle __result = new Bundle();
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        __result.putString("url", url);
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

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGreenGoFragmentToVehicleConditionDetectionFragment that = (ActionGreenGoFragmentToVehicleConditionDetectionFragment) object;
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGreenGoFragmentToVehicleConditionDetectionFragment(actionId=" + getActionId() + "){"
          + "url=" + getUrl()
          + "}";
    }
  }
}
