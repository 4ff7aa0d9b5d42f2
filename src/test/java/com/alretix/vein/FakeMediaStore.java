package com.alretix.vein;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The device's media store for a test (Robolectric has none): the images the test puts there. */
public class FakeMediaStore extends ContentProvider {
    private static final List<Object[]> images = new ArrayList<>();

    /** Puts these images, all of one size, in the store instead of any earlier ones, and registers the store. */
    public static void put(int width, int height, String... paths) {
        images.clear();
        for (String path : paths) images.add(new Object[]{path, width, height});
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        if (uri.getPath().contains("images")) {
            for (Object[] row : images) cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
