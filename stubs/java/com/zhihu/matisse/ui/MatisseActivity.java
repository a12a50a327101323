// Stand-in for the Matisse media picker (com.zhihu.matisse): hands on to the system picker.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system picker (ACTION_GET_CONTENT) for the chosen media types, copies each picked
 * file into the app's cache (the callers want file paths), checks the kind, the count and the
 * caller's filters, and returns the paths, or shows the first IncapableCause and returns nothing.
 */
public class MatisseActivity extends Activity {
    private static final String TAG = "MatisseActivity";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    private static final int REQUEST_PICK = 1;

    /** The pick in progress (its filters are objects, so they don't travel in the intent). */
    public static SelectionCreator selection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = new String[selection.mimeTypes.size()];
        int i = 0;
        for (MimeType type : selection.mimeTypes) {
            types[i++] = type.pickerType();
        }
        pick.setType(types.length == 1 ? types[0] : "*/*");
        pick.putExtra(Intent.EXTRA_MIME_TYPES, types);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selection.maxSelectable > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.size() > selection.maxSelectable) {
            refuse(new IncapableCause(IncapableCause.TOAST, "最多只能选择" + selection.maxSelectable + "个文件"));
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String mimeType = getContentResolver().getType(uri);
            if (mimeType == null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase());
            }
            File file;
            try {
                file = copyToCache(uri);
            } catch (IOException e) {
                Log.e(TAG, "copy " + uri, e);
                refuse(new IncapableCause(IncapableCause.TOAST, "无法读取所选文件"));
                return;
            }
            IncapableCause cause = check(new Item(mimeType, file.length()));
            if (cause != null) {
                refuse(cause);
                return;
            }
            paths.add(file.getAbsolutePath());
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths));
        finish();
    }

    private IncapableCause check(Item item) {
        boolean typeOk = false;
        for (MimeType type : selection.mimeTypes) {
            typeOk |= type.checkType(item.mimeType);
        }
        if (!typeOk) {
            return new IncapableCause(IncapableCause.TOAST, "不支持该文件类型");
        }
        for (Filter filter : selection.filters) {
            if (filter.needFiltering(item)) {
                IncapableCause cause = filter.filter(this, item);
                if (cause != null) {
                    return cause;
                }
            }
        }
        return null;
    }

    /** Shows the cause, then closes with no result. */
    private void refuse(IncapableCause cause) {
        if (cause.form == IncapableCause.DIALOG) {
            new AlertDialog.Builder(this)
                    .setMessage(cause.message)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .show();
        } else {
            Toast.makeText(this, cause.message, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private File copyToCache(Uri uri) throws IOException {
        String name = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        File dir = new File(getCacheDir(), "picked");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + new File(name).getName());
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream");
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }
}
