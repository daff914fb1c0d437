// The view accessors Kotlin Android Extensions generates for layout fragment_adasvideo_list.
package kotlinx.android.synthetic.main.fragment_adasvideo_list

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalmedex.ichebao.R

val Fragment.recycler_view: RecyclerView get() = requireView().findViewById(R.id.recycler_view)
