/*
 * When run, returns the scan's contents to the activity that started the handler's activity, as
 * the "result" extra with RESULT_OK, and then finishes it. setResult comes before finish so the
 * result is delivered.
 */
package com.fenvalin.textcrypter;

import android.app.Activity;
import android.content.Intent;

import app.core.ScanResult;

public final class ScanResultRunnable
  implements Runnable
{
  public final ScanActivity.ScanResultHandler scanTask;
  public final ScanResult scanResult;

  public ScanResultRunnable(ScanActivity.ScanResultHandler scanTask, ScanResult scanResult)
  {
    this.scanTask = scanTask;
    this.scanResult = scanResult;
  }

  @Override
  public final void run() {
    Intent returnIntent = new Intent();
    returnIntent.putExtra("result", this.scanResult.contents);
    this.scanTask.activity.setResult(Activity.RESULT_OK, returnIntent);
    this.scanTask.activity.finish();
  }
}
