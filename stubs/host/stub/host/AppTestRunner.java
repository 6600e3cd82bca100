/*
 * STAND-IN host: Robolectric is the device the app runs on here. This runner starts the API
 * stand-in before any Application is created (so HnApplication reads its address from the
 * setting) and shares the server's classes, and Gson that they hand out, with the sandbox.
 */
package stub.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import stub.server.ApiServer;

public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        ApiServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.server")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }

    /**
     * ButterKnife ignores taps until the main looper runs the runnable that re-enables them; a test
     * that ends right after a tap leaves that runnable unrun, as Robolectric drops queued work
     * between tests, so each test starts with taps enabled, as a fresh app does.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        Field enabled = bootstrappedMethod.getDeclaringClass().getClassLoader()
                .loadClass("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
