/*
 * Zips the files checked in FileActivity's list into a timestamped archive under Download/ZIPFile
 * on external storage. It joins each checked item's detail path into one comma-separated string
 * and splits it back into an array. It then passes that array and the password field's text to
 * FileActivity.createZip, and reports any exception in a toast.
 */
package app.ui;

import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import app.util.TextUtil;

import com.fenvalin.textcrypter.FileActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class ZipExportListener implements View.OnClickListener {
    public final FileActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Creates the folder, including any missing parents, when it does not exist yet.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Download/ZIPFile");
        if (!dir.exists()) {
            new File(Environment.getExternalStorageDirectory().getPath() + "/Download/ZIPFile/").mkdirs();
        }
        SparseBooleanArray selectedItems = this.activity.fileList.getCheckedItemPositions();
        Calendar calendar = Calendar.getInstance();
        // The archive name carries the time to the second, in the form ZIP_yyyy-MM-dd_HHmmss.zip.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HHmmss");
        StringBuilder sb = new StringBuilder();
        sb.append("ZIP_");
        sb.append(dateFormat.format(calendar.getTime()));
        sb.append(".zip");
        String zipName = sb.toString();
        String fileNames = "";
        // getCheckedItemPositions can keep positions that were unchecked, with the value false, so
        // valueAt filters them out. keyAt gives the list position of each entry.
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.valueAt(i)) {
                LabeledValue selected = (LabeledValue) this.activity.fileList.getItemAtPosition(selectedItems.keyAt(i));
                String filePath = selected.detail;
                if (fileNames.length() > 0) {
                    fileNames = TextUtil.concat(fileNames, ",");
                }
                fileNames = TextUtil.concat(fileNames, filePath);
            }
        }
        // With nothing checked, "".split(",") gives one empty string, so createZip receives an
        // array of length 1.
        String[] fileArray = fileNames.split(",");
        try {
            // The password field text is passed as entered, even when it is empty. Any exception
            // from creating the zip is shown as an error toast.
            FileActivity.createZip(this.activity, this.activity.getApplicationContext(), Environment.getExternalStorageDirectory().getPath() + "/Download/ZIPFile/" + zipName, zipName, fileArray, this.activity.passwordInput.getText().toString());
        } catch (Exception e) {
            Toast.makeText(this.activity, "Error: " + e, Toast.LENGTH_LONG).show();
        }
    }

    public ZipExportListener(FileActivity fileActivity) {
        this.activity = fileActivity;
    }
}
