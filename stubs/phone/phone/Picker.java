/*
 * Stand-in for the phone: its system file picker (the app that answers ACTION_GET_CONTENT). It lists the files of the
 * phone's storage (the external storage directory, or the host folder -Dphone.files=DIR) whose type matches the
 * request; `item list N` picks file N and hands it back as a file:// Uri.
 */
package phone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Picker extends Activity {
    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] types = getIntent().getStringArrayExtra(Intent.EXTRA_MIME_TYPES);
        if (types == null) types = new String[] {getIntent().getType()};
        File dir = new File(System.getProperty("phone.files", Environment.getExternalStorageDirectory().getPath()));
        File[] all = dir.listFiles();
        List<String> names = new ArrayList<>();
        for (File f : all == null ? new File[0] : all) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(f).toString());
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            for (String type : types) {
                if (f.isFile() && mime != null && (type == null || type.equals("*/*")
                        || mime.startsWith(type.replace("*", "")))) {
                    files.add(f);
                    names.add(f.getName());
                    break;
                }
            }
        }
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(files.get(position))));
            finish();
        });
        setContentView(list);
    }
}
