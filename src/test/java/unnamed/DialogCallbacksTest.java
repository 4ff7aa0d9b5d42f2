/*
 * Checks that DialogCallbacks forwards onConfirm and onCancel to the listener it was given,
 * including a listener written as a lambda.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogCallbacksTest {

    @Test
    public void confirmAndCancelReachTheirCallbacks() {
        List<String> calls = new ArrayList<>();
        // Built with a null argument; only the forwarding of the callbacks is exercised.
        DialogCallbacks buttons = new DialogCallbacks(null);
        buttons.setOnBtnClickListener(new DialogCallbacks.DialogCallback() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        buttons.onConfirm();
        buttons.onCancel();
        assertEquals(Arrays.asList("confirm", "cancel"), calls);

        // A callback that only confirms leaves cancel to the default.
        buttons.setOnBtnClickListener(() -> calls.add("confirm only"));
        // The lambda supplies the one abstract method, and the two calls add a single entry, so
        // the defaulted method leaves calls unchanged.
        buttons.onCancel();
        buttons.onConfirm();
        assertEquals(Arrays.asList("confirm", "cancel", "confirm only"), calls);
    }
}
