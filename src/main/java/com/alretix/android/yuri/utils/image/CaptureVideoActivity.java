/*
 * Works as a one-shot bridge to the camera app. onCreate builds the output path, hands a
 * FileProvider URI for it to the capture intent and starts it. onActivityResult checks the written
 * file and finishes with the path and a duration read by readDuration. filePath is the only state,
 * and onSaveInstanceState keeps it, so a recreated activity does not launch the camera again and
 * still knows where the video went.
 */
package com.alretix.android.yuri.utils.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;

import com.alretix.vein.model.common.CommonConstant;

import java.io.File;

/**
 * Records a video with the device's camera app into the given path plus ".mp4". The result
 * carries the file under "extra_data_file_name" and its length in milliseconds under
 * "extra_data_duration"; without a camera app, or when nothing was recorded, it is cancelled.
 */
public class CaptureVideoActivity extends Activity {
    /**
     * The same key names the incoming path, the saved-state path and the returned file.
     */
    private static final String EXTRA_FILE_NAME = "extra_data_file_name";

    private String filePath;

    public static Intent newIntent(Context context, String filePath) {
        return new Intent(context, CaptureVideoActivity.class).putExtra(EXTRA_FILE_NAME, filePath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated while the camera was open: the capture request is already out, so only the
        // path is restored and the pending result still arrives in onActivityResult.
        if (savedInstanceState != null) {
            filePath = savedInstanceState.getString(EXTRA_FILE_NAME);
            return;
        }
        // For example, a caller passing "/x/clip" gets the video at "/x/clip.mp4".
        filePath = getIntent().getStringExtra(EXTRA_FILE_NAME) + ".mp4";
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageUtils.getUriForFile(this,
                CommonConstant.getFileProviderName(this), filePath));
        // Lets the camera app read and write the content URI passed as output.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // When no app handles the capture action, the activity finishes as cancelled instead of
        // calling startActivityForResult.
        if (intent.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_FILE_NAME, filePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = new File(filePath);
        // An OK code alone is not taken as success; the file must hold data, and length() is 0 for
        // a missing file as well as an empty one.
        if (resultCode == RESULT_OK && file.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_FILE_NAME, filePath)
                    .putExtra("extra_data_duration", readDuration(filePath)));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata value is a millisecond count as text; when there is no value, 0 is
            // returned.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // Release runs on every path, and any failure it throws is swallowed so it cannot
            // replace the returned duration.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
