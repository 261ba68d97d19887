package cn.com.fentara.magazine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.fentara.magazine.backend.LegacyBackend;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShare;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone's part for the legacy magazine program, under Robolectric: as the app's harness
 * (app/src/test/java/cn/com/fentara/magazine/harness/PhoneTest.kt), without Compose. The runner creates the manifest's
 * Application after the legacy backend stand-in has started in this JVM (Legacy.backend); the
 * harness launches the launcher activity, follows each activity a screen starts (for a result too,
 * handing the result back), and plays the steps of a file, one a line ({@code #} starts a comment):
 *
 * <pre>
 *     tap WHAT            the view whose text, content description or id name is WHAT (else one that holds it)
 *     tap WHAT #N         the N-th child of that view (the tab bar's images have no names)
 *     type TEXT           into the focused field, else the first
 *     type FIELD = TEXT   into the field whose text, hint, description or id is FIELD
 *     back                the back key
 *     wait [SECONDS]      until idle, after SECONDS pass on the phone's clock
 *     page NAME.METHOD MESSAGE   what the web page posts to the WebView's bridge NAME
 *     see TEXT            the screen shows TEXT (else the run fails at its end)
 * </pre>
 *
 * After each step it prints the top screen and what the stand-ins recorded. A step that finds
 * nothing says so and the run goes on. The file: -Dsteps=FILE (relative to the repository or
 * magazine/), else the example src/test/steps/tabs.steps.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    @BeforeClass
    public static void startBackend() {
        Legacy.backend();
        // what earlier tests in this JVM left is not this run's
        SEEN.put("backend", LegacyBackend.server.outbox().size());
        SEEN.put("mofang", Mofang.getRecords().size());
        SEEN.put("share", MFSnsShare.getShared().size());
    }

    private static final Map<String, Integer> SEEN = new HashMap<>();

    @Test
    public void playsTheSteps() throws Exception {
        String name = System.getProperty("steps", "src/test/steps/tabs.steps");
        File file = new File(name).isFile() ? new File(name) : new File("..", name);
        List<String> failures = new Phone().play(Files.readAllLines(file.toPath()));
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** Plays the phone: a stack of activities, the steps, and what each screen shows. */
    static class Phone {
        private final Application app = RuntimeEnvironment.getApplication();
        private final ShadowLooper main = shadowOf(Looper.getMainLooper());
        private final List<String> failures = new ArrayList<>();
        private final List<Screen> stack = new ArrayList<>();
        private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
        private int toasts;
        private int startId;

        private static class Screen {
            final ActivityController<? extends Activity> controller;
            final Activity caller;
            final IntentForResult request;
            boolean resumed = true;

            Screen(ActivityController<? extends Activity> controller, Activity caller, IntentForResult request) {
                this.controller = controller;
                this.caller = caller;
                this.request = request;
            }
        }

        private interface Step {
            void run() throws Exception;
        }

        private Activity top() {
            return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
        }

        List<String> play(List<String> lines) {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a card in, with room
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4_000_000, 2_000_000, 2_000_000);
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            act("start", () -> open(new IntentForResult(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1)));
            for (String raw : lines) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] parts = line.split("\\s+", 2);
                String rest = parts.length > 1 ? parts[1] : "";
                act(line, () -> {
                    switch (parts[0]) {
                        case "tap": {
                            Matcher child = Pattern.compile("(.+) #(\\d+)").matcher(rest);
                            View view = find(child.matches() ? child.group(1) : rest, views());
                            if (view != null && child.matches()) view = ((ViewGroup) view).getChildAt(Integer.parseInt(child.group(2)) - 1);
                            if (view != null) click(view);
                            break;
                        }
                        case "type": type(rest); break;
                        case "back": back(); break;
                        case "wait": {
                            long until = SystemClock.uptimeMillis() + (long) ((rest.isEmpty() ? 0 : Double.parseDouble(rest)) * 1000);
                            while (SystemClock.uptimeMillis() < until) {
                                settle();
                                main.idleFor(Duration.ofMillis(100));
                            }
                            break;
                        }
                        case "page": page(rest); break;
                        case "see":
                            if (views().stream().noneMatch(v -> names(v).stream().anyMatch(n -> n.contains(rest)))) {
                                String failure = "see " + rest + ": not on " + (top() == null ? "any screen" : top().getClass().getSimpleName());
                                System.out.println(failure);
                                failures.add(failure);
                            }
                            break;
                        default: System.out.println("unknown step: " + line);
                    }
                });
            }
            return failures;
        }

        /** Runs a step, lets the phone settle, then prints the top screen and what was recorded. */
        private void act(String step, Step action) {
            System.out.println("\n> " + step);
            try {
                action.run();
                settle();
            } catch (Throwable e) {
                failures.add(step + ": " + e);
                System.out.println("crash: " + e); // where in the program; -Dtrace prints all of it
                if (System.getProperty("trace") != null) e.printStackTrace(System.out);
                else for (StackTraceElement at : e.getStackTrace()) if (at.getClassName().startsWith("cn.com.")) System.out.println("    at " + at);
            }
            Activity activity = top();
            if (activity == null) {
                System.out.println("(no activity: the program ended)");
                return;
            }
            System.out.println("[" + activity.getClass().getName() + "]");
            List<String> shown = new ArrayList<>();
            for (View view : views()) {
                String text = view instanceof TextView && ((TextView) view).getText().length() > 0 ? ((TextView) view).getText().toString() : null;
                CharSequence hint = view instanceof TextView && text == null ? ((TextView) view).getHint() : null;
                String line = (text != null ? text : hint != null ? "[" + hint + "]" : "")
                        + (view.getContentDescription() != null ? " (" + view.getContentDescription() + ")" : "");
                if (!line.isBlank()) shown.add(line.trim());
                if (view instanceof WebView) {
                    System.out.println("  web page " + shadowOf((WebView) view).getLastLoadedUrl() + "; it was handed: " + shadowOf((WebView) view).getLastEvaluatedJavascript());
                }
            }
            for (int i = 0; i < shown.size(); i += 12) System.out.println("  " + String.join(" | ", shown.subList(i, Math.min(shown.size(), i + 12))));
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            recorded("backend", LegacyBackend.server.outbox());
            recorded("mofang", Mofang.getRecords());
            recorded("share", MFSnsShare.getShared());
        }

        /** Prints what a stand-in recorded since the last step. */
        private void recorded(String name, List<?> all) {
            for (Object entry : all.subList(Math.min(all.size(), SEEN.getOrDefault(name, 0)), all.size())) System.out.println("  " + name + ": " + entry);
            SEEN.put(name, all.size());
        }

        /** Runs what is due on the main thread and lets background work answer, until nothing comes for a while. */
        private void settle() throws Exception {
            long end = System.currentTimeMillis() + 20_000;
            for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
                boolean idle = main.isIdle();
                main.idleFor(Duration.ofMillis(16));
                for (View view : views()) view.computeScroll(); // as a frame's draw would: scrollers move on
                quiet = idle && !follow() ? quiet + 1 : 0;
                Thread.sleep(20);
            }
        }

        /** Opens the activities started since, and closes those that finished. */
        private boolean follow() throws Exception {
            List<IntentForResult> started = new ArrayList<>();
            for (IntentForResult next; top() != null && (next = shadowOf(top()).getNextStartedActivityForResult()) != null; ) started.add(next);
            Collections.reverse(started);
            for (IntentForResult request : started) open(request);
            List<Screen> finished = new ArrayList<>();
            for (Screen screen : stack) if (screen.controller.get().isFinishing()) finished.add(screen);
            for (Screen screen : finished) close(screen, true);
            boolean services = false;
            for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; services = true) startService(start);
            for (Intent stop; (stop = shadowOf(app).getNextStoppedService()) != null; services = true) stopService(stop.getComponent().getClassName());
            for (String name : new ArrayList<>(this.services.keySet())) {
                if (shadowOf(this.services.get(name).get()).isStoppedBySelf()) services |= stopService(name);
            }
            return !started.isEmpty() || !finished.isEmpty() || services;
        }

        /** Runs a started service of the app: created once, then handed each start's intent. */
        @SuppressWarnings("unchecked")
        private void startService(Intent intent) throws Exception {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null || !info.serviceInfo.packageName.equals(app.getPackageName())) {
                System.out.println("  -> no service of the app: " + intent);
                return;
            }
            ServiceController<? extends Service> service = services.get(info.serviceInfo.name);
            if (service == null) {
                System.out.println("  -> service " + info.serviceInfo.name);
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(info.serviceInfo.name), intent).create();
                services.put(info.serviceInfo.name, service);
            }
            service.get().onStartCommand(intent, 0, ++startId);
        }

        private boolean stopService(String name) {
            ServiceController<? extends Service> service = services.remove(name);
            if (service != null) service.destroy();
            return service != null;
        }

        @SuppressWarnings("unchecked")
        private void open(IntentForResult request) throws Exception {
            Intent intent = request.intent;
            ActivityInfo info = intent.resolveActivityInfo(app.getPackageManager(), 0);
            if (info == null || !info.packageName.equals(app.getPackageName())) {
                System.out.println("  -> outside the app: " + intent);
                return;
            }
            System.out.println("  -> " + info.name);
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) for (Screen screen : new ArrayList<>(stack)) close(screen, false);
            int existing = -1;
            for (int i = 0; i < stack.size(); i++) if (stack.get(i).controller.get().getClass().getName().equals(info.name)) existing = i;
            boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
            if (existing >= 0 && ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode >= ActivityInfo.LAUNCH_SINGLE_TASK
                    || singleTop && existing == stack.size() - 1)) {
                for (Screen above : new ArrayList<>(stack.subList(existing + 1, stack.size()))) close(above, false);
                Screen screen = stack.get(existing);
                if (!screen.resumed) screen.controller.restart();
                screen.controller.newIntent(intent);
                if (!screen.resumed) screen.controller.resume();
                screen.resumed = true;
                return;
            }
            Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (below != null && below.resumed) below.controller.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name), intent);
            stack.add(new Screen(controller, below == null ? null : below.controller.get(), request));
            controller.setup();
            if (below != null && below.resumed) {
                below.controller.stop();
                below.resumed = false;
            }
        }

        /** Ends an activity; a result it was started for goes back to its caller, and the one below comes back. */
        private void close(Screen screen, boolean toTop) {
            boolean wasTop = !stack.isEmpty() && stack.get(stack.size() - 1) == screen;
            stack.remove(screen);
            if (screen.resumed) screen.controller.pause().stop();
            screen.controller.destroy();
            Activity finished = screen.controller.get();
            if (screen.request.requestCode >= 0 && screen.caller != null && !screen.caller.isDestroyed()) {
                shadowOf(screen.caller).receiveResult(screen.request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            if (toTop && wasTop && !stack.isEmpty() && !stack.get(stack.size() - 1).resumed) {
                Screen next = stack.get(stack.size() - 1);
                next.controller.restart().resume();
                next.resumed = true;
            }
        }

        /** The top activity's windows, the last opened (a dialog, a popup) first. */
        private List<View> windows() {
            Activity activity = top();
            List<View> windows = new ArrayList<>();
            if (activity == null) return windows;
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (window.isAttachedToWindow() && window.getVisibility() == View.VISIBLE
                        && (window == activity.getWindow().getDecorView() || activityOf(window.getContext()) == activity)) windows.add(0, window);
            }
            return windows;
        }

        private static Activity activityOf(Context context) {
            if (context instanceof Activity) return (Activity) context;
            return context instanceof ContextWrapper ? activityOf(((ContextWrapper) context).getBaseContext()) : null;
        }

        /** The shown views of the top activity's windows, in order. */
        private List<View> views() {
            List<View> views = new ArrayList<>();
            for (View window : windows()) collect(window, views);
            return views;
        }

        private static void collect(View view, List<View> into) {
            if (view.getVisibility() != View.VISIBLE || besideTheWindow(view)) return;
            into.add(view);
            if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }

        /** A pager's page that is not the one shown lies beside the window (what is below it counts: there is no scroll step). */
        private static boolean besideTheWindow(View view) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            return view.getWidth() > 0 && (at[0] >= view.getRootView().getWidth() || at[0] + view.getWidth() <= 0);
        }

        /** The names a step finds a view by: text (or hint), content description, id name. */
        private static List<String> names(View view) {
            List<String> names = new ArrayList<>();
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                CharSequence hint = ((TextView) view).getHint();
                if (text.length() > 0) names.add(text.toString());
                else if (hint != null) names.add(hint.toString());
            }
            if (view.getContentDescription() != null) names.add(view.getContentDescription().toString());
            if (view.getId() >>> 24 >= 1 && view.getId() >>> 24 <= 0x7f) {
                try {
                    names.add(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException noName) {
                    // an id made in code has no name
                }
            }
            return names;
        }

        private View find(String what, List<View> among) {
            for (View view : among) if (names(view).contains(what)) return view;
            for (View view : among) if (names(view).stream().anyMatch(n -> n.contains(what))) return view;
            System.out.println("  nothing shows \"" + what + "\" on " + (top() == null ? "any screen" : top().getClass().getSimpleName()));
            return null;
        }

        /** Taps the view, or the nearest one that takes taps (an adapter view's item is clicked as its item). */
        private static void click(View view) {
            View child = view;
            while (!child.isClickable()) {
                if (!(child.getParent() instanceof View)) {
                    view.performClick();
                    return;
                }
                View parent = (View) child.getParent();
                if (parent instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) parent;
                    int position = list.getPositionForView(child);
                    list.performItemClick(child, position, list.getItemIdAtPosition(position));
                    return;
                }
                child = parent;
            }
            child.performClick();
        }

        private void type(String rest) {
            List<View> fields = new ArrayList<>();
            for (View view : views()) if (view instanceof EditText) fields.add(view);
            View field;
            String text = rest;
            if (rest.contains(" = ")) {
                field = find(rest.substring(0, rest.indexOf(" = ")), fields);
                text = rest.substring(rest.indexOf(" = ") + 3);
            } else {
                field = fields.stream().filter(View::isFocused).findFirst().orElse(fields.isEmpty() ? null : fields.get(0));
                if (field == null) System.out.println("  no field to type into");
            }
            if (field != null) {
                ((EditText) field).setText(text);
                ((EditText) field).setSelection(text.length());
            }
        }

        @SuppressWarnings("deprecation")
        private void back() {
            List<View> windows = windows();
            if (windows.isEmpty()) return;
            View window = windows.get(0);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.getWindow() != null && dialog.getWindow().getDecorView() == window) {
                    dialog.onBackPressed();
                    return;
                }
            }
            if (window == top().getWindow().getDecorView()) {
                top().onBackPressed();
                return;
            }
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }

        /** Hands the page's message to the bridge the page's WebView holds, on a thread of its own as a page's call comes. */
        private void page(String rest) throws Exception {
            String[] parts = rest.split("\\s+", 2);
            String name = parts[0].contains(".") ? parts[0].substring(0, parts[0].indexOf('.')) : parts[0];
            String methodName = parts[0].substring(parts[0].indexOf('.') + 1);
            Object bridge = null;
            for (View view : views()) {
                if (view instanceof WebView && bridge == null) bridge = shadowOf((WebView) view).getJavascriptInterface(name);
            }
            if (bridge == null) {
                System.out.println("  no page with the bridge " + name);
                return;
            }
            Method method = null;
            for (Method candidate : bridge.getClass().getMethods()) if (candidate.getName().equals(methodName)) method = candidate;
            if (method == null) {
                System.out.println("  the bridge " + name + " has no " + methodName);
                return;
            }
            Object target = bridge;
            Method call = method;
            Object[] args = call.getParameterCount() == 0 ? new Object[0] : new Object[] {parts.length > 1 ? parts[1] : ""};
            Thread thread = new Thread(() -> {
                try {
                    System.out.println("  " + name + "." + methodName + " answers " + call.invoke(target, args));
                } catch (ReflectiveOperationException e) {
                    System.out.println("  " + name + "." + methodName + " failed: " + e.getCause());
                }
            });
            thread.start();
            thread.join();
        }
    }
}
