package cn.com.fentara.magazine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.fentara.magazine.backend.LegacyBackend;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.igexin.sdk.PushManager;
import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShare;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The phone's part for the legacy magazine program, under Robolectric: as the app's harness
 * (app/src/test/java/cn/com/fentara/magazine/harness/PhoneTest.kt), without Compose. The runner creates the manifest's
 * Application after the legacy backend stand-in has started in this JVM (Legacy.backend); the
 * harness launches the launcher activity, follows each activity a screen starts (for a result too,
 * handing the result back) and each service it starts (created once, each start's intent handed to
 * onStartCommand, ended by stopService or stopSelf), and plays the steps of a file, one a line
 * ({@code #} starts a comment):
 *
 * <pre>
 *     tap WHAT            the view whose text, content description or id name is WHAT (else one that holds it; a dialog on top takes every touch)
 *     tap WHAT #N         the N-th child of that view (the tab bar's images have no names)
 *     hold WHAT [#N]      a long press on it
 *     touch WHAT X,Y ...  a finger down and up at each point: fractions of the view's width and height
 *     scroll TEXT         draws the first list that can go down upwards until TEXT shows
 *     type TEXT           into the focused field, else the first
 *     type FIELD = TEXT   into the field whose text, hint, description or id is FIELD
 *     back                the back key
 *     wait [SECONDS]      until idle, after SECONDS pass on the phone's clock
 *     page NAME.METHOD MESSAGE   what the web page posts to the WebView's bridge NAME
 *     link URL            a tap on a link to URL in the shown page
 *     rn MODULE.METHOD ARGS      the JavaScript side calls a native module (ARGS: JSON values, commas between)
 *     picture NAME        a picture in the phone's media store (the gallery gives the newest)
 *     push PAYLOAD        the push SDK hands PAYLOAD to the program's push service
 *     notification TEXT   opens the shown notification that holds TEXT
 *     see TEXT            the screen shows TEXT (else the run fails at its end)
 * </pre>
 *
 * In any step {sms PHONE} is the last SMS code sent to PHONE, {captcha} the last captcha's answer (for
 * the point captcha the cells to touch), {host} the backend's address. The phone has its card
 * mounted, is on Wi-Fi, and has a camera, a gallery and a crop that write a picture where they are
 * asked to. After each step it prints the top screen (a toast with its own view as its texts; a
 * disabled view is not tapped), new notifications, each address the WebViews loaded and what the
 * stand-ins recorded. A step that finds nothing says so and the run goes on. The file:
 * -Dsteps=FILE (relative to the repository or magazine/), else the example src/test/steps/tabs.steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneTest.Web.class)
public class PhoneTest {

    @BeforeClass
    public static void startBackend() {
        Legacy.backend();
        // -DzipRate=BYTES: a magazine's zip comes at that many bytes a second of the phone's clock, as over a slow network
        LegacyBackend.server.paceZips(Integer.getInteger("zipRate", 0), SystemClock::uptimeMillis);
        // what earlier tests in this JVM left is not this run's
        SEEN.put("backend", LegacyBackend.server.outbox().size());
        SEEN.put("mofang", Mofang.getRecords().size());
        SEEN.put("share", MFSnsShare.getShared().size());
        SEEN.put("wechat", WXAPIFactory.getSent().size());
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
        private final Set<Notification> notified = Collections.newSetFromMap(new IdentityHashMap<>());
        private Handler modules;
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
            Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            act("start", () -> open(new IntentForResult(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1)));
            for (String raw : lines) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                act(line, () -> {
                    String[] parts = expand(line).split("\\s+", 2);
                    String rest = parts.length > 1 ? parts[1] : "";
                    switch (parts[0]) {
                        case "tap":
                        case "hold": {
                            Matcher child = Pattern.compile("(.+) #(\\d+)").matcher(rest);
                            View view = find(child.matches() ? child.group(1) : rest, reachable());
                            if (view != null && child.matches()) view = ((ViewGroup) view).getChildAt(Integer.parseInt(child.group(2)) - 1);
                            if (view != null) press(view, parts[0].equals("hold"));
                            break;
                        }
                        case "touch": {
                            Matcher at = Pattern.compile("(.+?)((\\s+[\\d.]+,[\\d.]+)+)").matcher(rest);
                            View view = at.matches() ? find(at.group(1), reachable()) : null;
                            for (String point : view == null ? new String[0] : at.group(2).trim().split("\\s+")) {
                                float x = Float.parseFloat(point.split(",")[0]), y = Float.parseFloat(point.split(",")[1]);
                                finger(view, x, y, x, y, 0);
                            }
                            break;
                        }
                        case "scroll": scroll(rest); break;
                        case "picture": picture(rest); break;
                        case "push": push(rest); break;
                        case "notification": notification(rest); break;
                        case "rn": rn(rest); break;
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
                        case "link": link(rest); break;
                        case "see":
                            if (!shows(rest)) {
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
                if (view instanceof WebView) System.out.println("  web page " + shadowOf((WebView) view).getLastLoadedUrl());
            }
            for (int i = 0; i < shown.size(); i += 12) System.out.println("  " + String.join(" | ", shown.subList(i, Math.min(shown.size(), i + 12))));
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                List<View> drawn = new ArrayList<>(); // a toast with its own view shows that view's texts
                if (ShadowToast.getLatestToast().getView() != null) collect(ShadowToast.getLatestToast().getView(), drawn);
                System.out.println("  toast: " + (ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast()
                        : drawn.stream().filter(v -> v instanceof TextView).map(v -> ((TextView) v).getText()).collect(Collectors.joining(" "))));
            }
            for (Notification posted : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                if (notified.add(posted)) System.out.println("  notification: " + posted.extras.get(Notification.EXTRA_TITLE) + " | " + posted.extras.get(Notification.EXTRA_TEXT));
            }
            recorded("web", Web.LOADED);
            if (MagazineApplication.mReactInstanceManager.getCurrentReactContext() != null) recorded("js", MagazineApplication.mReactInstanceManager.getCurrentReactContext().getJSCalls());
            recorded("backend", LegacyBackend.server.outbox());
            recorded("mofang", Mofang.getRecords());
            recorded("share", MFSnsShare.getShared());
            recorded("wechat", WXAPIFactory.getSent().stream().map(r -> r.scene + " " + r.message.title + " " + r.message.description).collect(Collectors.toList()));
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
            if (top() != null) { // the program's task, as the phone's activity manager tells it
                ActivityManager.AppTask task = ShadowAppTask.newInstance();
                ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
                info.topActivity = top().getComponentName();
                shadowOf(task).setTaskInfo(info);
                shadowOf(app.getSystemService(ActivityManager.class)).setAppTasks(Collections.singletonList(task));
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
                if (!phoneApp(request)) System.out.println("  -> outside the app: " + intent);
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

        @SuppressWarnings("deprecation")
        private static Dialog dialogOf(View window) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.getWindow() != null && dialog.getWindow().getDecorView() == window) return dialog;
            }
            return null;
        }

        /** The views a finger reaches: a dialog on top takes every touch. */
        private List<View> reachable() {
            List<View> windows = windows();
            if (windows.isEmpty() || dialogOf(windows.get(0)) == null) return views();
            List<View> views = new ArrayList<>();
            collect(windows.get(0), views);
            return views;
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

        private boolean shows(String what) {
            return views().stream().anyMatch(v -> names(v).stream().anyMatch(n -> n.contains(what)));
        }

        /** Taps (or holds) the view, or the nearest one that takes it (an adapter view's item as its item); a disabled one takes nothing. */
        private static void press(View view, boolean hold) {
            View child = view;
            while (!(hold ? child.isLongClickable() : child.isClickable())) {
                if (!(child.getParent() instanceof View)) {
                    if (hold) System.out.println("  nothing there takes a long press");
                    else view.performClick();
                    return;
                }
                View parent = (View) child.getParent();
                if (parent instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) parent;
                    int position = list.getPositionForView(child);
                    if (!hold) list.performItemClick(child, position, list.getItemIdAtPosition(position));
                    else if (list.getOnItemLongClickListener() != null) list.getOnItemLongClickListener().onItemLongClick(list, child, position, list.getItemIdAtPosition(position));
                    return;
                }
                child = parent;
            }
            if (!child.isEnabled()) System.out.println("  it is disabled: nothing happens");
            else if (hold) child.performLongClick();
            else child.performClick();
        }

        /** A finger down on the view, MOVES moves, and up, from X0,Y0 to X1,Y1: fractions of its width and height (0,0 its top left corner). */
        private static void finger(View view, float x0, float y0, float x1, float y1, int moves) {
            long now = SystemClock.uptimeMillis();
            for (int i = 0; i <= moves + 1; i++) {
                float part = i / (moves + 1f);
                MotionEvent event = MotionEvent.obtain(now, now + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : i > moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                        (x0 + (x1 - x0) * part) * view.getWidth(), (y0 + (y1 - y0) * part) * view.getHeight(), 0);
                view.dispatchTouchEvent(event);
                event.recycle();
            }
        }

        /** Scrolls the first list that can go down, a finger drawn up half its height at a time, until something shows WHAT. */
        private void scroll(String what) throws Exception {
            for (int i = 0; i < 50 && !shows(what); i++) {
                View list = views().stream().filter(v -> v.canScrollVertically(1)).findFirst().orElse(null);
                if (list == null) break;
                finger(list, 0.5f, 0.75f, 0.5f, 0.25f, 9);
                settle();
            }
            if (!shows(what)) System.out.println("  nothing shows \"" + what + "\" down the lists");
        }

        /** The step with what the phone received put in: {sms PHONE}, {captcha}, {host}. */
        private static String expand(String step) {
            Matcher placeholder = Pattern.compile("\\{(sms (\\S+)|captcha|host)}").matcher(step);
            StringBuffer out = new StringBuffer();
            while (placeholder.find()) {
                String value = placeholder.group(2) != null ? LegacyBackend.server.smsCode(placeholder.group(2))
                        : placeholder.group(1).equals("host") ? LegacyBackend.server.baseUrl() : captcha();
                placeholder.appendReplacement(out, Matcher.quoteReplacement(String.valueOf(value)));
            }
            return placeholder.appendTail(out).toString();
        }

        /** What a reader of the last captcha sees: its text, or for the point captcha (six digits in three columns and two rows, then the three to pick) the cells to touch. */
        private static String captcha() {
            String code = LegacyBackend.server.captchaCode();
            if (code == null || code.length() != 9) return code;
            StringBuilder points = new StringBuilder();
            for (int i = 6; i < 9; i++) {
                int cell = code.indexOf(code.charAt(i));
                points.append(String.format(Locale.ROOT, " %.2f,%.2f", (cell % 3 * 2 + 1) / 6.0, (cell / 3 * 2 + 1) / 4.0));
            }
            return points.toString().trim();
        }

        /** Puts a (generated) picture NAME in the phone's media store, where the gallery finds it. */
        private void picture(String name) throws Exception {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            write(uri, Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
            System.out.println("  picture " + uri);
        }

        private void write(Uri uri, Bitmap picture) throws Exception {
            try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }

        /** The phone's camera, gallery and crop answer a request: each writes its picture where it is asked to (else hands it back). */
        private boolean phoneApp(IntentForResult request) throws Exception {
            Intent intent = request.intent;
            Intent answer = new Intent();
            Bitmap picture = null;
            switch (String.valueOf(intent.getAction())) {
                case MediaStore.ACTION_IMAGE_CAPTURE:
                    picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
                    break;
                case Intent.ACTION_PICK:
                case Intent.ACTION_GET_CONTENT:
                    String type = intent.resolveType(app.getContentResolver()); // a picture, or one from the media store
                    if (type == null || !type.startsWith("image/")) return false;
                    try (Cursor newest = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
                        if (newest.moveToFirst()) answer.setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newest.getLong(0)));
                    }
                    break;
                case "com.android.camera.action.CROP":
                    Bitmap whole;
                    try (InputStream in = app.getContentResolver().openInputStream(intent.getData())) {
                        whole = BitmapFactory.decodeStream(in);
                    }
                    picture = Bitmap.createScaledBitmap(whole, intent.getIntExtra("outputX", whole.getWidth()), intent.getIntExtra("outputY", whole.getHeight()), true);
                    break;
                default:
                    return false;
            }
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (picture != null && output != null) write(output, picture);
            if (picture != null) answer = output != null ? answer.setData(output) : answer.putExtra("data", picture);
            System.out.println("  -> the phone's " + intent.getAction() + " answers " + answer.getData());
            if (request.requestCode >= 0) shadowOf(top()).receiveResult(intent, picture != null || answer.getData() != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
            return true;
        }

        /** The push SDK (Getui) hands a message's payload to the push service the program gave it. */
        private void push(String payload) {
            Class<? extends Service> service = PushManager.getInstance().getServiceClass();
            if (service == null) System.out.println("  no push service: the program has not started the push SDK");
            else app.startService(new Intent(app, service).putExtra("payload", payload));
        }

        /** Opens the shown notification whose text holds TEXT. */
        private void notification(String text) throws Exception {
            for (Notification shown : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                if (String.valueOf(shown.extras.get(Notification.EXTRA_TEXT)).contains(text)) {
                    shown.contentIntent.send();
                    return;
                }
            }
            System.out.println("  no notification shows \"" + text + "\"");
        }

        /** The JavaScript side calls MODULE.METHOD with ARGS (JSON values, commas between) on its own thread; callbacks print what they get. */
        private void rn(String rest) throws Exception {
            Matcher call = Pattern.compile("(\\w+)\\.(\\w+)\\s*(.*)").matcher(rest);
            ReactContext context = MagazineApplication.mReactInstanceManager.getCurrentReactContext();
            NativeModule module = context == null || !call.matches() ? null : context.getNativeModule(call.group(1));
            Method method = null;
            for (Method candidate : module == null ? new Method[0] : module.getClass().getMethods()) {
                if (candidate.getName().equals(call.group(2)) && candidate.isAnnotationPresent(ReactMethod.class)) method = candidate;
            }
            if (method == null) {
                System.out.println("  no native module method " + rest.split("\\s")[0] + (context == null ? " (no React Native view has started)" : ""));
                return;
            }
            JSONArray values = new JSONArray("[" + call.group(3) + "]");
            Object[] args = new Object[method.getParameterCount()];
            for (int i = 0, next = 0; i < args.length; i++) {
                String name = call.group(2) + " callback " + (i + 1);
                args[i] = method.getParameterTypes()[i] == Callback.class ? (Callback) answer -> System.out.println("  " + name + ": " + Arrays.toString(answer))
                        : js(values.opt(next++));
            }
            if (modules == null) { // React Native's module thread, with its looper
                HandlerThread thread = new HandlerThread("mqt_native_modules");
                thread.start();
                modules = new Handler(thread.getLooper());
            }
            Method target = method;
            FutureTask<Object> task = new FutureTask<>(() -> target.invoke(module, args));
            modules.post(task);
            try {
                task.get();
            } catch (ExecutionException e) {
                Throwable cause = e.getCause() instanceof InvocationTargetException ? e.getCause().getCause() : e.getCause();
                if (cause instanceof Error) throw (Error) cause;
                throw (Exception) cause;
            }
        }

        /** A JSON value as the bridge hands it to Java: objects as maps. */
        private static Object js(Object value) {
            if (!(value instanceof JSONObject)) return value == JSONObject.NULL ? null : value;
            WritableMap map = Arguments.createMap();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object entry = js(((JSONObject) value).opt(key));
                if (entry instanceof Integer) map.putInt(key, (Integer) entry);
                else if (entry instanceof Number) map.putDouble(key, ((Number) entry).doubleValue());
                else if (entry instanceof Boolean) map.putBoolean(key, (Boolean) entry);
                else if (entry instanceof ReadableMap) map.putMap(key, (ReadableMap) entry);
                else if (entry == null) map.putNull(key);
                else map.putString(key, entry.toString());
            }
            return map;
        }

        private void type(String rest) {
            List<View> fields = new ArrayList<>();
            for (View view : reachable()) if (view instanceof EditText) fields.add(view);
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
            if (dialogOf(window) != null) {
                dialogOf(window).onBackPressed();
                return;
            }
            if (window == top().getWindow().getDecorView()) {
                top().onBackPressed();
                return;
            }
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }

        /** A tap on a link to URL in the shown page: the page's client may take it, else the page goes there. */
        @SuppressWarnings("deprecation")
        private void link(String url) {
            WebView page = (WebView) views().stream().filter(v -> v instanceof WebView).findFirst().orElse(null);
            if (page == null) System.out.println("  no page shows");
            else if (shadowOf(page).getWebViewClient() == null || !shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url)) page.loadUrl(url);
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
            call.setAccessible(true); // the page reaches the bridge's methods whatever the class's access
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

    /** The phone's WebView as Robolectric's, keeping each address any of them loads and each script run in them; a page loaded ends loading. */
    @Implements(WebView.class)
    public static class Web extends ShadowWebView {
        static final List<String> LOADED = Collections.synchronizedList(new ArrayList<>());
        @RealObject private WebView real;

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            LOADED.add(url);
            if (url.startsWith("javascript:")) return; // a script runs in the page, which stays
            super.loadUrl(url, headers);
            if (getWebViewClient() != null) new Handler(Looper.getMainLooper()).post(() -> getWebViewClient().onPageFinished(real, url));
        }

        /** A page takes every touch on it, as a phone's WebView does. */
        @Implementation(methodName = "onTouchEvent")
        protected boolean takesTouch(MotionEvent event) {
            return true;
        }

        /** It takes the place it is laid out in (Robolectric's stands in no provider that would). */
        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            return reflector(Frame.class, real).setFrame(left, top, right, bottom);
        }

        @ForType(View.class)
        interface Frame {
            @Direct
            boolean setFrame(int left, int top, int right, int bottom);
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            LOADED.add("javascript:" + script);
            super.evaluateJavascript(script, callback);
        }
    }

    /** The phone's media store: each picture a file in its Pictures folder; listed newest first. */
    public static class Media extends ContentProvider {
        private final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            folder.mkdirs();
            files.add(new File(folder, files.size() + 1 + "-" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) + ".jpg"));
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
        }

        /** MediaStore.scanFile: a file handed to another app as file:// gets its row, and its content address is handed on. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            files.add(new File(arg));
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size()));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA});
            for (int id = files.size(); id > 0; id--) {
                if (!uri.getLastPathSegment().matches("\\d+") || ContentUris.parseId(uri) == id) rows.addRow(new Object[] {id, files.get(id - 1).getPath()});
            }
            return rows;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }
}
