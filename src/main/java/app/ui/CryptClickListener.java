/*
 * Saves the current input, output, method and key of the crypt screen as one history row, then
 * reloads the history list so the new row shows.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenvalin.textcrypter.CryptFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * Saves the current crypt result to the history when the button is clicked
 */
public final class CryptClickListener implements View.OnClickListener {

    public final CryptFragment screen;

    public CryptClickListener(CryptFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        try {
            boolean validInput;
            // Whitespace-only input such as "   " trims to length 0, so a toast is shown and
            // nothing is saved.
            if (screen.inputText.getText().toString().trim().length() <= 0) {
                Context context = screen.getContext();
                validInput = false;
                Toast.makeText(context, "Input text not empty!", Toast.LENGTH_SHORT).show();
            } else {
                validInput = true;
            }

            if (validInput) {
                String classification = "";
                // The row is tagged DECRYPT when the decrypt radio is checked and CRYPT otherwise.
                if (screen.decryptRadio.isChecked()) {
                    classification = "DECRYPT";
                } else {
                    classification = "CRYPT";
                }
                Date date = Calendar.getInstance().getTime();
                // The input text goes to the crypt column and the output text to decrypt.
                // screen.dbHelper must already be open; any exception here is caught below and
                // dropped without a message.
                screen.dbHelper.insertCrypt(date, classification, screen.methodLabel.getText().toString(),
                        screen.keyText.getText().toString(), screen.inputText.getText().toString(),
                        screen.outputText
                                .getText().toString());
                screen.loadChatHistory();

            }
        } catch (Exception ex) {
        }
    }

}
