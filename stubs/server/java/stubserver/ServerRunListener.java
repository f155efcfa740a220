package stubserver;

import java.net.InetSocketAddress;
import java.net.Socket;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Starts the replacement server before a test run and stops it afterwards (registered in surefire).
 * The server runs in a JVM of its own: the test JVM's security providers, set up by Robolectric,
 * are not the JDK's that its https side needs.
 */
public class ServerRunListener extends RunListener {
    private Process servidor;

    @Override
    public void testRunStarted(Description description) throws Exception {
        String java = ProcessHandle.current().info().command().orElse("java");
        servidor = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "-Dstubserver.data=" + ReplacementServer.dataDir().getAbsolutePath(),
                "stubserver.ReplacementServer").inheritIO().start();
        for (int i = 0; i < 150 && servidor.isAlive(); i++) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", 80), 200);
                return;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        if (!servidor.isAlive()) {
            System.err.println("replacement server: ports taken, using the one already running");
        }
    }

    @Override
    public void testRunFinished(Result result) throws Exception {
        if (servidor != null) {
            servidor.destroy();
            servidor.waitFor();
        }
    }
}
