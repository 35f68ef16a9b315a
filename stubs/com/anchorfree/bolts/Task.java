// Stand-in for the host SDK's Task: hands the work on to the JDK's CompletableFuture.
package com.anchorfree.bolts;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.Supplier;

public class Task<TResult> {
    private final CompletableFuture<TResult> future;

    private Task(CompletableFuture<TResult> future) {
        this.future = future;
    }

    public static <TResult> Task<TResult> callInBackground(Supplier<TResult> work) {
        return new Task<>(CompletableFuture.supplyAsync(work));
    }

    public void waitForCompletion() throws InterruptedException {
        try {
            future.get();
        } catch (ExecutionException ignored) {
            // getResult() throws the failure
        }
    }

    public TResult getResult() {
        return future.getNow(null);
    }
}
