/*
 * Each screen pairs a view role, ActivityView for an activity or FragmentView for a fragment, with
 * an MvpPresenter typed on that view, and reaches data through a BaseRepo. The presenter may call
 * the view only between attachView and deattachView. Message methods take a Function0<Unit>, so
 * Kotlin callers can pass a lambda as the callback.
 */
package com.belvevio.relaxandletgo.base.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belvevio.relaxandletgo.base.BaseActivity;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The view, presenter and repository roles shared by every screen. Written in Java so that Kotlin
 * callers can use the getters both as calls and as properties (view?.arguments, baseActivity?.).
 */
public interface BaseContract {

    /**
     * What a presenter asks of an activity: dialogs, toasts, progress and keyboard control.
     */
    interface ActivityView {
        Activity getActivity();

        void hideKeyboard();

        void showInfo(String title, String msg, Function0<Unit> onOk);

        void showError(String error, Function0<Unit> onOk);

        void showErrorFromServer(String exceptionBody, Function0<Unit> onOk);

        void showValidationError(String msg);

        void showProgress();

        void showProgress(String msg);

        void showConnectionError();

        void hideProgress();

        void showToast(String msg);
    }

    /**
     * The same display calls as ActivityView, plus the host BaseActivity, the Fragment itself and
     * its arguments.
     */
    interface FragmentView {
        BaseActivity getBaseActivity();

        void initDependencies();

        boolean isViewAttached();

        void showError(String error, Function0<Unit> onOk);

        void showErrorFromServer(String exceptionBody, Function0<Unit> onOk);

        void showInfo(String title, String msg, Function0<Unit> onOk);

        void showToast(String text);

        void showProgress(String text);

        void showProgress();

        void hideProgress();

        void showConnectionError();

        void showValidationError(String msg);

        void hideKeyboard();

        void closeFragment();

        /**
         * Result hooks a view may override; they do nothing by default.
         */
        default void onSuccess() {
        }

        default void onError(String message) {
        }

        Fragment getFragment();

        /**
         * Met by Fragment's own getter.
         */
        Bundle getArguments();
    }

    /**
     * BaseMvpPresenter implements attachView and deattachView by storing and clearing the view.
     */
    interface MvpPresenter<V> {
        void attachView(V view);

        void deattachView();

        void onViewDestroy();

        void viewIsReady();

        /**
         * No-op defaults, so a presenter overrides only the results it handles.
         */
        default void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        }
    }

    /**
     * RepoBase clears one CompositeDisposable in disposeRx, so the repository can still take new
     * subscriptions afterwards.
     */
    interface BaseRepo {
        void addDisposable(Disposable d);

        void disposeRx();
    }
}
