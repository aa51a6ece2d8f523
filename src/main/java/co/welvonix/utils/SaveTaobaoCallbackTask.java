package co.welvonix.utils;

import android.os.AsyncTask;

import co.welvonix.httpmodule.WelvonixHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import unnamed.DeleteTaobaoCallbackHandler;

/**
 * Writes a Taobao trade callback (json) into files/taobaocallback, then sends it to the server
 * ("sellcallback"). The file is deleted once the server has it; the main page sends the files
 * left over at its next start.
 */
public class SaveTaobaoCallbackTask extends AsyncTask<Void, Void, Boolean> {

    private final BaseActivity activity;
    private final String content;
    public File callback;

    public SaveTaobaoCallbackTask(BaseActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File folder = new File(activity.getFilesDir(), "taobaocallback");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        callback = new File(folder, String.valueOf(System.currentTimeMillis()));
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(callback), "UTF-8");
            try {
                writer.write(content);
            } finally {
                writer.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        if (saved) {
            WelvonixHttpClient.post(activity, "sellcallback", content, new DeleteTaobaoCallbackHandler(this));
        }
    }
}
