/*
 * Wraps an RxJava Observer so that a server call ends with its screen. The constructor registers a
 * lifecycle watcher, onSubscribe keeps the Disposable, and dispose both cancels the call and
 * removes the watcher. Completion, errors and ON_DESTROY all lead to dispose.
 */
package com.ralvania.note.http.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.util.LogHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one server call, tied to the screen that made it: when the activity or fragment is
 * destroyed, the call is disposed, so no reply reaches a dead screen.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    public static final String TAG = "BaseObserver";
    private Disposable disposable;
    private LifecycleOwner owner;
    private final LifecycleEventObserver destroyWatcher = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) dispose();
    };

    public BaseObserver(Context context) {
        // A Context that is not a LifecycleOwner gets no watcher, so its call is disposed only by
        // onError, onComplete or an explicit dispose.
        if (context instanceof LifecycleOwner) watch((LifecycleOwner) context);
    }

    public BaseObserver(Fragment fragment) {
        watch(fragment);
    }

    private void watch(LifecycleOwner lifecycleOwner) {
        owner = lifecycleOwner;
        owner.getLifecycle().addObserver(destroyWatcher);
    }

    public void dispose() {
        // Both steps are guarded, so a repeated call, or one made before onSubscribe, skips the
        // work that has nothing to act on.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        if (owner != null) owner.getLifecycle().removeObserver(destroyWatcher);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        disposable = d;
    }

    @Override
    public abstract void onNext(@NonNull T t);

    @Override
    public void onError(@NonNull Throwable e) {
        // Subclasses that override onError must call super to keep this dispose step.
        LogHelper.e(TAG, "onError: " + e.getMessage());
        dispose();
    }

    @Override
    public void onComplete() {
        dispose();
    }
}
