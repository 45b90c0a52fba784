/*
 * The start: plays the game engine's part. Boots MuApplication under Robolectric with the stand-in server
 * (SDK backend and hot-update host), runs FirstActivity's hot update, follows to MainActivity, then plays the
 * script named by -Dscript, one step a line:
 *   call <method> [arg | arg ...]   calls MainActivity's public method by name, as the engine does
 *   sdk <method> [arg | arg ...]    calls SolmeRaSdk's public method as a game would (the activity, the
 *                                   application and callbacks are filled in; callbacks are printed)
 *   click <id name or text>  |  type <id name> <text>  |  pick <id name> <position>  |  back  |  views
 *   shot <file.png>  |  wait <ms>
 * Prints each callback the game receives, each toast, and each dialog or activity that opens.
 */
package com.velsato.stub;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common_mg.SolmeRaSdk;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.velsato.gpen.FirstActivity;
import com.velsato.gpen.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** The game screen; the activities opened over it are followed on the stack. */
    public MainActivity game;
    private final Deque<ActivityController<?>> stack = new ArrayDeque<>();
    private final Map<Activity, Intent> opened = new HashMap<>();
    private int toasts;
    private final Set<Dialog> dialogs = new HashSet<>();

    @Test
    public void start() throws Exception {
        Start start = boot(true);
        // A line at a time, so the script may be a named pipe that the player writes while the start runs.
        try (BufferedReader script = Files.newBufferedReader(new File(System.getProperty("script")).toPath())) {
            for (String line; (line = script.readLine()) != null; ) {
                try {
                    if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                        start.play(line.trim());
                    }
                } catch (Exception e) {
                    System.out.println("error " + (e.getCause() == null ? e : e.getCause()));
                }
            }
        }
    }

    /**
     * Starts the server and the launcher, whose hot update then opens the game screen; with an update to
     * download, the launcher first asks the player (the script's first steps answer it).
     */
    public static Start boot(boolean update) throws Exception {
        SdkTestServer.start();
        StandInServer server = SdkTestServer.server();
        Application app = RuntimeEnvironment.getApplication();
        // As a device does at install; and Facebook's background jobs, which would reach its servers, never run.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        FacebookSdk.setExecutor(task -> { });
        HotUpdateFiles.pointAt(server, app.getExternalFilesDir("version"));
        if (!update) {
            HotUpdateFiles.fill(server, "1.1.7", 0, "", "[]");
        } else {
            // One resource package of each project, a splash and a background image.
            HotUpdateFiles.fill(server, "1.1.7", 0, ",\"Splash\":[{\"Image\":\"splash.png\","
                    + "\"Version\":\"1\",\"Time\":500}],\"Back\":{\"Image\":\"back.png\",\"Version\":\"1\"}", "[{\"name\":\"game.dll\",\"size\":4}]");
            HotUpdateFiles.write(new File(server.root(), "res/p204/1.1.7/game.dll"), "game");
            HotUpdateFiles.write(new File(server.root(), "res/p206/1.1.7/game.dll"), "game");
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            HotUpdateFiles.write(new File(server.root(), "res/Android/en/splash.png"), png.toByteArray());
            HotUpdateFiles.write(new File(server.root(), "res/Android/en/back.png"), png.toByteArray());
        }
        Start start = new Start();
        System.out.println("activity " + FirstActivity.class.getName());
        start.stack.push(Robolectric.buildActivity(FirstActivity.class).setup());
        for (int i = 0; i < 200 && start.game == null; i++) {
            pass(50);
            start.report();
        }
        if (start.game == null) {
            list(start.top().getWindow().getDecorView(), "");
        }
        return start;
    }

    /** Plays one script step, lets time pass, and prints what came of it. */
    public Object play(String line) throws Exception {
        System.out.println("> " + line);
        String[] w = line.split(" ", 3);
        View root = window();
        Object result = null;
        switch (w[0]) {
            case "call":
            case "sdk":
                result = invoke(w[0].equals("call") ? game : null, w[1], w.length > 2 ? w[2].split(" ?\\| ?", -1) : new String[0]);
                break;
            case "click":
                String target = line.substring(6);
                View view = find(root, target);
                if (view == null) {
                    System.out.println("no view " + target);
                } else {
                    // as a touch does: the view under the finger, or the first of its parents that takes clicks
                    while (!view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    view.performClick();
                }
                break;
            case "pick":
                View list = find(root, w[1]);
                if (list instanceof android.widget.AbsSpinner) {
                    ((android.widget.AbsSpinner) list).setSelection(Integer.parseInt(w[2]), false);
                } else {
                    ((android.widget.AdapterView<?>) list).setSelection(Integer.parseInt(w[2]));
                }
                break;
            case "type":
                ((TextView) find(root, w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "back":
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            case "views":
                list(root, "");
                break;
            case "shot":
                Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(w[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                break;
            case "wait":
                break;
            default:
                System.out.println("unknown step " + w[0]);
        }
        pass(w[0].equals("wait") ? Long.parseLong(w[1]) : 1000);
        report();
        return result;
    }

    /** Calls the public method of that name whose parameters the arguments fill. */
    private Object invoke(Object target, String name, String[] args) throws Exception {
        for (Method m : (target == null ? SolmeRaSdk.class : target.getClass()).getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            long given = Arrays.stream(types).filter(t -> !Context.class.isAssignableFrom(t) && !isCallback(t)).count();
            if (!m.getName().equals(name) || given != args.length) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0, a = 0; i < types.length; i++) {
                Class<?> t = types[i];
                values[i] = Application.class.isAssignableFrom(t) ? top().getApplication()
                        : Context.class.isAssignableFrom(t) ? top()
                        : isCallback(t) ? callback(t)
                        : t == int.class ? Integer.valueOf(args[a++])
                        : t == boolean.class ? Boolean.valueOf(args[a++])
                        : t == String.class ? args[a++]
                        : t == File.class ? new File(args[a++])
                        : new Gson().fromJson(args[a++], t);
            }
            Object result = m.invoke(target, values);
            if (m.getReturnType() != void.class) {
                System.out.println("returned " + result);
            }
            return result;
        }
        System.out.println("no method " + name + " with " + args.length + " arguments");
        return null;
    }

    private static boolean isCallback(Class<?> type) {
        return type.isInterface() && !type.getName().startsWith("java.");
    }

    /** A game's callback object: prints each call it gets. */
    private static Object callback(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            System.out.println("sdk callback " + type.getSimpleName() + "." + method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
            return null;
        });
    }

    /** Lets time pass on the main looper while the server and the network threads answer. */
    public static void pass(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    public Activity top() {
        return stack.peek().get();
    }

    private static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The window on top: the last dialog showing, else the activity on top. */
    private View window() {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The view with that id name (the app's, then Android's), else the one showing that text. */
    private static View find(View root, String name) {
        for (String pkg : new String[]{RuntimeEnvironment.getApplication().getPackageName(), "android"}) {
            int id = root.getResources().getIdentifier(name, "id", pkg);
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return withText(root, name);
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A plain toast's text, as Robolectric keeps it. */
    private static Object textOf(Toast toast) {
        try {
            Object shadow = org.robolectric.shadow.api.Shadow.extract(toast);
            java.lang.reflect.Field text = shadow.getClass().getDeclaredField("text");
            text.setAccessible(true);
            return text.get(shadow);
        } catch (ReflectiveOperationException e) {
            return ShadowToast.getTextOfLatestToast();
        }
    }

    private static String texts(View view) {
        String text = view instanceof TextView ? ((TextView) view).getText() + " " : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += texts(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    private static void list(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (!name.isEmpty() || view instanceof TextView) {
            System.out.println("  " + indent + name + " " + view.getClass().getSimpleName()
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                    + (view instanceof android.widget.Checkable ? (((android.widget.Checkable) view).isChecked() ? " [x]" : " [ ]") : ""));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            list(((ViewGroup) view).getChildAt(i), indent + " ");
        }
    }

    /**
     * Prints the toasts, dialogs and activities that opened since the last step. An activity of the app that
     * opens is started over the one on top; one that finishes is closed and its result handed back.
     */
    private void report() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            Toast toast = shown.get(toasts);
            System.out.println("toast " + (toast.getView() == null ? textOf(toast) : texts(toast.getView())));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialogs.add(dialog)) {
                System.out.println("dialog " + dialog.getClass().getName());
            }
        }
        Intent started;
        while ((started = shadowOf(top()).getNextStartedActivity()) != null) {
            System.out.println("activity " + started.getComponent() + " " + (started.getAction() == null ? "" : started.getAction() + " ") + (started.getData() == null ? "" : started.getData()));
            try {
                Class<?> type = started.getComponent() == null ? null : Class.forName(started.getComponent().getClassName());
                if (type != null && type.getName().matches("com\\.(velsato|mu|app|solmera)\\..*")) {
                    stack.push(Robolectric.buildActivity(type.asSubclass(Activity.class), started).setup());
                    opened.put(top(), started);
                    game = top() instanceof MainActivity ? (MainActivity) top() : game;
                }
            } catch (ClassNotFoundException e) {
                System.out.println("not in this app");
            }
        }
        while (stack.size() > 1 && top().isFinishing()) {
            Activity done = top();
            ActivityController<?> closed = stack.pop();
            closed.pause().stop().destroy();
            System.out.println("closed " + done.getClass().getName() + " result " + shadowOf(done).getResultCode());
            try {
                shadowOf(top()).receiveResult(opened.remove(done), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            } catch (RuntimeException e) {
                // opened without asking for a result
            }
        }
    }
}
