// Stands in for the phone: runs the app under Robolectric, follows input lines and prints (and draws) each screen.
package com.cylero.stubs.device;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.onesignal.OneSignal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    /** An activity on the back stack, with the request code it was started for and who started it. */
    static class Entry {
        final ActivityController<? extends Activity> c; final int request; final Activity caller;
        Entry(ActivityController<? extends Activity> c, int request, Activity caller) { this.c = c; this.request = request; this.caller = caller; }
    }

    private static final List<String> COMMANDS = Arrays.asList("type", "tap", "longtap", "check", "pick", "back", "wait", "menu", "map", "location", "push", "server",
            "date", "time", "notification", "reopen");
    private final List<Entry> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrintStream out = System.out;
    private final List<JSONObject> oneSignalShown = new ArrayList<>(); // OneSignal's notifications in the shade
    private Intent launcher;
    private String shadeShown = "";
    private int toasts, step;
    private long serverLogRead;
    private Object permissionAsked;
    private boolean noPng;

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("device.input", args[0]);
        Result r = JUnitCore.runClasses(Phone.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String input = System.getProperty("device.input");
        BufferedReader in = new BufferedReader(new InputStreamReader(input == null ? System.in : new FileInputStream(input), StandardCharsets.UTF_8));
        PackageManager pm = app.getPackageManager();
        String[] perms = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Unlike Android, where dangerous permissions start denied until the user agrees in a
        // prompt, every requested permission is granted before the first screen starts.
        if (perms != null) shadowOf(app).grantPermissions(perms); // the user allows what the manifest asks for
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the phone's clock shows the real time (Robolectric's starts in 1970)
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launcher = main.setClassName(app, pm.queryIntentActivities(main, 0).get(0).activityInfo.name);
        start(new Intent(launcher), -1, null);
        show();
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            try {
                command(line);
            } catch (Throwable e) {
                error(e);
            }
            try {
                show();
            } catch (Throwable e) {
                error(e);
            }
        }
        if (stack.isEmpty()) out.println("(the app has closed)");
    }

    private void command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        String cmd = w[0], arg = w.length > 1 ? w[1] : "", rest = w.length > 2 ? unquote(w[2]) : "";
        String all = line.substring(cmd.length()).trim();
        Activity a = top().c.get();
        if (!COMMANDS.contains(cmd)) throw new Miss("unknown command " + cmd + " (commands: " + String.join(" ", COMMANDS) + ")");
        if (all.isEmpty() && !Arrays.asList("back", "reopen").contains(cmd)) throw new Miss(cmd + " needs an argument");
        if (w.length < 3 && Arrays.asList("type", "pick", "map", "location", "date", "time").contains(cmd)) throw new Miss(cmd + " needs two arguments");
        switch (cmd) {
            case "type": ((TextView) find(arg)).setText(rest); break;
            case "tap": click(all.startsWith("\"") || id(all) == 0 ? findText(unquote(all)) : find(all)); break;
            case "longtap": {
                View v = find(arg);
                while (v != null && !v.isLongClickable()) v = parent(v);
                if (v == null) throw new Miss(arg + " takes no long tap");
                // The long tap goes straight to performLongClick on the nearest long-clickable
                // view or ancestor, so no touch events are sent and onTouch listeners never see
                // it, unlike a finger on a phone.
                v.performLongClick();
                break;
            }
            case "check": { View v = find(arg); if (!(v instanceof CompoundButton)) throw new Miss(arg + " is no CompoundButton"); click(v); break; }
            case "pick": pick(find(arg), (int) num(w[2])); break;
            // Back calls onBackPressed on the dialog or the activity directly rather than sending
            // a key event through the window, so key listeners do not see it.
            case "back": { Dialog d = dialog(); if (d != null) d.onBackPressed(); else a.onBackPressed(); break; }
            case "wait": settle((long) (num(arg) * 1000)); break;
            case "menu": menu(a, unquote(all)); break;
            case "map": map(a, new LatLng(num(arg), num(w[2]))); break;
            case "location": LocationServices.setDevicePosition(num(arg), num(w[2])); break;
            case "date": { // as a user turns the wheels: the picker's listeners see the date
                View v = find(arg);
                String[] d = rest.split("-");
                if (!(v instanceof DatePicker) || d.length != 3) throw new Miss("date takes a DatePicker's id and yyyy-mm-dd");
                ((DatePicker) v).updateDate((int) num(d[0]), (int) num(d[1]) - 1, (int) num(d[2]));
                break;
            }
            case "time": {
                View v = find(arg);
                String[] t = rest.split(":");
                if (!(v instanceof TimePicker) || t.length != 2) throw new Miss("time takes a TimePicker's id and hh:mm");
                ((TimePicker) v).setHour((int) num(t[0]));
                ((TimePicker) v).setMinute((int) num(t[1]));
                break;
            }
            case "notification": { // the user taps the shade's n-th notification, or a OneSignal one's button
                List<Object> shade = shade();
                int n = (int) num(arg);
                if (n < 0 || n >= shade.size()) throw new Miss("no notification " + n + " (the shade holds " + shade.size() + ")");
                if (shade.get(n) instanceof JSONObject) {
                    oneSignalShown.remove(shade.get(n));
                    OneSignal.open((JSONObject) shade.get(n), rest.isEmpty() ? null : rest);
                    break;
                }
                StatusBarNotification sb = (StatusBarNotification) shade.get(n);
                NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                if ((sb.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(sb.getTag(), sb.getId());
                sb.getNotification().contentIntent.send();
                ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
                if (started != null) start(started.intent, -1, null); // started from the shade: no screen waits for its result
                break;
            }
            case "reopen": { // the user leaves the app and opens it again from the launcher: the process, its storage and the server stay
                // Only the activities are torn down and started again from the launcher intent;
                // the Application object and its onCreate are not run again, whereas a phone that
                // had killed the process would create both anew.
                for (Entry e : stack) e.c.get().finish();
                top().c.pause().stop();
                for (int i = stack.size() - 1; i >= 0; i--) stack.remove(i).c.destroy();
                start(new Intent(launcher), -1, null);
                break;
            }
            case "server": { // an operator command for the backend stand-in's console (stubs/start hands its pipe)
                String pipe = System.getProperty("device.server");
                if (pipe == null) throw new Miss("no server console (setting device.server)");
                try (OutputStream o = new FileOutputStream(pipe, true)) {
                    o.write((all + "\n").getBytes(StandardCharsets.UTF_8));
                }
                break;
            }
            default: { // push: the JSON is the message's additional data, its title and message the notification's (push firebase: through Firebase messaging)
                boolean firebase = arg.equals("firebase");
                JSONObject data;
                try {
                    data = new JSONObject(firebase ? all.substring(arg.length()) : all);
                } catch (JSONException e) {
                    throw new Miss("push takes a JSON object: " + e.getMessage());
                }
                if (firebase) {
                    Map<String, String> map = new HashMap<>();
                    for (Iterator<String> k = data.keys(); k.hasNext(); ) {
                        String key = k.next();
                        map.put(key, data.optString(key));
                    }
                    FirebaseMessagingService.deliver(app, new RemoteMessage("phone", map, data.optString("message", null)));
                } else {
                    OneSignal.deliver(data, data.optString("title", null), data.optString("message", null));
                    oneSignalShown.add(data);
                }
            }
        }
    }

    // ---- the back stack: follow started activities, finished ones, results and permission requests ----

    private Entry top() { return stack.isEmpty() ? null : stack.get(stack.size() - 1); }

    private void start(Intent intent, int request, Activity caller) {
        // Android would show its permission dialog for this intent; here it is never pushed as an
        // activity, and follow() grants the request instead.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) return; // answered in follow()
        Intent launch = new Intent(intent);
        if (launch.getComponent() == null) {
            android.content.pm.ResolveInfo ri = app.getPackageManager().resolveActivity(launch, 0);
            if (ri != null && app.getPackageName().equals(ri.activityInfo.packageName)) launch.setClassName(app, ri.activityInfo.name);
        }
        Class<? extends Activity> cls = null;
        try {
            if (launch.getComponent() != null && app.getPackageName().equals(launch.getComponent().getPackageName()))
                cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException | ClassCastException e) { /* not an activity of this app */ }
        out.println("  started: " + describe(intent) + (cls == null ? " (not launched: no activity of this app)" : ""));
        // A phone would open another app (browser, dialer, settings) for an intent that resolves
        // outside this package; here such intents are only printed and nothing starts.
        if (cls == null) return;
        int flags = intent.getFlags();
        for (Entry e : stack) {
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) e.c.get().finish();
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && e.c.get().getClass() == cls) {
                for (Entry f : stack.subList(stack.indexOf(e), stack.size())) f.c.get().finish();
            }
        }
        Entry below = top();
        if (below != null) below.c.pause();
        try {
            stack.add(new Entry(Robolectric.buildActivity(cls, launch).setup(), request, caller));
        } catch (Throwable e) {
            error(e);
            if (below != null) below.c.resume();
            return;
        }
        if (below != null) below.c.saveInstanceState(new Bundle()).stop();
    }

    private boolean follow() {
        boolean changed = false;
        for (ShadowActivity.IntentForResult f; top() != null && (f = shadowOf(top().c.get()).getNextStartedActivityForResult()) != null; changed = true) {
            start(f.intent, f.requestCode, top().c.get());
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            Activity a = e.c.get();
            if (!a.isFinishing()) continue;
            changed = true;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            Entry below = wasTop ? top() : null;
            if (wasTop) e.c.pause();
            if (below != null) below.c.restart();
            int code = shadowOf(a).getResultCode();
            if (e.request >= 0 && e.caller != null && !e.caller.isFinishing()) {
                shadowOf(e.caller).callOnActivityResult(e.request, code, shadowOf(a).getResultIntent());
            }
            if (below != null) below.c.resume();
            if (wasTop) e.c.stop();
            e.c.destroy();
            out.println("  finished: " + a.getClass().getSimpleName() + (e.request >= 0 ? " (result " + code + " for request " + e.request + ")" : ""));
        }
        Activity a = top() == null ? null : top().c.get();
        ShadowActivity.PermissionsRequest p = a == null ? null : shadowOf(a).getLastRequestedPermission();
        if (p != null && p != permissionAsked) {
            permissionAsked = p;
            // Every new permission request is granted at once without a dialog, so the user can
            // never deny one as on a phone. The granted array stays all PERMISSION_GRANTED (which
            // is 0) for each requested permission. permissionAsked is compared by identity, so the
            // same request object is answered only once, even though it stays the activity's last
            // request.
            shadowOf(app).grantPermissions(p.requestedPermissions);
            int[] granted = new int[p.requestedPermissions.length];
            out.println("  permissions granted: " + Arrays.toString(p.requestedPermissions));
            a.onRequestPermissionsResult(p.requestCode, p.requestedPermissions, granted);
            changed = true;
        }
        return changed;
    }

    // ---- time: run the main looper while real time passes, so replies from the network arrive ----

    private void settle(long ms) {
        for (long t = 0; ; t += 50) {
            try {
                // Unlike a phone, whose main looper runs all the time, this looper only advances
                // in 50 ms slices between real sleeps. A postDelayed of 120 ms therefore runs in
                // the third slice, and nothing runs on the main thread during a sleep.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)); // runs what is due, postDelayed timers included
            } catch (Throwable e) {
                error(e);
            }
            if (t >= ms) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Waits ~300 ms (longer, up to 20 s, while a progress dialog shows), follows the activities, then prints the screen. */
    private void show() {
        for (int i = 0; i < 20; i++) {
            settle(300);
            for (int t = 0; t < 66 && busy(); t++) settle(300);
            try {
                if (!follow()) break;
            } catch (Throwable e) {
                error(e);
            }
        }
        serverLog();
        step++;
        Entry e = top();
        if (e == null) return;
        Activity a = e.c.get();
        StringBuilder head = new StringBuilder(String.format("== %02d %s", step, a.getClass().getSimpleName()));
        List<String> names = new ArrayList<>();
        for (Fragment f : fragments(a)) names.add(f.getClass().getSimpleName());
        if (!names.isEmpty()) head.append("  fragments: ").append(String.join(", ", names));
        out.println(head);
        dump(a.getWindow().getDecorView(), "  ");
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) out.println("  toast: " + toastText(shown.get(toasts)));
        List<Object> notes = shade();
        StringBuilder shade = new StringBuilder();
        for (int i = 0; i < notes.size(); i++) shade.append("  notification ").append(i).append(": ").append(note(notes.get(i))).append('\n');
        if (!shade.toString().equals(shadeShown)) out.print((shadeShown = shade.toString()).isEmpty() ? "  (no notification)\n" : shadeShown);
        Dialog d = dialog();
        if (d != null) {
            out.println("  dialog [" + d.getClass().getSimpleName() + "]:");
            dump(d.getWindow().getDecorView(), "    ");
        }
        png(a, d);
    }

    /** The notifications in the shade: the app's own (NotificationManager), then OneSignal's. */
    private List<Object> shade() {
        List<Object> s = new ArrayList<>(Arrays.asList(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()));
        s.addAll(oneSignalShown);
        return s;
    }

    private static String note(Object n) {
        if (n instanceof JSONObject) return ((JSONObject) n).optString("title") + " | " + ((JSONObject) n).optString("message");
        Bundle x = ((StatusBarNotification) n).getNotification().extras;
        return x.getCharSequence(Notification.EXTRA_TITLE) + " | " + x.getCharSequence(Notification.EXTRA_TEXT);
    }

    /** The lines the backend stand-in printed since the last step (OTP codes, operator replies). */
    private void serverLog() {
        String log = System.getProperty("device.server.log");
        if (log == null) return;
        try (RandomAccessFile f = new RandomAccessFile(log, "r")) {
            f.seek(serverLogRead);
            for (String l; (l = f.readLine()) != null; ) out.println("  server: " + new String(l.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            serverLogRead = f.getFilePointer();
        } catch (IOException e) {
            out.println("  (server log: " + e + ")");
        }
    }

    private List<Fragment> fragments(Activity a) {
        List<Fragment> found = new ArrayList<>();
        if (a instanceof FragmentActivity) visible(((FragmentActivity) a).getSupportFragmentManager().getFragments(), found);
        return found;
    }

    private void visible(List<Fragment> list, List<Fragment> found) {
        for (Fragment f : list) {
            if (!f.isVisible()) continue;
            found.add(f);
            visible(f.getChildFragmentManager().getFragments(), found);
        }
    }

    private boolean busy() {
        Dialog d = dialog();
        return d != null && all(d.getWindow().getDecorView(), v -> v instanceof ProgressBar) != null;
    }

    private Dialog dialog() {
        Activity a = top() == null ? null : top().c.get();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && (c == a || !(c instanceof Activity))) return d;
        }
        return null;
    }

    // ---- printing ----

    private void dump(View v, String indent) {
        if (!v.isShown()) return;
        String name = name(v) + " [" + v.getClass().getSimpleName() + "]";
        if (v instanceof AbsSpinner) {
            AbsSpinner s = (AbsSpinner) v;
            View sel = s.getSelectedView();
            out.println(indent + name + ": " + (sel != null ? texts(sel) : String.valueOf(s.getSelectedItem())) + " (" + s.getCount() + " items)");
        } else if (v instanceof AdapterView || v instanceof RecyclerView) {
            ViewGroup g = (ViewGroup) v;
            int n = v instanceof AdapterView ? ((AdapterView<?>) v).getCount()
                    : ((RecyclerView) v).getAdapter() == null ? 0 : ((RecyclerView) v).getAdapter().getItemCount();
            out.println(indent + name + ": " + n + " rows");
            for (int i = 0; i < g.getChildCount(); i++) {
                View row = g.getChildAt(i);
                int pos = v instanceof AdapterView ? ((AdapterView<?>) v).getPositionForView(row) : ((RecyclerView) v).getChildAdapterPosition(row);
                if (row.isShown()) out.println(indent + "  " + pos + ": " + texts(row));
            }
        } else if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().toString();
            if (s.isEmpty() && t instanceof EditText && t.getHint() != null) s = "(hint: " + t.getHint() + ")";
            if (v instanceof CompoundButton) s = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + s;
            if (!s.isEmpty() || v.getId() != View.NO_ID) out.println(indent + name + ": " + s + (v.isEnabled() ? "" : " (disabled)"));
        } else if (v instanceof ViewGroup) {
            if (v instanceof TextInputLayout && ((TextInputLayout) v).getHint() != null) out.println(indent + name + ": (hint: " + ((TextInputLayout) v).getHint() + ")");
            if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) out.println(indent + name + ": page " + ((ViewPager) v).getCurrentItem() + " of " + ((ViewPager) v).getAdapter().getCount());
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (onPage(v, c)) dump(c, indent);
            }
        } else if (v.isClickable() && (v.getId() != View.NO_ID || v.getContentDescription() != null)) {
            out.println(indent + name + (v.getContentDescription() != null ? ": (" + v.getContentDescription() + ")" : ""));
        }
    }

    /** False for a ViewPager's page that is off the screen. */
    private static boolean onPage(View v, View c) {
        return !(v instanceof ViewPager) || (c.getRight() > v.getScrollX() && c.getLeft() < v.getScrollX() + v.getWidth());
    }

    private String texts(View v) {
        List<String> s = new ArrayList<>();
        all(v, x -> { if (x instanceof TextView && ((TextView) x).length() > 0) s.add(((TextView) x).getText().toString()); return false; });
        return String.join(" | ", s);
    }

    private String toastText(Toast t) {
        try {
            Field f = ShadowToast.class.getDeclaredField("text");
            f.setAccessible(true);
            Object s = f.get(Shadow.extract(t));
            return s != null ? s.toString() : t.getView() != null ? texts(t.getView()) : "";
        } catch (ReflectiveOperationException e) {
            return String.valueOf(e);
        }
    }

    private String describe(Intent i) {
        StringBuilder s = new StringBuilder(i.getComponent() != null ? i.getComponent().getShortClassName() : String.valueOf(i.getAction()));
        if (i.getData() != null) s.append(' ').append(i.getData());
        for (String k : i.getExtras() == null ? Collections.<String>emptySet() : i.getExtras().keySet()) {
            Object x = i.getExtras().get(k);
            s.append(' ').append(k).append('=').append(x instanceof Object[] ? Arrays.toString((Object[]) x) : x);
        }
        return s.toString();
    }

    private String name(View v) {
        if (v.getId() == View.NO_ID) return "-";
        try {
            String pkg = app.getResources().getResourcePackageName(v.getId());
            return (pkg.equals("android") ? "android:" : "") + app.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "-";
        }
    }

    private void png(Activity a, Dialog d) {
        if (noPng) return;
        try {
            View v = a.getWindow().getDecorView();
            Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            v.draw(c);
            if (d != null) {
                View w = d.getWindow().getDecorView();
                // Android's window manager places a dialog by its gravity and offsets. This
                // picture always centres the dialog's decor view over the dimmed activity, so a
                // dialog pinned to an edge appears in the middle in the PNG.
                c.drawColor(0x80000000);
                c.translate((b.getWidth() - w.getWidth()) / 2f, (b.getHeight() - w.getHeight()) / 2f);
                w.draw(c);
            }
            File f = new File(System.getProperty("device.shots", "target/device-shots"), String.format("%02d-%s.png", step, a.getClass().getSimpleName()));
            f.getParentFile().mkdirs();
            try (OutputStream o = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
        } catch (Throwable e) {
            noPng = true;
            out.println("  (no PNG on this machine: " + e + ")");
        }
    }

    /** A step the phone cannot take (no such view, not a list...): one line, no stack trace. */
    static class Miss extends RuntimeException {
        Miss(String message) { super(message); }
    }

    private void error(Throwable e) {
        out.println("  error: " + (e instanceof Miss ? e.getMessage() : e));
        if (!(e instanceof Miss)) e.printStackTrace();
    }

    // ---- finding and acting on views ----

    interface Match { boolean test(View v); }

    /** The first visible view under v (v included) that matches, depth first. */
    private View all(View v, Match m) {
        if (!v.isShown()) return null;
        if (m.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i), f = onPage(v, c) ? all(c, m) : null;
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Looks in the dialog shown, else in the activity's window. */
    private View screen(Match m, String what) {
        Dialog d = dialog();
        View v = all(d != null ? d.getWindow().getDecorView() : top().c.get().getWindow().getDecorView(), m);
        if (v == null) throw new Miss("no visible view " + what + (d != null ? " in the dialog" : ""));
        return v;
    }

    private int id(String name) {
        return name.startsWith("android:") ? app.getResources().getIdentifier(name.substring(8), "id", "android")
                : app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private View find(String name) {
        int id = id(name);
        if (id == 0) throw new Miss("no id " + name);
        return screen(v -> v.getId() == id, name);
    }

    private View findText(String text) {
        Match exact = v -> text.equalsIgnoreCase(label(v));
        try {
            return screen(exact, "\"" + text + "\"");
        } catch (Miss e) {
            return screen(v -> !label(v).isEmpty() && label(v).toLowerCase().contains(text.toLowerCase()), "\"" + text + "\"");
        }
    }

    private String label(View v) {
        CharSequence s = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
        return s == null ? "" : s.toString().trim();
    }

    private View parent(View v) { return v.getParent() instanceof View ? (View) v.getParent() : null; }

    /** A tap: the view or its nearest clickable parent, or the row of a list it sits in. */
    private void click(View v) {
        for (View c = v; c != null; c = parent(c)) {
            if (!c.isEnabled()) throw new Miss(name(c) + " is disabled");
            // A tap is a performClick on the view or its nearest enabled, clickable ancestor, with
            // no touch events dispatched. onTouch listeners and ripple state therefore do not run
            // as they would for a finger. A disabled view anywhere on that path stops the tap,
            // even where Android would have delivered it to a clickable child first.
            if (c.isClickable() && !(c instanceof AdapterView)) { c.performClick(); return; }
            View p = parent(c);
            if (p instanceof AdapterView && !(p instanceof AbsSpinner)) {
                AdapterView<?> list = (AdapterView<?>) p;
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        v.performClick();
    }

    private void pick(View v, int n) {
        if (v instanceof AbsSpinner) {
            ((AbsSpinner) v).setSelection(n);
        } else if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            View row = list.getChildAt(n - list.getFirstVisiblePosition());
            if (row != null && row.hasOnClickListeners()) row.performClick(); // the row's own listener, as a finger reaches it
            else list.performItemClick(row != null ? row : list.getAdapter().getView(n, null, list), n, list.getItemIdAtPosition(n));
        } else if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            if (rv.findViewHolderForAdapterPosition(n) == null) { rv.scrollToPosition(n); settle(200); }
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
            if (h == null) throw new Miss("no row " + n);
            View target = h.itemView.isClickable() ? h.itemView : all(h.itemView, View::isClickable);
            click(target != null ? target : h.itemView);
        } else if (v instanceof ViewPager) {
            ((ViewPager) v).setCurrentItem(n, false);
        } else {
            throw new Miss(name(v) + " is no list");
        }
    }

    /** A menu row by title: a menu shown on the screen (drawer, toolbar, bottom bar), else Up for "home" or "up", else the activity's options menu. */
    private void menu(Activity a, String title) {
        List<Menu> menus = new ArrayList<>();
        all(a.getWindow().getDecorView(), v -> {
            try {
                Method m = v.getClass().getMethod("getMenu");
                if (Menu.class.isAssignableFrom(m.getReturnType())) menus.add((Menu) m.invoke(v));
            } catch (ReflectiveOperationException e) { /* no menu here */ }
            return false;
        });
        for (Menu m : menus) {
            MenuItem item = item(m, title);
            if (item != null) { m.performIdentifierAction(item.getItemId(), 0); return; }
        }
        if (title.equalsIgnoreCase("home") || title.equalsIgnoreCase("up")) { // the toolbar's Up, when no menu shown has the title
            // The Up arrow is never pressed in the toolbar; a fresh ActionMenuItem with
            // android.R.id.home is handed to onMenuItemSelected. Code that reads other fields of
            // the real home item, or is reached only through the toolbar's navigation listener, is
            // not driven.
            a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new ActionMenuItem(a, 0, android.R.id.home, 0, 0, title));
            return;
        }
        MenuBuilder options = new MenuBuilder(a);
        // The options menu is built anew into a private MenuBuilder on each call, not taken from
        // the toolbar the activity shows, and onPreparePanel gets no view. Items the activity
        // changes later on its shown menu are therefore not seen here.
        a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, options);
        a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, options);
        MenuItem item = item(options, title);
        if (item == null) throw new Miss("no menu item " + title);
        a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }

    /** The user drags the map on the screen so that target is in the middle (the Maps stand-in's hook). */
    private void map(Activity a, LatLng target) {
        for (Fragment f : fragments(a)) {
            if (f instanceof SupportMapFragment) {
                ((SupportMapFragment) f).getMapAsync(map -> map.userMovesCamera(target));
                return;
            }
        }
        throw new Miss("no map on the screen");
    }

    private MenuItem item(Menu m, String title) {
        for (int i = 0; m != null && i < m.size(); i++) {
            MenuItem it = m.getItem(i);
            if (it.getTitle() != null && title.equalsIgnoreCase(it.getTitle().toString().trim())) return it;
            MenuItem sub = it.hasSubMenu() ? item(it.getSubMenu(), title) : null;
            if (sub != null) return sub;
        }
        return null;
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new Miss("not a number: " + s);
        }
    }

    private static String unquote(String s) {
        s = s.trim();
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }
}
