/*
 * Fills the "Eager" template with the annotated type's package, names and type parameters, plus
 * the drone parameters and the expression that creates the instance.
 */
package software.dratevex.bugger.colonizer;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.TypeElement;

final class EagerTemplate
        extends
        DroneTemplate
{
    EagerTemplate(final TypeElement typeElement, final ProcessingEnvironment p) {
        super(typeElement, p);
    }

    @Override
    protected String write() {
        final Mustached mustached = new Mustached("Eager");
        mustached.substitute("package", packageOf());
        // A constructor without parameters leaves this placeholder empty.
        mustached.substitute("params", constructorParameters().isEmpty() ? "" : parameters());
        mustached.substitute("typeParameters", typeParameters());
        mustached.substitute("simple", getClassName());
        mustached.substitute("binary", getBinary());
        mustached.substitute("creation", creation());
        return mustached.toString();
    }

}
