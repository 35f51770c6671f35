/*
 * Starts the app through its launcher entry the way the system would and dumps what the first
 * screen shows. Among the package's MAIN/LAUNCHER activities it picks the one whose label equals
 * the application label. It builds that activity with Robolectric, idles the main looper, prints
 * the visible view tree with indentation, and renders the decor view into a PNG. The screenshot
 * directory comes from the screenshot.dir system property and defaults to target/screenshots.
 */
package launch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;


/**
 * Starts the app as its users do (Application from the manifest, then the launcher activity) against the replacement
 * server, prints the view tree, writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // The app's own icon: the launcher entry that carries the app's name (the config screen has its own label).
        PackageManager pm = app.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        CharSequence appName = app.getApplicationInfo().loadLabel(pm);
        Intent intent = null;
        // If several launcher activities carry the app's label, the loop keeps the last one found.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            if (info.loadLabel(pm).toString().contentEquals(appName)) {
                intent = new Intent(launcher).setClassName(app, info.activityInfo.name);
            }
        }
        if (intent == null) throw new IllegalStateException("no launcher activity with the app's name in the manifest");
        // The class is loaded by name from the resolved component, so the test follows whichever
        // activity the manifest marks as the launcher.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Idling runs posted start-up work, so the printed tree and the screenshot show the
        // settled first screen.
        ShadowLooper.idleMainLooper();
        System.out.println("launched: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        print(root, "");
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File file = new File(dir, "launch.png");
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw produce
        // real pixels.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String id = "";
        try {
            // Only positive ids are looked up, because getResourceEntryName throws for ids that
            // are not resources; the catch then leaves id empty.
            if (view.getId() > 0) id = " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException notAResource) {
            // an id made in code
        }
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are printed depth-first, each level indented two more spaces.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
