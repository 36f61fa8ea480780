package pro.bradeto.dopamine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host (Robolectric): prints the drug buttons that StartActivity shows and
 * writes a picture of the screen to target/start-screen.png. Run it with the README's command;
 * plain `mvn test` skips it by its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // visible() attaches the window, so the decor view holds the real screen to measure and
        // draw.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        printButtons(screen);
        // A fixed 480×1600 px size keeps the picture independent of the emulated display. The view
        // must be measured and laid out before draw, or it has no size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 1600);
        Bitmap bitmap = Bitmap.createBitmap(480, 1600, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");
    }

    private static void printButtons(View view) {
        // A hidden view's whole subtree is skipped, so drugs hidden by long press are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Newlines in a label become spaces, so each button prints on one line.
        if (view instanceof Button) System.out.println(((Button) view).getText().toString().replace('\n', ' '));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printButtons(((ViewGroup) view).getChildAt(i));
        }
    }
}
