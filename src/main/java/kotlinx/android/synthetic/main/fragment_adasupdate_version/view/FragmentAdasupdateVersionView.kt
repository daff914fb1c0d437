// The view accessors Kotlin Android Extensions generates for layout fragment_adasupdate_version (view form).
package kotlinx.android.synthetic.main.fragment_adasupdate_version.view

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.dalmedex.ichebao.R

val View.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
val View.tv_progress: TextView get() = findViewById(R.id.tv_progress)
val View.action: Button get() = findViewById(R.id.action)
val View.hint: TextView get() = findViewById(R.id.hint)
