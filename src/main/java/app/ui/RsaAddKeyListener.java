/*
 * Opens the RSA key dialog for RSAActivity and wires up its controls. The dialog's views are
 * stored back into activity fields, so the static helpers refreshKeyList and setEditMode act on
 * them. Generate creates a 2048-bit RSA pair and shows both halves as Base64. It then records them
 * in the history database and writes one file for each half. OK copies the chosen half into
 * keyText and reprocesses the input.
 */
package app.ui;

import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvalin.textcrypter.R;
import com.fenvalin.textcrypter.RSAActivity;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;

public final class RsaAddKeyListener implements View.OnClickListener
{
	public final RSAActivity activity;

	@Override
	public final void onClick(View v)
	{
		final Dialog dialog;

		dialog = new Dialog(activity, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
		dialog.setContentView(R.layout.popup_ras);

		// These fields must be set before refreshKeyList and the button handlers run, because all
		// of them read the views from the activity.
		activity.nameText = (EditText)dialog.findViewById(R.id.popupras_txtName);
		activity.publicKeyText = (EditText)dialog.findViewById(R.id.popupras_txtPublicKey);
		activity.privateKeyText = (EditText)dialog.findViewById(R.id.popupras_txtPrivateKey);
		activity.keyListView = (ListView)dialog.findViewById(R.id.popupras_listView);

		((ImageButton)dialog.findViewById(R.id.popupras_imgAdd)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(View v)
			{
				// Add clears the three fields and turns on edit mode so a new key can be entered.
				activity.nameText.setText("");
				activity.publicKeyText.setText("");
				activity.privateKeyText.setText("");
				RSAActivity.setEditMode(activity, true);
			}
		});

		((ImageButton)dialog.findViewById(R.id.popupras_imgBack)).setOnClickListener(new DialogDismissListener(dialog));

		activity.generateButton = (ImageButton)dialog.findViewById(R.id.popupras_imgGen);
		activity.generateButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(View v)
			{
				Date date;
				String key;

				// A blank name stops generation, because the name is stored with the key record.
				if (activity.nameText.getText().toString().length() == 0) {
					Toast.makeText(activity.getApplicationContext(), "Name is blank!", Toast.LENGTH_LONG).show();
				}
				else {
					try {
						SecureRandom random;
						KeyPairGenerator generator;
						KeyPair pair;
						Key publicKey;
						Key privateKey;

						// Nulling the shared KeyHolder first means a failed generation leaves
						// nulls instead of the previous pair.
						KeyHolder.publicKey = null;
						KeyHolder.privateKey = null;
						random = new SecureRandom();
						generator = KeyPairGenerator.getInstance("RSA");
						generator.initialize(2048, random);
						pair = generator.genKeyPair();
						publicKey = pair.getPublic();
						privateKey = pair.getPrivate();
						// For RSA keys, getEncoded gives X.509 bytes for the public half and
						// PKCS#8 bytes for the private half.
						KeyHolder.publicKey = publicKey.getEncoded();
						KeyHolder.privateKey = privateKey.getEncoded();
					} catch (Exception ex) {
					}

					activity.publicKeyText.setText("");
					activity.privateKeyText.setText("");
					activity.publicKeyText.setText(Base64.encodeToString(KeyHolder.publicKey, Base64.NO_WRAP));
					activity.privateKeyText.setText(Base64.encodeToString(KeyHolder.privateKey, Base64.NO_WRAP));

					// The current time as a string becomes the suffix of the key files, named
					// "public"+key and "private"+key. The same string is stored with the database
					// record.
					date = Calendar.getInstance().getTime();
					key = String.format(String.valueOf(date));
					try {
						activity.historyDatabase.insertQr(date, "RSA", activity.publicKeyText.getText().toString(), activity.privateKeyText.getText().toString(), activity.nameText.getText().toString(), key);
						RSAActivity.saveKeyFile(activity, "public" + key, KeyHolder.publicKey);
						RSAActivity.saveKeyFile(activity, "private" + key, KeyHolder.privateKey);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// Refreshes the list so the new record appears, then leaves edit mode.
					RSAActivity.refreshKeyList(activity);
					RSAActivity.setEditMode(activity, false);
				}
			}
		});

		activity.okButton = (ImageButton)dialog.findViewById(R.id.popupras_imgOK);
		activity.okButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(View v)
			{
				// publicKeyOption picks which half becomes the working key, and processText then
				// runs on the current input.
				if (activity.publicKeyOption.isChecked()) {
					activity.keyText.setText(activity.publicKeyText.getText());
				} else {
					activity.keyText.setText(activity.privateKeyText.getText());
				}

				activity.processText(activity.inputText.getText().toString());
				dialog.dismiss();
			}
		});
		activity.okButton.setEnabled(false);

		dialog.show();
		// Fills the dialog's list of stored keys once the dialog is showing.
		RSAActivity.refreshKeyList(activity);
	}

	public RsaAddKeyListener(RSAActivity activity)
	{
		this.activity = activity;
	}
}
