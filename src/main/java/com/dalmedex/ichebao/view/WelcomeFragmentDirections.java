/*
 * Builds the navigation actions that leave the welcome screen, one to login and one to home; each
 * factory wraps a single action id in an ActionOnlyNavDirections, which carries no arguments.
 */
package com.dalmedex.ichebao.view;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dalmedex.ichebao.R;

public class WelcomeFragmentDirections {
  private WelcomeFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionWelcomeFragmentToLoginFragment() {
    return new ActionOnlyNavDirections(R.id.action_welcomeFragment_to_loginFragment);
  }

  @NonNull
  public static NavDirections actionWelcomeFragmentToHomeFragment() {
    return new ActionOnlyNavDirections(R.id.action_welcomeFragment_to_homeFragment);
  }
}
