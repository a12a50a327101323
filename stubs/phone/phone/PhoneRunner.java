/*
 * Stand-in for the phone: the JUnit runner it runs the app under. Robolectric's runner, except that the backend
 * stand-in (package backend) stays outside the sandbox, so that one server serves every sandbox of the JVM,
 * TabHost is the platform's own (RealTabHost), and the media reader reads a video's cover picture (MediaReader).
 */
package phone;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class PhoneRunner extends RobolectricTestRunner {
    public PhoneRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .build();
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        return new Class<?>[] {RealTabHost.class, RealTabHost.Spec.class, MediaReader.class};
    }
}
