package software.dratevex.bugger.colony;

import software.dratevex.bugger.annotation.Bugger;
import software.dratevex.bugger.annotation.Lazy;

/*
 * The tests' own services; the colonizer writes their drones and lists them for the Queen.
 */

interface Worker {}

@Bugger
final class Builder implements Worker {}

@Bugger
final class Forager implements Worker {}

@Lazy
final class Overseer {
	final Worker worker;

	Overseer(final Worker worker) {
		this.worker = worker;
	}
}

/**
 * Nurse needs Nest.Egg and Nest.Larva, so lookup must match nested names written Nest$Larva.
 */
final class Nest {
	interface Egg {}

	@Bugger
	static final class Larva implements Egg {}
}

@Bugger
final class Nurse {
	final Nest.Egg egg;

	Nurse(final Nest.Egg egg, final Nest.Larva larva) {
		this.egg = egg;
	}
}
