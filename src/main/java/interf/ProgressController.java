/*
 * Shows a ProgressDialog with an int tip, a text tip or no tip, and hides it.
 */
package interf;

import android.app.ProgressDialog;

public interface ProgressController {
	ProgressDialog showProgress(int tip);

	ProgressDialog showProgress(CharSequence tip);

	ProgressDialog showProgress();

	void hideProgress();
}
