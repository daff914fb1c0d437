// The view accessors Kotlin Android Extensions generates for layout fragment_location.
package kotlinx.android.synthetic.main.fragment_location

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.amap.api.maps.MapView
import com.dalmedex.ichebao.R

val Fragment.map: MapView get() = requireView().findViewById(R.id.map)
val Fragment.tv_navigation: View get() = requireView().findViewById(R.id.tv_navigation)
val Fragment.address: TextView get() = requireView().findViewById(R.id.address)
