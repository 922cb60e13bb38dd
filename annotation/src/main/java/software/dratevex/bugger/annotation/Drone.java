package software.dratevex.bugger.annotation;

import java.util.function.Supplier;

import software.dratevex.reflexive.Reflexive;

/**

 A supplier that can tell whether it services a given class name.
 
 @param <T> type of the supplied instance

 */
public interface Drone<T> extends Supplier<T> {

    default boolean canService(final String clazz) {

        // Matches by substring of type names, which write a nested type as pkg.Outer$Inner, so a
        // name merely containing the supplied type's name also matches. Without the annotation
        // only the instance's own class counts; with it, any listed ancestor of the recorded type
        // does.
        return  clazz.contains( get().getClass().getTypeName() )
            ||
                ( getClass().getAnnotation( ErasedButNotForgotten.class ) != null
                    &&
                  Reflexive.ancestors( getClass ().getAnnotation( ErasedButNotForgotten.class ).value() )
                    .stream()
                    .anyMatch(p -> clazz.contains( p.getTypeName() ))
                );
    }
}
