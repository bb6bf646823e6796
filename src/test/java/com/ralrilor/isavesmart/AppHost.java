package com.ralrilor.isavesmart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrilor.isavesmart.Utills.Constant;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.webservice.WebServiceStub;

/**
 * Does the phone's part for the tests and the launcher: starts the web-service stand-in and points
 * the app at it, launches StartActivity as the launcher does, runs the main Looper, and starts
 * each activity that the running one starts, from its intent. Intents for other apps (a dialer,
 * a browser, a share sheet, the QR scanner) are kept in {@link #outside}.
 */
public class AppHost {

    /**
     * Port 0 lets the stub take any free port, so each host gets its own server; baseUrl() reports
     * the port it got.
     */
    public final WebServiceStub server = WebServiceStub.start(0);
    /**
     * The bottom screen comes first and the top screen last; current() reads the last entry.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Kept in the order they were started; tests read the last one.
     */
    public final List<Intent> outside = new ArrayList<>();
    /** Called with each activity the host reaches. */
    public java.util.function.Consumer<Activity> onScreen = a -> { };
    /** The screen that started each open screen for a result, which gets the result when that one finishes. */
    private final Map<Activity, Activity> resultTo = new HashMap<>();
    /** The screen that last called finishAffinity. */
    private static Activity affinity;

    /** Robolectric's finishAffinity finishes only the screen itself; step() closes the app's screens below it, as a phone does. */
    @Implements(Activity.class)
    public static class FinishAffinity extends ShadowActivity {
        /**
         * Installed through the test config; without it a finishAffinity call never reaches step()
         * and the screens below stay open.
         */
        @Implementation
        protected void finishAffinity() {
            // Recorded before the real call, so the next step() can find this screen in the stack
            // even though it is already finishing.
            affinity = realActivity;
            super.finishAffinity();
        }
    }

