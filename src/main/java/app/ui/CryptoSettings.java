/*
 * Holds the app's crypto options and working text in static fields that every screen shares, and
 * persists them. saveConfig writes eleven of these fields into one app-private file, joined by
 * "@~", and loadConfig reads that file back into the same fields in the same order, so the two
 * methods must change together. resolveStoragePath turns a volume name and a relative path into an
 * absolute path. formatText applies the newline options to text.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public final class CryptoSettings {
    /**
     * This is shared mutable state: any class that assigns these values changes them for every
     * reader until the next loadConfig overwrites them.
     */
    public static String result = "";
    public static String source = "";
    public static String key = "LOL";
    public static String text = "";
    public static String mode = "ENCRYPT";
    public static String operation = "CIPHER";
    public static String language = "ENG";
    public static Boolean spaceToNewline = false;
    public static Boolean separatorToNewline = false;
    public static String separator = "|";
    public static boolean chatMode = false;
    public static boolean historyHidden = false;
    public static String keySize = "256";
    public static int rounds = 3;
    public static AdRequest adRequest;
    public static InterstitialAd interstitialAd = null;

    /**
     * Expects paths[0] to be a volume name and paths[1] a path relative to it. It checks the
     * primary external directory only when the volume is "primary" (in any letter case), then the
     * SECONDARY_STORAGE and EXTERNAL_STORAGE locations, and returns the first one that exists.
     */
    public static String resolveStoragePath(String[] paths) {
        String volume = paths[0];
        String relativePath = paths[1];
        String suffix = "/" + relativePath;
        if ("primary".equalsIgnoreCase(volume)) {
            String primaryPath = Environment.getExternalStorageDirectory() + suffix;
            File file = new File(primaryPath);
            if (file.exists()) {
                return primaryPath;
            }
        }

        String secondaryPath = System.getenv("SECONDARY_STORAGE") + suffix;
        File secondaryFile = new File(secondaryPath);
        if (secondaryFile.exists()) {
            return secondaryPath;
        }
        String externalPath = System.getenv("EXTERNAL_STORAGE") + suffix;
        File externalFile = new File(externalPath);
        if (externalFile.exists()) {
            return externalPath;
        }
        // When no candidate exists, the EXTERNAL_STORAGE path is still returned, so callers cannot
        // take the result as proof that the file exists.
        return externalPath;
    }

    public static void saveConfig(Context activityContext, boolean showalert) {
        try {// text, mode, operation, key, result, chat mode, history hidden, language, space flag, separator flag, separator; joined by "@~"
            String outValue = CryptoSettings.text + "@~";
            outValue += CryptoSettings.mode + "@~";
            outValue += CryptoSettings.operation + "@~";
            outValue += CryptoSettings.key + "@~";
            outValue += CryptoSettings.result + "@~";
            // Booleans are written as "1" or "0", and loadConfig compares each of them against
            // "1".
            outValue += CryptoSettings.chatMode ? "1" : "0";
            outValue += "@~";
            outValue += CryptoSettings.historyHidden ? "1" : "0";
            outValue += "@~";
            outValue += CryptoSettings.language  + "@~";
            outValue += CryptoSettings.spaceToNewline ? "1" : "0";
            outValue += "@~";
            outValue += CryptoSettings.separatorToNewline ? "1" : "0";
            outValue += "@~";
            outValue += CryptoSettings.separator;
            // MODE_PRIVATE replaces any earlier content of the file instead of appending to it.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(activityContext.openFileOutput("socpaytextcrypt_config.txt", Context.MODE_PRIVATE));
            outputStreamWriter.write(outValue);
            outputStreamWriter.close();
            // The alert appears only after the write succeeded; a failed write is only logged.
            if(showalert) {
                AlertDialog.Builder alert = new AlertDialog.Builder(activityContext);
                alert.setMessage("Save successfull!");
                alert.setTitle("Encrypt Decrypt Text");
                alert.setPositiveButton("OK", null);
                alert.setCancelable(true);
                alert.create().show();
            }
        } catch (IOException ex) {
            Log.e("Exception", "File write failed: " + ex.toString());
        }
    }

    public static void loadConfig(Context activityContext) {
        try {// the fields saveConfig writes, in its order
            InputStreamReader inputStreamReader = new InputStreamReader(activityContext.openFileInput("socpaytextcrypt_config.txt"));
            StringBuilder inValue = new StringBuilder();
            char[] buffer = new char[1024];
            for (int count; (count = inputStreamReader.read(buffer)) > 0; ) {
                inValue.append(buffer, 0, count);
            }
            inputStreamReader.close();
            // The -1 limit keeps trailing empty strings, so an empty separator still yields an
            // eleventh field. The round trip holds only while no saved value contains "@~".
            String[] fields = inValue.toString().split("@~", -1);
            CryptoSettings.text = fields[0];
            CryptoSettings.mode = fields[1];
            CryptoSettings.operation = fields[2];
            CryptoSettings.key = fields[3];
            CryptoSettings.result = fields[4];
            CryptoSettings.chatMode = fields[5].equals("1");
            CryptoSettings.historyHidden = fields[6].equals("1");
            CryptoSettings.language = fields[7];
            CryptoSettings.spaceToNewline = fields[8].equals("1");
            CryptoSettings.separatorToNewline = fields[9].equals("1");
            CryptoSettings.separator = fields[10];
        } catch (Exception ex) {
            Log.e("Exception", "File read failed: " + ex.toString());
        }
    }

    public static String formatText(String text) {
        // Null or whitespace-only text gives "" before either option is applied.
        if(text == null) { return ""; }
        try {
            if(text.trim().length() <= 0) {
                return "";
            }
            if(CryptoSettings.spaceToNewline) {
                text = text.replace(" ", "\n");
            }
            if(CryptoSettings.separatorToNewline) {
                // The empty check matters because replacing "" would insert a newline between
                // every character and at both ends.
                if(CryptoSettings.separator.length() > 0) {
                    text = text.replace(CryptoSettings.separator, "\n");
                }
            }
        } catch(Exception ex) { }
        return text;
    }
}
