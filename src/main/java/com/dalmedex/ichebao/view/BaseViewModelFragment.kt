/*
 * Adds nothing to BaseFragment; the scanner and web view bases extend it.
 */
package com.dalmedex.ichebao.view

abstract class BaseViewModelFragment : BaseFragment()
