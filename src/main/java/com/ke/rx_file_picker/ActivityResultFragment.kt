/*
 * Bridges startActivityForResult into an Observable: start adds a headless fragment, launches the
 * intent from it and returns the fragment's subject; onActivityResult then removes the fragment
 * and emits one Result.
 */
package com.ke.rx_file_picker

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Headless fragment that starts one activity for a result and emits that result once: the data
 * intent when the activity answers RESULT_OK, else null (cancelled or no activity to answer).
 */
class ActivityResultFragment : Fragment() {
    /**
     * A PublishSubject, so only subscribers present when the result arrives see it; start hands it
     * out before the activity can answer.
     */
    private val result = PublishSubject.create<Result>()

    class Result(val data: Intent?)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE) return
        finish(if (resultCode == android.app.Activity.RESULT_OK) data else null)
    }

    private fun finish(data: Intent?) {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        result.onNext(Result(data))
        result.onComplete()
    }

    companion object {
        private const val REQUEST_CODE = 4301

        fun start(activity: FragmentActivity, intent: Intent): Observable<Result> = Observable.defer {
            val fragment = ActivityResultFragment()
            // commitNow attaches the fragment at once, which it needs before
            // startActivityForResult can be called on it.
            activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
            try {
                fragment.startActivityForResult(intent, REQUEST_CODE)
            } catch (e: android.content.ActivityNotFoundException) {
                fragment.finish(null)
                // finish has already emitted to the subject before anyone subscribed, so a fresh
                // just stands in for it.
                return@defer Observable.just(Result(null))
            }
            fragment.result
        }
    }
}
