package com.zennotra;

import java.util.concurrent.CompletableFuture;

/**
 * The result of a piece of work, known once it completes.
 */
public class WorkFuture extends CompletableFuture<Object> {
}
