/*
 * Fills the "Lazy" template with the same values as the eager one, plus one field per constructor
 * parameter and the assignments that store each incoming drone. Fields, parameters and the
 * creation expression share the dN names, so d0 in "d0.get()" refers to the stored field.
 */
package software.dratevex.bugger.colonizer;

import java.util.stream.Collectors;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;

final class LazyTemplate
        extends
        DroneTemplate
{
    LazyTemplate(TypeElement typeElement, ProcessingEnvironment p) {
        super(typeElement, p);
    }

    @Override
    protected String write() {
        final Mustached mustached = new Mustached("Lazy");
        mustached.substitute("package", packageOf());
        mustached.substitute("params", constructorParameters().isEmpty() ? "" : parameters());
        mustached.substitute("typeParameters", typeParameters());
        mustached.substitute("simple", getClassName());
        mustached.substitute("binary", getBinary());
        mustached.substitute("creation", creation());
        mustached.substitute("drones", fieldsFor());
        mustached.substitute("initialization", initialize());
        return mustached.toString();
    }

    /**
     * One line per parameter, e.g. (String a, Foo b) gives "private final Drone<java.lang.String>
     * d0;" and "private final Drone<pkg.Foo> d1;", joined by the platform line separator.
     */
    private String fieldsFor() {
        return constructorParameters().stream()
                .map(ve -> String.format(
                        "\tprivate final Drone<%s> d%d;",
                        nameOf(ve),
                        constructorParameters().indexOf(ve)
                ))
                .collect(Collectors.joining(System.lineSeparator()));
    }

    /**
     * Pairs each field with the constructor argument of the same index, e.g. "this.d0 = d0;"; with
     * no parameters the result is empty.
     */
    private String initialize() {
        return constructorParameters().stream()
                .map(ve -> String.format(
                        "\t\tthis.d%d = d%d;",
                        constructorParameters().indexOf(ve),
                        constructorParameters().indexOf(ve)
                ))
                .collect(Collectors.joining(System.lineSeparator()));
    }

}
