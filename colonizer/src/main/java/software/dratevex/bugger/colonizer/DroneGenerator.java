package software.dratevex.bugger.colonizer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;
import javax.tools.StandardLocation;

import software.dratevex.bugger.annotation.Bugger;
import software.dratevex.bugger.annotation.Lazy;

/**
 * An annotation processor generating drones for your code.
 *
 * <p> This processor looks for types
 * annotated with {@link Lazy} or {@link Bugger}.
 * It will generate a drone source file for each of them and register
 * all generated drones as services.
 * </p>
 */
public final class DroneGenerator
        extends
        AbstractProcessor
{
    /**
     * Static so that drones from every round are collected and listed in the single services file
     * written once processing is over.
     */
    private static final List<DroneTemplate> TEMPLATED = new ArrayList<>();

    /**
     * Handles {@link Bugger} and {@link Lazy} annotated types.
     *
     * @return set fully qualified names of {@link Bugger} and {@link Lazy}.
     */
    @Override
    public Set<String> getSupportedAnnotationTypes() {
        return Set.of(Bugger.class.getCanonicalName(), Lazy.class.getCanonicalName());
    }

    /**
     * Supports the latest source version.
     *
     * @return the latest supported source version.
     */
    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    /**
     * Generates a drone for each annotated type; once processing is over,
     * writes the service registration.
     *
     * @param set   annotations.
     * @param roundEnvironment round data.
     *
     * @return false while rounds continue, true on the final round.
     */
    @Override
    public boolean process(
            final Set<? extends TypeElement> set,
            final RoundEnvironment roundEnvironment
    ) {
        // Generated drone sources can trigger further rounds, so the services file is written only
        // in the final round, after all drones are known.
        if (!roundEnvironment.processingOver()) {
            set.forEach(
                    te -> roundEnvironment.getElementsAnnotatedWith(te)
                            .stream()
                            .filter(TypeElement.class::isInstance)
                            .map(TypeElement.class::cast)
                            .forEach(
                                    t -> {
                                        final DroneTemplate template;
                                        // The annotation being processed is compared with Lazy;
                                        // any other supported annotation, which here can only be
                                        // Bugger, gets an eager drone.
                                        if (processingEnv.getTypeUtils().isSameType(
                                                te.asType(),
                                                processingEnv.getElementUtils()
                                                        .getTypeElement(Lazy.class.getCanonicalName())
                                                        .asType()
                                        )) {
                                            template = new LazyTemplate(t, processingEnv);
                                        } else {
                                            template = new EagerTemplate(t, processingEnv);
                                        }
                                        // Registration happens before writing, so a drone stays
                                        // listed even if writing its source throws.
                                        TEMPLATED.add(Objects.requireNonNull(template));
                                        template.writeIt();
                                    }

                            )
            );
            // Returning false leaves these annotations unclaimed, so other processors can still
            // see them.
            return false;
        } else {
            writeServices(processingEnv);
            return true;
        }
    }

    /**
     * Nothing is created when no drone was generated, so a module without annotated types gets no
     * empty services file.
     */
    void writeServices(final ProcessingEnvironment processingEnv) {
        if (!TEMPLATED.isEmpty()) {
            try (final Writer w = processingEnv.getFiler()
                    .createResource(
                            StandardLocation.CLASS_OUTPUT,
                            "",
                            "META-INF/services/software.dratevex.bugger.annotation.Drone"
                    ).openWriter()
            ) {
                for (final var d : TEMPLATED) {
                    // Each line is the drone's fully qualified name, for example "com.acme.Foo"
                    // gives "com.acme.FooDrone".
                    w.write(String.format("%s.%s%n", d.packageOf(), d.droneName()));
                }
            } catch (IOException e) {
                // Filer throws IOException when a resource is created twice; that failure escapes
                // here unchecked.
                throw new UncheckedIOException(e);
            }

        }
    }

}
