/*
 * Stores the view from attachView for getView() and clears it in deattachView, so getView()
 * returns null between the two calls. Delayed actions wait in a Handler on the main looper.
 */
package com.belvevio.relaxandletgo.base.mvp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.StringRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Holds the attached view (null while none is attached). Delayed actions run on the main thread
 * and are dropped when the view is destroyed.
 */
public abstract class BaseMvpPresenter<V> implements BaseContract.MvpPresenter<V> {

    private final Context mContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private V view;

    public BaseMvpPresenter(Context context) {
        mContext = context;
    }

    public V getView() {
        return view;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void deattachView() {
        view = null;
    }

    @Override
    public void onViewDestroy() {
        // A null token removes every pending postDelayed action. deattachView cancels none of
        // them, so an action can still run while getView() is null.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * ms is the delay in milliseconds, and action runs once.
     */
    public void postDelayed(long ms, final Function0<Unit> action) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                action.invoke();
            }
        }, ms);
    }

    public String getString(@StringRes int resId) {
        return mContext.getString(resId);
    }
}
