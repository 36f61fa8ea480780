/*
 * Shows the other-dilutions layout and adds no behaviour of its own.
 */
package pro.bradeto.dopamine;

import android.app.Activity;
import android.os.Bundle;

public class OtherDilutions extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_dilutions);
    }

}
