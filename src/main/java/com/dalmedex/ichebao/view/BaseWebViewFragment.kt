/*
 * An abstract base that adds no members to BaseViewModelFragment.
 */
package com.dalmedex.ichebao.view

abstract class BaseWebViewFragment : BaseViewModelFragment()
