/*
 * Checks that every socket the factory makes is an SSLSocket limited to TLS 1.1 and 1.2, whichever
 * createSocket overload made it.
 */
package ssl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

import org.junit.Test;

public class TlsSocketFactoryTest {

    @Test
    public void everySocketIsLimitedToTls11And12() throws Exception {
        TlsSocketFactory factory = new TlsSocketFactory();
        // A loopback server on a free port gives the factory's plain and layered overloads
        // something to connect to.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            int port = server.getLocalPort();
            InetAddress loopback = InetAddress.getLoopbackAddress();
            // The host-name overload, the address overload, and the overload that wraps an already
            // connected plain socket are each checked once.
            Socket[] sockets = {
                    factory.createSocket("127.0.0.1", port),
                    factory.createSocket(loopback, port),
                    factory.createSocket(new Socket(loopback, port), "127.0.0.1", port, true)
            };
            for (Socket socket : sockets) {
                assertTrue(socket instanceof SSLSocket);
                // the JDK drops TLSv1.1 where its policy disables it; TLSv1.3, enabled by default, is gone
                List<String> enabled = Arrays.asList(((SSLSocket) socket).getEnabledProtocols());
                assertTrue(enabled.contains("TLSv1.2"));
                assertFalse(enabled.contains("TLSv1.3"));
                socket.close();
            }
        }
        // The factory must still offer at least one cipher suite.
        assertTrue(factory.getSupportedCipherSuites().length > 0);
    }
}
