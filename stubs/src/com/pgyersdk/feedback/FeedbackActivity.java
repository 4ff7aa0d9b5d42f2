// Stand-in for the Pgyer SDK (not served by any registry): its feedback screen. Without the Pgyer
// service there is nowhere to send feedback, so it closes at once.
package com.pgyersdk.feedback;

import android.app.Activity;
import android.os.Bundle;

public class FeedbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
