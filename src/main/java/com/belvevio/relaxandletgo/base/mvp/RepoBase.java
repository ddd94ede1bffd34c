package com.belvevio.relaxandletgo.base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the repository's Rx subscriptions so they can be disposed together.
 */
public class RepoBase implements BaseContract.BaseRepo {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void addDisposable(Disposable d) {
        compositeDisposable.add(d);
    }

    @Override
    public void disposeRx() {
        compositeDisposable.clear();
    }
}
