/*
 * Wraps a URL so that openConnection and toString pass straight through to it; each openConnection
 * call returns a new connection object.
 */
package perf;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class UrlConnector {

    private final URL url;

    public UrlConnector(URL url) {
        this.url = url;
    }

    public URLConnection openConnection() throws IOException {
        return url.openConnection();
    }

    @Override
    public String toString() {
        return this.url.toString();
    }
}
