/*
 * Checks two drone behaviours through small subclasses. A lazy drone calls create again while it
 * has returned null, then keeps the first non-null result. canService matches a drone type name
 * against the ancestors recorded by ErasedButNotForgotten, and only against its own type without
 * that annotation.
 */
package software.dratevex.bugger.annotation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class DroneTest {

	@Test
	void lazyDroneCreatesAgainWhileNullThenKeeps() {
		final AtomicInteger calls = new AtomicInteger();
		final LazyDrone<String> drone = new LazyDrone<>() {
			@Override
			public String create() {
				// The first call returns null and later calls return "made " plus the count, so
				// the second call gives "made 2".
				return calls.incrementAndGet() == 1 ? null : "made " + calls.get();
			}
		};
		assertNull(drone.get());
		assertEquals("made 2", drone.get());
		// A third get still returns "made 2", and the count stays at 2, so create was not called
		// again.
		assertEquals("made 2", drone.get());
		assertEquals(2, calls.get());
	}

	/**
	 * Records ArrayList, so List, one of its ancestors, is served even though the drone's type
	 * argument is String.
	 */
	@ErasedButNotForgotten(ArrayList.class)
	static final class RecordedDrone extends EagerDrone<String> {
		RecordedDrone() {
			super("text");
		}
	}

	@Test
	void canServiceMatchesRecordedAncestorsOnlyWhenAnnotated() {
		assertTrue(new RecordedDrone().canService("Drone<java.util.List>"));
		assertFalse(new RecordedDrone().canService("Drone<java.util.Map>"));
		final EagerDrone<String> plain = new EagerDrone<>("text") {};
		assertTrue(plain.canService("Drone<java.lang.String>"));
		// String implements CharSequence, but the unannotated drone still refuses it.
		assertFalse(plain.canService("Drone<java.lang.CharSequence>"));
	}
}
