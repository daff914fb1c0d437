// The view accessors Kotlin Android Extensions generates for layout fragment_trip_list.
package kotlinx.android.synthetic.main.fragment_trip_list

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalmedex.ichebao.R

val Fragment.recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)
val Fragment.right: View get() = requireView().findViewById(R.id.right)
