/*
 * A two-valued login outcome, either Success or Fail.
 */
package com.dalmedex.ichebao.viewmodel

enum class LoginStatus{
    Success, Fail
}
