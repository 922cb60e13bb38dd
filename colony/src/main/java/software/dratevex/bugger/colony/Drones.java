/*
 * Finds drone classes in the service file, links each to the drones its constructor needs, orders
 * them so providers come before dependents, then builds one instance of each into an
 * insertion-ordered set. Everything is built when the singleton is first used, and forService
 * later filters that set.
 */
package software.dratevex.bugger.colony;

import java.lang.reflect.Constructor;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import software.dratevex.bugger.annotation.Drone;
import software.dratevex.bugger.annotation.ErasedButNotForgotten;
import software.dratevex.graphr.directed.immutable.UnlabeledImmutableDirectedGraphBuilder;
import software.dratevex.graphr.searching.PostOrderDepthFirstSearch;
import software.dratevex.reflexive.Reflexive;

enum Drones {
	INSTANCE;
	
	private final Set<Drone<?>> drones = new LinkedHashSet<>();
	
	/**
	 * A class fails with FailedBirthException unless some public constructor takes only
	 * Drone-compatible parameters; a no-argument constructor always qualifies.
	 */
	Drones() {
		for(final Class<?> one : dependencyOrder(droneClasses())){
			final Constructor<?> creator = Arrays.stream(one.getConstructors())
					.filter(ctor -> Arrays.stream(ctor.getParameterTypes())
							.allMatch(c -> c.isAssignableFrom(Drone.class)
							))
					.findFirst()
					.orElseThrow(() -> new FailedBirthException());
			// paramsFor searches only drones already added, so a class's providers must come
			// earlier in the order.
			drones.add(Reflexive.makeNew(one, Drone.class, paramsFor(creator)));
		}
	}
	
	static Set<Class<?>> dependencyOrder(final Set<Class<?>> droneClasses){
		final Set<Class<?>> seen = new LinkedHashSet<>(droneClasses.size());
		final UnlabeledImmutableDirectedGraphBuilder builder = new UnlabeledImmutableDirectedGraphBuilder();
		
		for(final Class<?> aClass : droneClasses){
			if(!seen.contains(aClass)){
				seen.add(aClass);
				builder.node(aClass);
			}
			// each constructor parameter names the service it needs; link to the drone providing it
			for(final Parameter p : aClass.getDeclaredConstructors()[0].getParameters()){
				final ParameterizedType pt = (ParameterizedType) p.getParameterizedType();
				final Type t = pt.getActualTypeArguments()[0];
				// For a parameter Drone<Map<String,Integer>>, sought is java.util.Map, so the
				// service's own type arguments are ignored.
				final String sought = t instanceof ParameterizedType tpe ? tpe.getRawType().getTypeName() : t.getTypeName();
				// A provider matches if its ErasedButNotForgotten value, or any ancestor of that
				// value, has the sought name; the first match wins.
				final Optional<Class<?>> drone = droneClasses.stream()
						.filter(r -> Stream.concat(
								Stream.of(r.getAnnotation(ErasedButNotForgotten.class).value()),
								Reflexive.ancestors(r.getAnnotation(ErasedButNotForgotten.class).value()).stream())
								.anyMatch(cz -> cz.getTypeName().equals(sought)))
						.findFirst();
				
				if(drone.isEmpty()){
					throw new FailedBirthException(aClass);
				}
				drone.ifPresent(cz -> {
					if(!seen.contains(cz)){
						seen.add(cz);
						builder.node(cz);
					}
					builder.connect(aClass, cz);
				});
			}
		}
		
		final PostOrderDepthFirstSearch topSort = new PostOrderDepthFirstSearch();
		topSort.onGraph(builder.build());
		
		// A cycle, such as two drones that each need the other, cannot be ordered and is rejected.
		if(!topSort.wasAcyclic()){
			throw new IllegalStateException("Was not acylic");
		}
		
		final LinkedHashSet<Class<?>> ordered = new LinkedHashSet<>();
		topSort.seen().forEach(n -> ordered.add((Class<?>) n.data()));
		
		return ordered;
	}
	
	private static Set<Class<?>> droneClasses(){
		return Services.loadServices(Drone.class).implementations().stream()
				.sorted(Comparator.comparingInt(c -> c.getDeclaredConstructors()[0].getParameterCount()))
				.collect(Collectors.toCollection(LinkedHashSet::new));
	}
	
	private Object[] paramsFor(final Constructor<?> one){
		final Object[] result = new Object[one.getParameterCount()];
		
		for(int i = 0; i < result.length; i++){
			// canService receives the full generic name, type arguments included.
			final String paramType = one.getGenericParameterTypes()[i].getTypeName();
			result[i] = drones.stream()
					.filter(drone -> drone.canService(paramType))
					.findFirst()
					.orElseThrow(() -> new FailedBirthException());
		}
		return result;
	}
	
	<T> List<Drone<?>> forService(final Class<? extends T> service){
		// Calls get() on each drone on every lookup and keeps those whose result is an instance of
		// service.
		return drones.stream()
				.filter(d -> service.isAssignableFrom(d.get().getClass()))
				.toList();
	}
}
