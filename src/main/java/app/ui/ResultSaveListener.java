/*
 * Hands the text shown in resultView back to the caller: it is stored in CryptoSettings.source,
 * put under the "result" extra with RESULT_OK, and then the activity finishes.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvalin.textcrypter.ORCActivity;

public final class ResultSaveListener implements View.OnClickListener {

    public final ORCActivity activity;

    public ResultSaveListener(ORCActivity activity) {

        this.activity = activity;
    }

    public void onClick(View view) {

        CryptoSettings.source = activity.resultView.getText().toString();

        Intent data = new Intent();
        data.putExtra("result", CryptoSettings.source);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
