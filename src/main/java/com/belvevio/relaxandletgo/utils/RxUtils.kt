package com.belvevio.relaxandletgo.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

object RxUtils {

    /**
     * Ticks 0, 1, 2… every periodMs until disposed, delivered on the main thread.
     */
    fun createTimer(periodMs: Long): Observable<Long> =
        Observable.interval(periodMs, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
}
