/*
 * Builds the Java source text of a drone for one annotated type and writes it through the
 * processing environment's filer. Each subclass supplies write(), which assembles the text from
 * the helpers here: package, simple and qualified names, type parameters, constructor parameters
 * and the instantiation expression. The parameter helpers read the first constructor among the
 * type's enclosed elements. The dN names they emit therefore follow that constructor's parameter
 * order. packageOf() and droneName() also give the drone's class name for service registration.
 */
package software.dratevex.bugger.colonizer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.ModuleElement;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.NoType;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.SimpleElementVisitor14;
import javax.lang.model.util.Types;

import software.dratevex.exceptional.Exceptional;

/* default */ sealed abstract class DroneTemplate
        permits
            EagerTemplate,
            LazyTemplate
{
    /**
     * The annotated type whose drone this template produces.
     */
    private final TypeElement t;
    private final ProcessingEnvironment processingEnv;

    protected DroneTemplate(final TypeElement typeElement, final ProcessingEnvironment p) {
        this.t = Objects.requireNonNull(typeElement);
        this.processingEnv = Objects.requireNonNull(p);
    }

    /**
     * The annotated type is passed as the originating element of the new source file; any I/O
     * failure is rethrown unchecked.
     */
    void writeIt() {
        try (final Writer w = processingEnv.getFiler().createSourceFile(fileName(), t).openWriter()) {
            w.write(write());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected abstract String write();

    String packageOf() {
        return processingEnv.getElementUtils().getPackageOf(t).getQualifiedName().toString();
    }

    /**
     * Gives one drone-typed argument per constructor parameter, each on a new line, e.g. (String
     * a, Foo b) gives "final Drone<java.lang.String> d0," then "final Drone<pkg.Foo> d1".
     */
    String parameters() {
        return constructorParameters().stream()
                .map(ve -> String.format(
                        "%n\t\tfinal Drone<%s> d%d",
                        nameOf(ve),
                        constructorParameters().indexOf(ve)
                ))
                .collect(Collectors.joining(","));
    }


    /* default */ String nameOf(final VariableElement ve) {
        // Resolves the parameter's declared type to its element and collects its qualified name,
        // so type arguments drop out, e.g. List<String> yields java.util.List.
        final StringBuilder builder = new StringBuilder();
        final Types types = processingEnv.getTypeUtils();
        final Element element = types.asElement(ve.asType());
        if (element == null) {
            // A primitive has no element.
            return builder.toString();
        }
        // Only visitType appends; a type variable resolves to a type parameter element, which
        // falls to the visitor's default and leaves the result empty.
        element.accept(
                new SimpleElementVisitor14<Void, Void>() {
                    @Override public Void visitType(TypeElement e, Void unused) {
                        builder.append(e.getQualifiedName());
                        return unused;
                    }
                },
                null
        );
        return builder.toString();
    }

    /* default */ String creation() {
        final var constructors = getConstructors();
        // Exactly one constructor is demanded; an implicit default constructor is reported among
        // enclosed elements, so a class declaring none still has one.
        Exceptional.demand(() -> constructors.size() == 1);
        // An enum drone reuses its single constant instead of constructing, e.g. enum Mode { ON }
        // in package p gives p.Mode.ON.
        if (t.getKind() == ElementKind.ENUM) {
            final var constants = t.getEnclosedElements().stream()
                    .filter(e -> e.getKind() == ElementKind.ENUM_CONSTANT)
                    .toList();
            Exceptional.demand(() -> constants.size() == 1);
            return String.format("%s.%s", getBinary(), constants.get(0).getSimpleName().toString());
        }
        // With no parameters this gives e.g. "new p.Box<T>()"; otherwise each argument comes from
        // the matching drone, as in "new p.Box<T>(d0.get(),d1.get())".
        if (constructorParameters().isEmpty()) {
            return String.format("new %s%s()", getBinary(), typeParameters());
        } else {
            final String lookedUpParams = constructorParameters().stream()
                    .map(ve -> String.format("d%d.get()", constructorParameters().indexOf(ve)))
                    .collect(Collectors.joining(","));
            return String.format("new %s%s(%s)", getBinary(), typeParameters(), lookedUpParams);
        }
    }

    /* default */ List<? extends VariableElement> constructorParameters() {
        // Reads the first constructor found; creation() is where exactly one is demanded.
        return ((ExecutableElement) getConstructors().get(0)).getParameters();
    }

    /* default */ String typeParameters() {
        // Only type variable names are kept, without bounds, e.g. Pair<K extends Comparable<K>, V>
        // gives "<K,V>"; a non-generic type gives an empty string.
        return t.getTypeParameters().isEmpty()
                ? ""
                : "<" + t.getTypeParameters().stream()
                        .map(Element::getSimpleName)
                        .collect(Collectors.joining(",")) + ">";
    }

    /* default */ List<? extends Element> getConstructors() {
        return t
                .getEnclosedElements()
                .stream()
                .filter(e -> e.getKind() == ElementKind.CONSTRUCTOR)
                .toList();
    }

    /* default */ String getClassName() {
        return t.getSimpleName().toString();
    }

    /* default */ String getBinary() {
        // The generated source names the type, so a nested one is "pkg.Outer.Inner"; its binary
        // name "pkg.Outer$Inner" does not compile there.
        return t.getQualifiedName().toString();
    }

    /* default */ String interfaces() {
        // Lists class literals: the type's direct interfaces, then, for each superclass up the
        // chain, that superclass if abstract followed by its direct interfaces.
        final Types types = processingEnv.getTypeUtils();
        final StringBuilder interfaces = new StringBuilder();
        interfaces.append(
                t.getInterfaces().stream()
                        .map(i -> (TypeElement) types.asElement(i))
                        .map(e -> e.getQualifiedName().toString() + ".class")
                        .collect(Collectors.joining(","))
        );
        TypeElement mother;
        // java.lang.Object and interfaces report a NoType superclass, which ends the walk.
        for (TypeMirror parent = t.getSuperclass();
             parent != null && !(parent instanceof NoType);
             parent = mother.getSuperclass()
        ) {
            mother = (TypeElement) types.asElement(parent);
            if (mother.getModifiers().contains(Modifier.ABSTRACT)) {
                // A comma goes in only after existing text, e.g. Foo implements A, extends
                // abstract Base implements B, gives "p.A.class,p.Base.class,p.B.class".
                if (!interfaces.isEmpty()) {
                    interfaces.append(",");
                }
                interfaces.append(mother.getQualifiedName()).append(".class");
            }
            final String parentInterfaces = mother.getInterfaces().stream()
                    .map(i -> (TypeElement) types.asElement(i))
                    .map(e -> e.getQualifiedName().toString() + ".class")
                    .collect(Collectors.joining(","));
            if (!parentInterfaces.isBlank()) {
                if (!interfaces.isEmpty()) {
                    interfaces.append(",");
                }
                interfaces.append(parentInterfaces);
            }
        }
        return interfaces.toString();
    }

    /* default */ String fileName() {
        // A named module is put before the name with a slash, the filer's form for placing a
        // source in that module, e.g. module m, package p, type T gives "m/p.TDrone"; otherwise
        // "p.TDrone".
        final ModuleElement m = processingEnv.getElementUtils().getModuleOf(t);
        final PackageElement p = processingEnv.getElementUtils().getPackageOf(t);
        if (m != null && !m.getQualifiedName().isEmpty()) {
            return m.getQualifiedName() + "/" + p.getQualifiedName().toString() + "." + droneName();
        }
        return p.getQualifiedName().toString() + "." + droneName();
    }

    /* default */ String droneName() {
        // Appends "Drone" to the simple name, e.g. Engine becomes EngineDrone.
        return t.getSimpleName() + "Drone";
    }
}
