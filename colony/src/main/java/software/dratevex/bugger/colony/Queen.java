/*
 * Public entry point that hands out service objects from the drones built by Drones; the first
 * call triggers building all of them. summon yields an empty Optional when no drone's product
 * fits, conscript throws FailedBirthException instead, and allImplementations gathers every
 * fitting product.
 */
package software.dratevex.bugger.colony;

import java.util.Collections;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public enum Queen {
	INSTANCE;
	
	private static <T> boolean isUnknown(final Class<? extends T> service){
		return Drones.INSTANCE.forService(service).stream().findAny().isEmpty();
	}
	
	private static <T> Optional<T> lookup(final Class<? extends T> service){
		return Drones.INSTANCE.forService(service).stream()
				.findFirst()
				.map(drone -> service.cast(drone.get()));
	}
	
	public <T> T conscript(final Class<T> aClass){
		return summon(aClass).orElseThrow(() -> new FailedBirthException(aClass));
	}
	
	public <T> Optional<T> summon(final Class<? extends T> service){
		return isUnknown(Objects.requireNonNull(service)) ? Optional.empty() : lookup(service);
	}
	
	public <T> Iterable<T> allImplementations(final Class<? extends T> service){
		// Collecting to a set drops products that are equal to one another and keeps no order.
		return isUnknown(Objects.requireNonNull(service)) ? Collections.emptySet() : Drones.INSTANCE.forService(service).stream()
				.map(d -> service.cast(d.get()))
				.collect(Collectors.toSet());
	}
}
