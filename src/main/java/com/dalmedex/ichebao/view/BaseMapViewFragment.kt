package com.dalmedex.ichebao.view

import android.os.Bundle
import android.view.View
import com.amap.api.maps.MapView

/**
 * A screen with an AMap MapView: the MapView is created with the view and follows the fragment's
 * lifecycle.
 */
abstract class BaseMapViewFragment : BaseFragment() {

    abstract fun getMapView(): MapView?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getMapView()?.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        getMapView()?.onResume()
    }

    override fun onPause() {
        super.onPause()
        getMapView()?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view?.let { getMapView()?.onSaveInstanceState(outState) }
    }

    override fun onDestroyView() {
        getMapView()?.onDestroy()
        super.onDestroyView()
    }
}
