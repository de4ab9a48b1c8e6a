package ar.com.drarovik.catalogo.ui;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import data.HttpClient;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import tienda.ShopServer;

/** Test helpers: the stand-in server, the app started in Robolectric, waiting for background work, finding views. */
public final class AppHost {
    public static ShopServer startServer() throws Exception {
        ShopServer server = new ShopServer(0, 1024);
        server.start();
        HttpClient.setBaseUrl(server.baseUrl());
        return server;
    }

    public static ActivityController<MainActivity> start(Intent intent) {
        // AndroidX keeps the first Application in a static factory, which would hand an earlier
        // test's Application (its files and saved session) to new view models.
        try {
            // The private field is found by its name, sInstance, so a rename in AndroidX makes
            // getDeclaredField throw and the test fail with an AssertionError.
            java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // setup() takes the activity through create, start, post-create, resume and visible. The
        // idle that follows runs whatever those steps posted to the main looper.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /** Runs the main looper until the condition holds (IO work runs on real threads meanwhile). */
    public static void await(BooleanSupplier condition) {
        // The deadline is 10 seconds of wall-clock time. The condition is checked after each idle,
        // so one that already holds returns after a single idle without sleeping.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is tested only after the condition fails, so a condition that turns
            // true on the last pass still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The 10 ms sleep gives IO threads time to work; the next pass idles the looper
                // again to run what they posted.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the window out at phone size, so that lists bind their rows. */
    public static void layout(android.app.Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to 1080 by 4000 pixels, whatever the screen
        // qualifiers say. Without a measure and a layout, a RecyclerView has no size and binds no
        // rows, and findViewByPosition returns null.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        shadowOf(getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        // Throws NullPointerException if no view has the id, and ClassCastException if the view is
        // not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        // Hidden views are included. A TextView adds its own text and its children are not
        // visited. Buttons and chips are TextViews, so a chip group with three chips gives their
        // three labels.
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first view under root that is a TextView with this text. */
    public static View withText(View root, String text) {
        // Matches the whole text exactly, and a Chip or Button counts because both extend
        // TextView. If nothing matches it returns null, so a performClick chained by the caller
        // then throws NullPointerException.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
