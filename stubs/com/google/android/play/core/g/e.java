package com.google.android.play.core.g;

/** Stand-in for Play Core in-app review (not served here; the review runs in the Play Store). */
public class e<T> {
    private final T result;

    /** A task that completed successfully with the given result; a stand-in task never fails. */
    public e(T result) {
        this.result = result;
    }

    /** Adds a completion listener: the task is complete, so it is called at once. */
    public e<T> a(a<T> listener) {
        listener.a(this);
        return this;
    }

    /** Adds a failure listener: the task did not fail, so it is not called. */
    public e<T> a(b listener) {
        return this;
    }

    public boolean b() {
        return true;
    }

    public T c() {
        return result;
    }
}
