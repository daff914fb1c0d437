// The view accessors Kotlin Android Extensions generates for layout fragment_login.
package kotlinx.android.synthetic.main.fragment_login

import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalmedex.ichebao.R

/**
 * Each accessor calls requireView() and findViewById again on every read, so it throws
 * IllegalStateException whenever the fragment has no view.
 */
val Fragment.tv_get_code: TextView get() = requireView().findViewById(R.id.tv_get_code)
val Fragment.et_account: EditText get() = requireView().findViewById(R.id.et_account)
val Fragment.et_code: EditText get() = requireView().findViewById(R.id.et_code)
val Fragment.btn_logon: Button get() = requireView().findViewById(R.id.btn_logon)
/**
 * Shares its name with the View extension in the fragment_adasupdate_version package; the imports
 * decide which one applies.
 */
val Fragment.progressBar: ProgressBar get() = requireView().findViewById(R.id.progressBar)
