/*
 * Runs Queen.INSTANCE and Drones against the drones written for the services in Hive. The tests
 * cover injection through conscript, every implementation of an interface, empty or failing
 * results for an unserved type, and the order in which drone classes depend on each other. They
 * also check that ordering fails on an unserved parameter and on a cycle.
 */
package software.dratevex.bugger.colony;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

import software.dratevex.bugger.annotation.Drone;
import software.dratevex.bugger.annotation.ErasedButNotForgotten;

class QueenTest {

	@Test
	void conscriptInjectsTheDependency() {
		final Overseer overseer = Queen.INSTANCE.conscript(Overseer.class);
		assertInstanceOf(Worker.class, overseer.worker);
		// Overseer is @Lazy, so a second conscript gives the very same instance.
		assertSame(overseer, Queen.INSTANCE.conscript(Overseer.class));
		// Nurse's Nest.Egg parameter is filled with Larva, the annotated Egg.
		assertInstanceOf(Nest.Larva.class, Queen.INSTANCE.conscript(Nurse.class).egg);
	}

	@Test
	void allImplementationsGivesEveryOne() {
		// Builder and Forager are Hive's annotated Workers.
		assertEquals(Set.of(Builder.class, Forager.class),
				StreamSupport.stream(Queen.INSTANCE.allImplementations(Worker.class).spliterator(), false)
						.map(Object::getClass)
						.collect(Collectors.toSet()));
	}

	@Test
	void unknownTypeIsNotServed() {
		assertTrue(Queen.INSTANCE.summon(Runnable.class).isEmpty());
		assertThrows(FailedBirthException.class, () -> Queen.INSTANCE.conscript(Runnable.class));
	}

	@Test
	void dependencyComesBeforeItsDependent() {
		// OverseerDrone needs a Worker, so BuilderDrone is ordered first although it was passed
		// second.
		assertEquals(List.of(BuilderDrone.class, OverseerDrone.class),
				List.copyOf(Drones.dependencyOrder(new LinkedHashSet<>(List.of(OverseerDrone.class, BuilderDrone.class)))));
	}

	/**
	 * The two classes cross: each records the type the other needs, so together they form a cycle.
	 */
	@ErasedButNotForgotten(Integer.class)
	static final class NeedsLong {
		NeedsLong(final Drone<Long> d0) {}
	}

	@ErasedButNotForgotten(Long.class)
	static final class NeedsInteger {
		NeedsInteger(final Drone<Integer> d0) {}
	}

	@Test
	void unservedParameterOrCycleFails() {
		// Alone, NeedsLong's Drone<Long> has no provider in the set.
		assertThrows(FailedBirthException.class, () -> Drones.dependencyOrder(Set.of(NeedsLong.class)));
		assertThrows(IllegalStateException.class,
				() -> Drones.dependencyOrder(new LinkedHashSet<>(List.of(NeedsLong.class, NeedsInteger.class))));
	}
}