    public AppHost() {
        // Set before any screen starts, so the app's first request already goes to this stub.
        System.setProperty("isavesmart.baseUrl", server.baseUrl());
        // A new process: the app's statics start empty, and the manifest's providers are created
        // as a phone does (Facebook's SDK, the process lifecycle behind MyApp).
        Constant.language = "";
        Constant.COUNTRY_ID = "";
        Constant.detailsId = null;
        try {
            Context app = RuntimeEnvironment.getApplication();
            // GET_PROVIDERS is what fills in the providers array; without the flag it is left
            // empty.
            for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                // create(p) hands each provider its manifest entry, as a phone does when the
                // process starts.
                Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static SharedPreferences prefs() {
        // The app's own preferences file; tests write keys here before launch() to set up state
        // the app would otherwise create.
        return RuntimeEnvironment.getApplication().getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);
    }

    /** Launches StartActivity with the launcher's intent, or the given one. */
    public AppHost launch(Intent intent) {
        // null means a cold start from the home screen.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // The component is always set to StartActivity, even on a given intent, so launch() can
        // only open the first screen.
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), StartActivity.class));
        start(intent);
        return this;
    }

    public Activity current() {
        // null when every screen has closed.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the app until the current activity is of the given class, at most 15 s of app time. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T until(Class<T> type) {
        // 150 steps of 100 ms give the 15 s limit.
        runUntil(() -> type.isInstance(current()));
        return (T) current();
    }

    /** Runs the app in steps of 100 ms of app time, letting the web service answer, until the condition holds. */
    public void runUntil(BooleanSupplier condition) {
        // The condition is checked before the first step, so nothing runs when it already holds.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            step();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not reached; on " + current());
        }
    }

    /** Runs the app for the given time. */
    public void run(long millis) {
        // Rounds up to whole steps: run(250) takes 3 steps, or 300 ms; run(0) takes none.
        for (long t = 0; t < millis; t += 100) {
            step();
        }
    }

    public void back() {
        // Needs an open screen; current() is null once the stack is empty.
        current().onBackPressed();
        step();
    }

    public void step() {
        try {
            // Real time for the stub's threads to answer, since idling the Looper only advances
            // the app's clock.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Runs every main-thread task due within the next 100 ms of app time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowActivity.IntentForResult next;
        // Screens set up inside start() can start more screens; the loop keeps going until none is
        // left waiting.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            Intent intent = next.intent;
            // Only explicit intents into this app's package become screens; implicit ones, or ones
            // for other apps, are kept for the tests to inspect.
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(BuildConfig.class.getPackage().getName())) {
                Activity from = current();
                start(intent);
                // A negative request code marks a plain start; only startActivityForResult gets
                // its result sent back.
                if (next.requestCode >= 0) {
                    resultTo.put(current(), from);
                }
            } else {
                outside.add(intent);
            }
        }
        // Only the screen on top is resumed; the others are stopped.
        Activity top = current();
        // Walks from the top down so that removing entry i leaves the indices still to be visited
        // unchanged.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            // The screens below are marked finishing here and removed later in this same loop,
            // because their indices are lower.
            if (c.get() == affinity) {
                for (int j = 0; j < i; j++) {
                    stack.get(j).get().finish();
                }
                affinity = null;
            }
            if (c.get().isFinishing()) {
                stack.remove(i);
                // Only the top was resumed; the ones below were paused and stopped when start()
                // covered them.
                if (c.get() == top) {
                    c.pause().stop();
                }
                c.destroy();
                // Entries are removed as results are delivered, so the map never keeps a closed
                // screen.
                Activity to = resultTo.remove(c.get());
                if (to != null) {
                    shadowOf(to).receiveResult(c.getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                }
            }
        }
        // When the top closed and a screen remains below it, that screen comes back from stopped.
        // When the stack empties, nothing is resumed.
        if (current() != top && current() != null) {
            stack.get(stack.size() - 1).restart().resume();
            onScreen.accept(current());
        }
    }

    private void start(Intent intent) {
        // The old top is paused and stopped before the new one starts, so only one screen is
        // resumed at a time.
        if (current() != null) {
            stack.get(stack.size() - 1).pause().stop();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
            stack.add(c);
            // setup() takes the screen through create, start and resume, and makes it visible.
            c.setup();
            onScreen.accept(c.get());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public <V extends View> V view(int id) {
        return current().findViewById(id);
    }

    /** Taps the view with this id on the current screen. */
    public void tap(int id) {
        view(id).performClick();
        step();
    }

    /** Taps a tab of MainActivity's bottom bar. */
    public void tab(int id) {
        // Reads the bar through MainActivity's static field, so this needs a MainActivity to have
        // been created.
        MainActivity.bottomNavigationView.findViewById(id).performClick();
        // Two steps, so the tab's fragment can be attached and resumed.
        run(200);
    }

    public void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The error that a field shows, or null. */
    public String error(int id) {
        CharSequence error = ((EditText) view(id)).getError();
        return error == null ? null : error.toString();
    }

    /** The fragment that MainActivity shows. */
    public Fragment screen() {
        return current() instanceof MainActivity
                ? ((MainActivity) current()).getSupportFragmentManager().findFragmentById(R.id.fragment_container_home_layout) : null;
    }

    /** True while a progress HUD (a plain dialog with a spinner, as KProgressHUD shows) is on screen. */
    public static boolean hudShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only an exact Dialog counts, not a subclass such as AlertDialog, and only when it
            // holds content → LinearLayout → ProgressBar with the spinner first.
            if (d.isShowing() && d.getClass() == Dialog.class && d.findViewById(android.R.id.content) instanceof ViewGroup
                    && ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0) instanceof LinearLayout
                    && ((LinearLayout) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0) instanceof ProgressBar) {
                return true;
            }
        }
        return false;
    }

    /** The visible texts of the current activity's window. */
    public String texts() {
        StringBuilder out = new StringBuilder();
        collect(current().getWindow().getDecorView(), out);
        return out.toString();
    }

    static void collect(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so its children are not visited.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped; every other text goes on its own line in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Closes what is still open, so the process lifecycle (a static) sees the app stopped. */
    public void stop() {
        // Only the top screen was resumed, so only it is paused and stopped; every screen is then
        // destroyed, top first.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i == stack.size() - 1) {
                stack.get(i).pause().stop();
            }
            stack.get(i).destroy();
        }
        // Runs tasks the closes left delayed on the Looper, so the process lifecycle has reported
        // the app stopped before the server goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        server.stop();
    }
}
