package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.dalmedex.ichebao.R

/**
 * The start screen: it goes on to the login screen when no one is logged in, else to home.
 */
class WelcomeFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_welcome, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().post {
            findNavController().navigate(
                if (mainViewModel.isUserLogin()) WelcomeFragmentDirections.actionWelcomeFragmentToHomeFragment()
                else WelcomeFragmentDirections.actionWelcomeFragmentToLoginFragment()
            )
        }
    }
}
