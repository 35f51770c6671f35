package launch;


import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Looks at and taps the screen the way a user does: by the texts it shows. */
public final class Screen {

    private Screen() {
    }

    /** Lets the main looper and the network threads run until the screen shows what the test waits for. */
    public static void waitFor(BooleanSupplier shown) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (shown.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; the screen shows " + shownTexts());
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible text views of every window, for the message of a failed wait. */
    private static String shownTexts() {
        StringBuilder texts = new StringBuilder();
        try {
            Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            for (String name : (String[]) windows.getClass().getMethod("getViewRootNames").invoke(windows)) {
                texts.append("\n[").append(name).append("]");
                addTexts((View) windows.getClass().getMethod("getRootView", String.class).invoke(windows, name), texts);
            }
        } catch (ReflectiveOperationException e) {
            texts.append(e);
        }
        return texts.toString();
    }

    private static void addTexts(View view, StringBuilder texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append(" | ").append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) addTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The visible text view showing exactly this text, or null. */
    public static View find(View view, String text) {
        return find(view, text::equals);
    }

    /** The visible text view whose text passes this test, or null. */
    public static View find(View view, java.util.function.Predicate<String> text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.test(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The resumed, visible fragment of this type, in the activity or nested in its fragments (dialog steps), or null. */
    public static <T extends androidx.fragment.app.Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        java.util.ArrayDeque<androidx.fragment.app.Fragment> fragments = new java.util.ArrayDeque<>(activity.getSupportFragmentManager().getFragments());
        for (androidx.fragment.app.Fragment f; (f = fragments.poll()) != null; ) {
            if (type.isInstance(f) && f.isResumed() && f.isVisible()) return type.cast(f);
            fragments.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    private static long lastTap;
    private static long lastTapOnAppClock;

    /**
     * Taps with a finger on the middle of the view's place on the screen (what lies on top there gets the touch), at
     * least a second after the last tap both in real time and on the app's clock, which runs on meanwhile (the app's
     * debounced buttons ignore quicker taps).
     */
    public static void tapAt(View view) {
        waitBetweenTaps();
        float[] middle = middle(view);
        long t = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, middle[0], middle[1], 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, middle[0], middle[1], 0));
        ShadowLooper.idleMainLooper();
    }

    /** Drags a finger from the middle of the view's place on the screen this many pixels to the right, and lets the view settle. */
    public static void drag(View view, int dx) {
        drag(view, dx, 0);
    }

    /** Drags a finger from the middle of the view's place on the screen this many pixels right and down, and lets the view settle. */
    public static void drag(View view, int dx, int dy) {
        float[] middle = middle(view);
        long t = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, middle[0], middle[1], 0));
        for (int i = 1; i <= 10; i++) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, MotionEvent.ACTION_MOVE, middle[0] + dx * i / 10f, middle[1] + dy * i / 10f, 0));
        }
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, middle[0] + dx, middle[1] + dy, 0));
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The middle of the view in its window. */
    private static float[] middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    private static void waitBetweenTaps() {
        // the app's clock starts again with each test: a tap of the last test is no earlier tap
        if (android.os.SystemClock.uptimeMillis() < lastTapOnAppClock) lastTapOnAppClock = 0;
        while (System.currentTimeMillis() < lastTap + 1000 || android.os.SystemClock.uptimeMillis() < lastTapOnAppClock + 1000) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        lastTap = System.currentTimeMillis();
        lastTapOnAppClock = android.os.SystemClock.uptimeMillis();
    }

    /** Types the text into the toolbar's search box, as a user does after tapping it; returns the box. */
    public static com.arlib.floatingsearchview.util.view.SearchInputView search(android.app.Activity activity, String text) {
        com.arlib.floatingsearchview.util.view.SearchInputView input = activity.findViewById(com.landanor.RitchieBros.R.id.search_input);
        input.requestFocus();
        input.setText(text);
        return input;
    }

    /** The visible text view whose text starts with this text, or null. */
    public static View findStartingWith(View view, String text) {
        return find(view, shown -> shown.startsWith(text));
    }

    /** Taps the bottom bar's tab with this drawer identifier (1 equipment, 3 watchlist, 2 profile, 4 about). */
    public static void tab(android.app.Activity activity, int identifier) {
        View bar = activity.getWindow().getDecorView();
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.List.of(bar));
        while (!((bar = views.poll()) instanceof com.google.android.material.bottomnavigation.BottomNavigationView)) {
            if (bar instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) bar).getChildCount(); i++) views.add(((ViewGroup) bar).getChildAt(i));
        }
        bar.findViewById(identifier).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Signs in the way a user does: the profile tab's log-in button (the Auth0 stand-in answers at once). */
    public static void signIn(android.app.Activity activity) {
        tab(activity, 2);
        ShadowLooper.idleMainLooper();
        activity.findViewById(com.landanor.RitchieBros.R.id.pager_button).performClick();
        waitFor(() -> com.landanor.RitchieBros.RBApp.instance.getUserSessionManager().isLoggedIn());
    }

    /** Sends a request to the replacement server as another client of the test user would, and returns the answer's body. */
    public static String request(String method, String path, String json) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://localhost:8370" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Bearer local-access-token-for-test-user");
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Pulls down the swipe-refresh layout around this view as a user's swipe does (its refresh listener runs). */
    public static void pullToRefresh(View inside) {
        View swipe = inside;
        while (!(swipe instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout)) swipe = (View) swipe.getParent();
        try {
            java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view, or the nearest parent that takes taps (a list row). */
    public static void click(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
        target.performClick();
        ShadowLooper.idleMainLooper();
    }
}
