/*
 * Inflates item_dialog_option through data binding and binds a BaseItem to it. It then checks that
 * the row shows the item's text and that clicking the row reaches the item's listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alretix.vein.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectableTextBindingTest {

    @Test
    public void aClickOnTheRowReachesItsItem() {
        // Inflated with no parent and not attached, so the root is the layout's own top view.
        SelectableTextBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.item_dialog_option, null, false);
        View root = binding.getRoot();
        BaseItem item = new BaseItem(null);
        item.text.set("delete");
        int[] clicks = {0};
        item.setOnOptionClickListener(() -> clicks[0]++);
        binding.setViewModel(item);
        // executePendingBindings applies the bound text and click handler now instead of on a
        // later frame.
        binding.executePendingBindings();

        TextView row = (TextView) ((ViewGroup) root).getChildAt(0);
        assertEquals("delete", row.getText().toString());
        // performClick returns true only when a click listener is set, so this also proves that
        // the binding attached one.
        assertTrue(row.performClick());
        assertEquals(1, clicks[0]);
    }
}
