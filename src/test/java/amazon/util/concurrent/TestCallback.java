/*
 * Tests that a Callback hands its event and extra object to the listener on the calling thread
 * when it has no executor, and on the executor's worker thread when it has one. It also tests that
 * a FutureEvent becomes done once an event is raised and then returns that event.
 */
package amazon.util.concurrent;

import amazon.util.event.Callback;
import amazon.util.event.FutureEvent;
import amazon.util.event.OnEventListener;

import java.util.EventObject;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import junit.framework.TestCase;

public class TestCallback extends TestCase {
	public void testSameThread() {
		// Captured so the listener can check that it runs on the raising thread.
		final long threadID = Thread.currentThread().getId();
		final EventObject theEvent = new EventObject(this);

		OnEventListener<EventObject> testListener = new OnEventListener<EventObject>() {
			@Override
			public void onEvent(EventObject evt, Object obj) {
				assertEquals(threadID, Thread.currentThread().getId());
				assertEquals(theEvent, evt);
				assertEquals("a string", obj);
			}
		};
		final Callback<EventObject> t = new Callback<EventObject>(testListener, "a string");
		// With no executor given, the listener's assertions run inside this call.
		t.raiseEvent(theEvent);
		
		FutureEvent<EventObject> ft = new FutureEvent<EventObject>();
		// A FutureEvent reports not done until raiseEvent is called, and get then returns the
		// raised event.
		assertFalse(ft.isDone());
		ft.raiseEvent(theEvent);
		try {
			assertEquals(theEvent, ft.get());
		} catch (ExecutionException e) {
			System.err.println(e);
			fail();
		}
		assertTrue(ft.isDone());
	}
	
	public void testTwoThreads() throws InterruptedException {
		// The pool has a single worker, so every task runs on the same thread, whose id is
		// recorded first.
		ThreadPoolExecutor tpe = new ThreadPoolExecutor(1, 1, 60,
				TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
			
		// let's run a job and get the thread ID of the new thread
		final AtomicLong poolThreadID = 
			new AtomicLong(0);
		tpe.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (poolThreadID) {
					// The id is stored and the waiter is notified under the same lock that the
					// waiting loop uses.
					poolThreadID.set(Thread.currentThread().getId());
					poolThreadID.notifyAll();
				}
			}
		});

		// wait for the thread to report back
		while (poolThreadID.longValue() == 0) {
			// The loop re-checks the id after each wakeup until the worker has stored a nonzero
			// value.
			synchronized(poolThreadID) {
				poolThreadID.wait();
			}
		}
		assertTrue(0 != (poolThreadID.longValue()) );
		final EventObject theEvent = new EventObject(this);
	
		final OnEventListener<EventObject> testListener = new OnEventListener<EventObject>() {
			@Override
			public void onEvent(EventObject evt, final Object obj) {
				assertEquals(poolThreadID.longValue(), Thread.currentThread().getId());
				assertEquals(theEvent, evt);
				assertEquals("a string", obj);
			}
		};
		// Built with the pool, so the listener is expected to run on the recorded worker thread
		// rather than on the test thread.
		final Callback<EventObject> t = new Callback<EventObject>(tpe, testListener, "a string");
		t.raiseEvent(theEvent);
	}
	
}
