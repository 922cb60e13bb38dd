/*
 * Signals that a drone or service could not be produced, giving either the problems' texts joined
 * by "@" or a class's canonical name.
 */
package software.dratevex.bugger.colony;

import java.util.Arrays;

public final class FailedBirthException extends IllegalStateException {
	
	public FailedBirthException(final Throwable...problems){
		super(String.join("@", Arrays.stream(problems)
				.map(Object::toString).toList())
		);
	}
	
	public <T> FailedBirthException(final Class<T> aClass){
		super(aClass.getCanonicalName());
	}
}
