package britenex.ydniu.main;

import britenex.ydniu.BackendTestBase;

import org.junit.Before;

/** Starts the backend stand-in for a test class and points the app at it before each test. */
abstract class MainTestBase extends BackendTestBase {
    @Before
    public void pointAtBackend() {
        writeApiHost(MainSupport.context());
        // Superclass @Before methods run first, so subclasses' option writes follow this reset.
        MainSupport.forgetEarlierTests();
    }
}
