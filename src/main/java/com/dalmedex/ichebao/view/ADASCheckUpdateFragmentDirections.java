/*
 * Provides the navigation action from the ADAS update-check screen to the update-version screen.
 * It carries four required arguments: an UpdateType, a download URL, a file MD5 and a title. The
 * static factory builds the action, setters may replace single values, and the navigation
 * component reads getArguments and getActionId to move to the target. Values live in one
 * string-keyed map whose keys double as Bundle keys, and equals, hashCode and toString all read
 * them back through the typed getters.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dalmedex.ichebao.R;
import com.ke.adas.entity.UpdateType;

import java.io.Serializable;
import java.util.HashMap;

public class ADASCheckUpdateFragmentDirections {
  /**
   * Private so the class serves only as a holder for the static factory.
   */
  private ADASCheckUpdateFragmentDirections() {
  }

  /**
   * Every argument must be non-null; a null makes the constructor throw IllegalArgumentException
   * before any action is returned.
   */
  @NonNull
  public static ActionADASCheckUpdateFragmentToADASUpdateVersionFragment actionADASCheckUpdateFragmentToADASUpdateVersionFragment(
      @NonNull UpdateType type, @NonNull String downloadUrl, @NonNull String fileMd5,
      @NonNull String title) {
    return new ActionADASCheckUpdateFragmentToADASUpdateVersionFragment(type,downloadUrl,fileMd5,title);
  }

  @SuppressWarnings("unused")
  public static class ActionADASCheckUpdateFragmentToADASUpdateVersionFragment implements NavDirections {
    /**
     * Raw map from argument name to value. After construction it always holds all four keys, since
     * the constructor puts each one and the setters only overwrite.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Checks and stores arguments in the order type, downloadUrl, fileMd5, title, so the first
     * null in that order is the one named in the exception.
     */
    @SuppressWarnings("unchecked")
    private ActionADASCheckUpdateFragmentToADASUpdateVersionFragment(@NonNull UpdateType type,
        @NonNull String downloadUrl, @NonNull String fileMd5, @NonNull String title) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      if (downloadUrl == null) {
        throw new IllegalArgumentException("Argument \"downloadUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("downloadUrl", downloadUrl);
      if (fileMd5 == null) {
        throw new IllegalArgumentException("Argument \"fileMd5\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("fileMd5", fileMd5);
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
    }

    /**
     * Setters repeat the constructor's null check and return this, so calls can be chained, e.g.
     * the factory result followed by setTitle and then setType.
     */
    @NonNull
    public ActionADASCheckUpdateFragmentToADASUpdateVersionFragment setType(@NonNull UpdateType type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @NonNull
    public ActionADASCheckUpdateFragmentToADASUpdateVersionFragment setDownloadUrl(
        @NonNull String downloadUrl) {
      if (downloadUrl == null) {
        throw new IllegalArgumentException("Argument \"downloadUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("downloadUrl", downloadUrl);
      return this;
    }

    @NonNull
    public ActionADASCheckUpdateFragmentToADASUpdateVersionFragment setFileMd5(
        @NonNull String fileMd5) {
      if (fileMd5 == null) {
        throw new IllegalArgumentException("Argument \"fileMd5\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("fileMd5", fileMd5);
      return this;
    }

    @NonNull
    public ActionADASCheckUpdateFragmentToADASUpdateVersionFragment setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a fresh Bundle on each call, so changes to the returned Bundle do not reach this
      // action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("type")) {
        UpdateType type = (UpdateType) arguments.get("type");
        // The storage call is chosen by the declared class UpdateType, not by the runtime object.
        // Parcelable wins, then Serializable, and a type that is neither throws
        // UnsupportedOperationException the first time arguments are requested. A null value would
        // take the Parcelable branch, which the non-null checks above prevent.
        if (Parcelable.class.isAssignableFrom(UpdateType.class) || type == null) {
          __result.putParcelable("type", Parcelable.class.cast(type));
        } else if (Serializable.class.isAssignableFrom(UpdateType.class)) {
          __result.putSerializable("type", Serializable.class.cast(type));
        } else {
          throw new UnsupportedOperationException(UpdateType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("downloadUrl")) {
        __result.putString("downloadUrl", (String) arguments.get("downloadUrl"));
      }
      if (arguments.containsKey("fileMd5")) {
        __result.putString("fileMd5", (String) arguments.get("fileMd5"));
      }
      if (arguments.containsKey("title")) {
        __result.putString("title", (String) arguments.get("title"));
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public UpdateType getType() {
      return (UpdateType) arguments.get("type");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDownloadUrl() {
      return (String) arguments.get("downloadUrl");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFileMd5() {
      return (String) arguments.get("fileMd5");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionADASCheckUpdateFragmentToADASUpdateVersionFragment that = (ActionADASCheckUpdateFragmentToADASUpdateVersionFragment) object;
      // Each argument is compared first by presence and then by value with null-aware equals. Two
      // actions are equal only if all four arguments match and so do their action ids.
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
        return false;
      }
      if (arguments.containsKey("downloadUrl") != that.arguments.containsKey("downloadUrl")) {
        return false;
      }
      if (getDownloadUrl() != null ? !getDownloadUrl().equals(that.getDownloadUrl()) : that.getDownloadUrl() != null) {
        return false;
      }
      if (arguments.containsKey("fileMd5") != that.arguments.containsKey("fileMd5")) {
        return false;
      }
      if (getFileMd5() != null ? !getFileMd5().equals(that.getFileMd5()) : that.getFileMd5() != null) {
        return false;
      }
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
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
      // Folds the four values and the action id with the usual multiply-by-31 scheme, with null
      // counting as 0, so actions that are equal under equals get the same hash.
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + (getDownloadUrl() != null ? getDownloadUrl().hashCode() : 0);
      result = 31 * result + (getFileMd5() != null ? getFileMd5().hashCode() : 0);
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists every argument value as plain text, next to the action id.
      return "ActionADASCheckUpdateFragmentToADASUpdateVersionFragment(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + ", downloadUrl=" + getDownloadUrl()
          + ", fileMd5=" + getFileMd5()
          + ", title=" + getTitle()
          + "}";
    }

    @Override
    public int getActionId() {
      // Constant resource id of this action in the navigation graph; equals, hashCode and toString
      // use it as well as navigation.
      return R.id.action_ADASCheckUpdateFragment_to_ADASUpdateVersionFragment;
    }
  }
}
