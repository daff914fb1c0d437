/*
 * Gives each view model a page-state LiveData, a shared CompositeDisposable for Rx subscriptions
 * and a long toast helper. Subclasses set state with setPageState on the main thread or
 * postPageState from other threads, and add their subscriptions to the container so onCleared can
 * dispose them.
 */
package com.dalmedex.ichebao.viewmodel

import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalmedex.ichebao.App
import com.dalmedex.ichebao.PageState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseViewModel : ViewModel() {

    protected val compositeDisposable = CompositeDisposable()

    /**
     * The App instance is the toast's Context, so showMessage needs no Activity reference.
     */
    private val app = App.instance

    private val mutablePageState = MutableLiveData<PageState>()

    val pageState: LiveData<PageState>
        get() = mutablePageState

    @MainThread
    protected fun setPageState(pageState: PageState) {
        mutablePageState.value = pageState
    }

    @WorkerThread
    protected fun postPageState(pageState: PageState) {
        mutablePageState.postValue(pageState)
    }

    protected fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    protected fun showMessage(message: String) {
        Toast.makeText(app, message, Toast.LENGTH_LONG).show()
    }

    @CallSuper
    override fun onCleared() {
        super.onCleared()
        // Disposing here stops any pending subscription, so its callbacks no longer write to this
        // cleared ViewModel's LiveData.
        compositeDisposable.dispose()
    }
}
