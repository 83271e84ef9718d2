package com.fenvalin.textcrypter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

public final class ResultPickClickListener implements View.OnClickListener {

    public final GenbarcodeHistoryActivity.HistoryAdapter owner;
    public final ImageView view;

    public ResultPickClickListener(GenbarcodeHistoryActivity.HistoryAdapter owner, ImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View v)
    {
        // Field 1 of the tag is returned to the caller as the "result" extra with RESULT_OK,
        // and then this screen closes.
        String[] data = view.getTag().toString().split("#@@");
        Intent intent = new Intent();
        intent.putExtra("result", data[1]);
        owner.activity.setResult(Activity.RESULT_OK, intent);
        owner.activity.finish();

    }
}
