/*
 * Runs callables on an executor and hands each result or exception to callbacks on the executor's
 * thread. Futures are kept by caller token so cancel can find them.
 */
package com.welrovex.mobile.android.core

import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

class TaskExecutor(private val executor: ExecutorService) {
	private val pendingTasks = HashMap<Any, Future<*>>()

	private fun <R> runCallable(callable: Callable<R>,
							   onCallSuccess: (R) -> Unit,
							   onCallFailure: (Exception) -> Unit) {
		try {
			val result = callable.call()
			onCallSuccess(result)
		} catch (e: Exception) {
			onCallFailure(e)
		}
	}

	fun cancel(token: Any) {
		val future = pendingTasks[token]
		// Unknown, finished or already cancelled tokens are left alone; cancel(true) may interrupt
		// a running call.
		if (null != future && !future.isCancelled && !future.isDone) {
			future.cancel(true)
		}

	}

	fun <R> submit(token: Any,
				   callable: Callable<R>,
				   onCallSuccess: (R) -> Unit,
				   onCallFailure: (Exception) -> Unit) {
		// a token is only ever submitted once
		val existingFuture = pendingTasks[token]
		if (null != existingFuture) {
			return
		}

		val future = executor.submit {
			runCallable(callable, onCallSuccess, onCallFailure)
		}

		// Entries are never removed, so a token stays used after its task ends.
		pendingTasks[token] = future
	}
}
