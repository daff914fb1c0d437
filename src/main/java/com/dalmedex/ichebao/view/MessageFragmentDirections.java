/*
 * Builds the single navigation request from the message screen to a web view, carrying a url
 * string. The url is held in a private map and copied into a fresh Bundle by getArguments. A null
 * url is refused both at creation and in setUrl.
 */
package com.dalmedex.ichebao.view;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import com.dalmedex.ichebao.R;
import java.util.HashMap;

public class MessageFragmentDirections {
  private MessageFragmentDirections() {
  }

  @NonNull
  public static ActionMessageFragmentToWebViewFragment actionMessageFragmentToWebViewFragment(@NonNull String url) {
    return new ActionMessageFragmentToWebViewFragment(url);
  }

  @SuppressWarnings("unchecked")
  public static class ActionMessageFragmentToWebViewFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMessageFragmentToWebViewFragment(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      // Stored under "url", the same key that the other web view requests in these files use.
      this.arguments.put("url", url);
    }

    @NonNull
    public ActionMessageFragmentToWebViewFragment setUrl(@NonNull String url) {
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
        // A new Bundle is built on each call, so changes made to a returned bundle do not reach
        // this request.
        __result.putString("url", (String) arguments.get("url"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_messageFragment_to_webViewFragment;
    }

    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
    }
  }
}
