package software.dratevex.bugger.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**

 Records at runtime the type a {@link Drone} services, since its generic
 type parameter is erased.

 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ErasedButNotForgotten {
	/** type whose ancestors the annotated drone can service */
	Class<?> value();
}
