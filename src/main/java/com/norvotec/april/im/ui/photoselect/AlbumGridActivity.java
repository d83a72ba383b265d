/*
 * Lets the user pick up to size images from the device's media store. Storage permission is
 * checked first, and the grid is loaded only once it is granted. Denial closes the screen. The
 * adapter reports each tick through onPhotoSelected, which updates the selected paths and the
 * counter on the done button. Done returns those paths as the "photo" extra.
 */
package com.norvotec.april.im.ui.photoselect;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.norvotec.april.im.R;
import com.norvotec.april.im.ui.photoselect.adapter.AlbumGridAdapter;
import com.norvotec.april.im.ui.photoselect.listener.AlbumCheckListener;
import com.norvotec.april.im.ui.photoselect.mode.Picture;

import java.util.ArrayList;

/**
 * 相册选图：入参 size 为最多可选张数；完成时返回 RESULT_FIRST_USER，"photo" 为所选路径
 */
public class AlbumGridActivity extends BasePhotoActivity implements AlbumCheckListener {
    /**
     * Image paths in the order they were ticked; this exact list is returned.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int size;
    private TextView ok_tv;
    private AlbumGridAdapter adapter;
    /**
     * Android 13 and later read images through READ_MEDIA_IMAGES, while older versions use
     * READ_EXTERNAL_STORAGE.
     */
    private final String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_album_grid);
        // Without a "size" extra, one image may be picked.
        size = getIntent().getIntExtra("size", 1);
        ok_tv = (TextView) findViewById(R.id.ok_tv);
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, tapping done does nothing, so the screen is never closed
                // with an empty result.
                if (selected.size() > 0) {
                    setResult(RESULT_FIRST_USER, new Intent().putExtra("photo", selected));
                    finish();
                }
            }
        });
        adapter = new AlbumGridAdapter(this, this);
        adapter.setSize(size, 0);
        ((GridView) findViewById(R.id.grid)).setAdapter(adapter);
        // A deselect of null against the empty list changes nothing but draws the initial counter,
        // for example "完成(0/9)" when size is 9.
        onPhotoSelected(null, 0, false, 0);
        // Only Android 6 and later ask at runtime; older versions were granted the permission at
        // install and load at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, 1);
        } else {
            adapter.setData(queryPictures());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as denial and closes
        // the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            adapter.setData(queryPictures());
        } else {
            finish();
        }
    }

    private Picture[] queryPictures() {
        ArrayList<Picture> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Reads just the file path column, most recently modified first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA},
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            while (cursor != null && cursor.moveToNext()) {
                list.add(new Picture(cursor.getString(0)));
            }
        } catch (Exception e) {
            // On any error, the pictures read so far are still returned; the finally block closes
            // the cursor either way.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list.toArray(new Picture[list.size()]);
    }

    @Override
    public void onPhotoSelected(String aPhotoUrl, int aPhotoId, boolean aIsSelect, int aSelectCount) {
        if (aIsSelect) {
            selected.add(aPhotoUrl);
        } else {
            // Removes the first matching path; a path not in the list leaves it unchanged.
            selected.remove(aPhotoUrl);
        }
        // Example: two paths selected with size 9 shows "完成(2/9)".
        ok_tv.setText("完成(" + selected.size() + "/" + size + ")");
    }
}
