package stubserver;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/** Starts the replacement server before a test run and stops it afterwards (registered in surefire). */
public class ServerRunListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        try {
            ReplacementServer.start();
        } catch (java.net.BindException e) {
            System.err.println("replacement server: ports taken, using the one already running");
        }
    }

    @Override
    public void testRunFinished(Result result) {
        ReplacementServer.stop();
    }
}
