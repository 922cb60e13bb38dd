/*
 * Loads the classes named in a text resource, one name per line read, through the class loader of
 * Resource, keeping the file's order and dropping repeats. loadServices reads the standard
 * services file for an interface or abstract class, and loadClasses reads any given location.
 */
package software.dratevex.bugger.colony;

import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import software.dratevex.exceptional.Exceptional;
import software.dratevex.reflexive.Resource;

record Services<T> (Set<Class<? extends T>> implementations){
	
	Services{
		Objects.requireNonNull(implementations);
	}
	
	@SuppressWarnings("unchecked")
	public static <T> Services<T> loadServices(final Class<T> abstraction){
		if(!(abstraction.isInterface() || Modifier.isAbstract(abstraction.getModifiers()))){
			throw new IllegalArgumentException(abstraction.getCanonicalName());
		}
		// The cast is unchecked, so loading does not verify that the listed classes implement the
		// abstraction.
		return new Services<>(
				Resource.utf8(Services.class, "/META-INF/services/" + abstraction.getCanonicalName())
						.read()
						.stream()
						.map(s -> Exceptional.yoda(() ->
								(Class<? extends T>) Resource.class.getClassLoader().loadClass(s)
						))
						.collect(Collectors.toCollection(LinkedHashSet::new)));
	}
	
	
	public static Set<Class<?>> loadClasses(final String location){
		return Resource.utf8(Services.class, location).read().stream()
				.map(s -> Exceptional.yoda(() -> Resource.class.getClassLoader().loadClass(s)))
				.collect(Collectors.toCollection(LinkedHashSet::new));
	}
	
}
