/**
 * Exports the single colony package and re-exports all five required modules to any module that
 * reads this one.
 */
module software.dratevex.bugger.colony {
	requires transitive software.dratevex.exceptional;
	requires transitive software.dratevex.bugger.annotation;
	requires transitive software.dratevex.reflexive;
	requires transitive software.dratevex.graphr.directed.immutable;
	requires transitive software.dratevex.graphr.searching;

	exports software.dratevex.bugger.colony;
}
