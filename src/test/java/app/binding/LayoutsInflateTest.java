package app.binding;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.torvevex.android.apk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inflates every layout of src/main/res/layout with the app theme and, where a binding class
 * of app.binding belongs to it, inflates or binds it through that class as well. A plain
 * Application stands in for the app's own, so only the layouts and their views are under test.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    /** Bindings that offer only bind() and whose layout name does not follow the class name. */
    private static final Map<String, String> BIND_ONLY_LAYOUTS = new HashMap<>();

    static {
        BIND_ONLY_LAYOUTS.put("DialLayoutBinding", "fragment_make_call");
        BIND_ONLY_LAYOUTS.put("SettingsBinding", "fragment_preferences_main");
    }

    private Context themedContext() {
        Application app = RuntimeEnvironment.getApplication();
        int theme = app.getApplicationInfo().theme;
        assertNotEquals("the manifest names no application theme", 0, theme);
        return new ContextThemeWrapper(app, theme);
    }

    @Test
    public void everyLayoutInflates() {
        Context context = themedContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        File[] files = new File("src/main/res/layout").listFiles((d, n) -> n.endsWith(".xml"));
        assertTrue("no layouts found", files != null && files.length > 0);
        Arrays.sort(files);

        List<String> failures = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().substring(0, file.getName().length() - 4);
            try {
                int id = R.layout.class.getField(name).getInt(null);
                inflater.inflate(id, new FrameLayout(context), false);
            } catch (Throwable e) {
                failures.add(name + ": " + describe(e));
            }
        }
        assertTrue(failures.size() + " layouts fail to inflate:\n" + String.join("\n", failures),
                failures.isEmpty());
    }

    @Test
    public void everyBindingBindsItsLayout() {
        Context context = themedContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        File[] sources = new File("src/main/java/app/binding").listFiles((d, n) -> n.endsWith(".java"));
        assertTrue("no binding sources found", sources != null && sources.length > 0);
        Arrays.sort(sources);

        List<String> failures = new ArrayList<>();
        for (File source : sources) {
            String className = source.getName().substring(0, source.getName().length() - 5);
            Class<?> binding;
            try {
                binding = Class.forName("app.binding." + className);
            } catch (ClassNotFoundException e) {
                // Left out of this build because it does not compile yet.
                continue;
            }
            String layout = layoutOf(className);
            try {
                Method inflate = findMethod(binding, "inflate", LayoutInflater.class);
                if (inflate != null) {
                    inflate.invoke(null, inflater);
                    continue;
                }
                inflate = findMethod(binding, "inflate", LayoutInflater.class,
                        android.view.ViewGroup.class, boolean.class);
                if (inflate != null) {
                    inflate.invoke(null, inflater, new FrameLayout(context), false);
                    continue;
                }
                int id = R.layout.class.getField(layout).getInt(null);
                View root = inflater.inflate(id, new FrameLayout(context), false);
                binding.getMethod("bind", View.class).invoke(null, root);
            } catch (Throwable e) {
                failures.add(layout + " (" + className + "): " + describe(e));
            }
        }
        assertTrue(failures.size() + " bindings fail:\n" + String.join("\n", failures),
                failures.isEmpty());
    }

    private static String layoutOf(String bindingClass) {
        String mapped = BIND_ONLY_LAYOUTS.get(bindingClass);
        if (mapped != null) {
            return mapped;
        }
        String base = bindingClass.replaceFirst("Binding", "");
        return base.replaceAll("(?<!^)([A-Z])", "_$1").toLowerCase();
    }

    private static Method findMethod(Class<?> type, String name, Class<?>... params) {
        try {
            return type.getMethod(name, params);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static String describe(Throwable e) {
        String where = null;
        Throwable root = e;
        while (true) {
            if (root instanceof InflateException) {
                where = root.getMessage();
            }
            if (root.getCause() == null) {
                break;
            }
            root = root.getCause();
        }
        return where == null || root instanceof InflateException ? root.toString()
                : where + " <- " + root;
    }
}
