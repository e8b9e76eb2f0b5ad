package cat.modul.salut.trace;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;

/**
 * Starts the traceability service. Both versions have a ControllerCheck and a
 * ModulTracabilitatImpl, so bean names are fully qualified.
 */
@SpringBootApplication(scanBasePackages = { "cat.modul.salut.trace", "cat.salut.trace", "properties2" },
        nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
public class TracabilitatApplication {

    public static void main(String[] args) {
        SpringApplication.run(TracabilitatApplication.class, args);
    }
}
