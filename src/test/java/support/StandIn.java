package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.telbevia.app.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The test side of the backend stand-in (stubs/backend/backend/Backend.java) for Robolectric tests: starts it
 * once per JVM as a process of its own, changes its settings, and waits on the main looper for answers.
 */
public final class StandIn {
    private static final String ADDRESS = System.getProperty("backend.address", "127.0.0.1");

    private StandIn() {
    }

    /**
     * Starts the stand-in unless 127.0.0.1:80 already answers, and makes Retrofit deliver callbacks on the main
     * looper in this sandbox. Call it before anything touches Retrofit (e.g. first thing in @Before).
     */
    public static void start() throws Exception {
        // the device creates the manifest's content providers before the app runs; Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider.class, "org.telbevia.app.com.squareup.picasso");
        // Retrofit picks its Android platform (main-thread callbacks) only when it first loads on "Dalvik".
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, StandIn.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        synchronized (System.class) {
            if (answers()) return;
            Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "-Dbackend.dir=" + System.getProperty("backend.dir"), "-Dbackend.address=" + ADDRESS, "-Dbackend.keystore=" + System.getProperty("backend.keystore"),
                    "-cp", System.getProperty("backend.classpath"), "backend.Backend", "--exit-on-eof")
                    .redirectErrorStream(true).start();
            // its standard input stays open while this JVM lives; a JVM-wide reference keeps it from being collected
            System.getProperties().put("stand-in.process", process);
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            for (String line = out.readLine(); !"READY".equals(line); line = out.readLine()) {
                if (line == null) throw new IllegalStateException("stand-in exited: " + process.waitFor());
                System.out.println("[stand-in] " + line);
            }
            Thread drain = new Thread(() -> out.lines().forEach(l -> System.out.println("[stand-in] " + l)));
            drain.setDaemon(true);
            drain.start();
        }
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ADDRESS, 80), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Changes a setting of the stand-in and returns its settings as JSON: "reset" (data reloaded, state and
     * settings back to the start), "country?code=DE" (what the location lookups answer; "&myip=IR" for another
     * answer from the second one), "down?hosts=a,b" (those host names drop every connection; "down?hosts=" for
     * none), "config?key=value" (a changed configuration answer; answer=500 or answer=drop for a failed one).
     */
    public static String set(String setting) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + ADDRESS + "/stub/" + setting).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until done holds or 20 s pass, letting network threads work in between. */
    public static void idleMainUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the screens' calls still on the way and runs their callbacks, so that none lands in the next
     * test (Robolectric idles the main looper while it sets the next one up). Call it in @After.
     */
    public static void finish() throws InterruptedException {
        Dispatcher dispatcher = ((OkHttpClient) RetrofitClient.getRetrofitInstance().callFactory()).dispatcher();
        idleMainUntil(() -> dispatcher.runningCallsCount() == 0);
    }

    /** Enqueues the call as the app does and returns its response; a failure or an off-main callback throws. */
    public static <T> Response<T> call(Call<T> call) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                result.set(Looper.myLooper() == Looper.getMainLooper() ? response : new AssertionError("callback off the main looper"));
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                result.set(new AssertionError(c.request().url() + " failed", t));
            }
        });
        idleMainUntil(() -> result.get() != null);
        if (result.get() instanceof Response) return (Response<T>) result.get();
        throw result.get() == null ? new AssertionError(call.request().url() + ": no answer") : (AssertionError) result.get();
    }
}
