/*
 * Renders the shared text CryptoSettings.result as a barcode image sized to the screen, and
 * records its creation in the QR history table. onCreate wires up the views, opens the history
 * adapter, attaches listeners that are each handed this activity, and draws a QR code by default.
 * generateBarcode is the one drawing path, and it runs again with another type name when the user
 * picks a type. A generation error is shown as text in errorLabel in place of a new image, and the
 * adapter opened in onCreate is closed in onDestroy.
 */
package com.fenvalin.textcrypter;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import app.ui.BarcodeClickListener;
import app.ui.BarcodeTypeChangedListener;
import app.ui.BarcodeTypeListener;
import app.ui.CryptoSettings;
import app.ui.EncryptDbAdapter;
import app.ui.QrCodeGenerator;
import app.ui.SaveBarcodeListener;
import app.ui.SaveImageClickListener;

/**
 * Shows the current text as a barcode or QR code image in the chosen format.
 */
public class GenBarcodeActivity extends Activity {

	/**
	 * Item index in the mode popup that showModePopup marks as checked; 0 selects the first item.
	 */
	public static final int MODE_DEFAULT = 0;
	public int selectedMode = MODE_DEFAULT;
	
	/**
	 * Last bitmap shown; it stays unchanged when a generation attempt fails before or inside
	 * toBitmap.
	 */
	public Bitmap currentBitmap;
	public TextView textLabel;
	public TextView errorLabel;
	
	// views
	public ImageView barcodeImageView;
    public ImageButton saveButton;
    public ImageButton shareButton;
	
	public TextView otherText;
	public RadioButton otherRadioButton;
	public RadioGroup codeTypeGroup;
	public EncryptDbAdapter historyDb;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_genbarcode);
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bgtab));
		// Hiding the status bar takes both steps: adding the fullscreen flag and clearing the
		// force-not-fullscreen flag.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		// Opened before the history insert at the end of onCreate; onDestroy closes its database.
		historyDb = new EncryptDbAdapter(this);
		historyDb.open();

		
		barcodeImageView = (ImageView) findViewById(R.id.genbarcode_imgViewBarcode);
		saveButton = (ImageButton) findViewById(R.id.genbarcode_imgSave);
		shareButton = (ImageButton) findViewById(R.id.genbarcode_imgShare);
		textLabel = (TextView) findViewById(R.id.genbarcode_lblText);
		errorLabel = (TextView) findViewById(R.id.genbarcode_lblError);
		otherText = (TextView) findViewById(R.id.gencode_txtOther);


		// The label shows the same text that generateBarcode encodes.
		textLabel.setText(CryptoSettings.result);
		
		RadioButton rdoBarcode = (RadioButton) findViewById(R.id.codegen_rdoBarcode);
		RadioButton rdoDataMatrix = (RadioButton) findViewById(R.id.codegen_rdoDataMatrix);
		RadioButton rdoCode128 = (RadioButton) findViewById(R.id.codegen_rdoCode128);
		otherRadioButton = (RadioButton) findViewById(R.id.codegen_rdoOther);
		codeTypeGroup = (RadioGroup) findViewById(R.id.codegen_rdoGroup);
		
		otherText.setOnClickListener(new BarcodeClickListener(this));
		
		codeTypeGroup.setOnCheckedChangeListener(new BarcodeTypeChangedListener(this));
		
		saveButton.setOnClickListener(new SaveImageClickListener(this));
		shareButton.setOnClickListener(new SaveBarcodeListener(this));

        //default - qrcode
        generateBarcode("QRCODE");

        try{
            Date date = Calendar.getInstance().getTime();
            // Logged with type CREAT, which the history screen labels as created. A failure to
            // store the row is swallowed, so the code is still shown.
            historyDb.insertQr(date, "CREAT"	, CryptoSettings.result, "", "", "");
        }catch(Exception ex){

        }
	}

	@Override
	protected void onDestroy() {
		// Closes the adapter opened in onCreate.
		historyDb.database.close();
		super.onDestroy();
	}
	
	
	/**
	 * Generates Barcode from Text
	 */
	public final void generateBarcode(String barcodeType) {
		
		try {
			String barcodeText = CryptoSettings.result;
			// Clears any message left by a previous attempt before drawing again.
			errorLabel.setText("");

			WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			Display display = manager.getDefaultDisplay();

			Point point = new Point();
			display.getSize(point);
			int width = point.x;
			int height = point.y;
			// Linear formats get a quarter of the screen height, so their strip stays short; on a
			// 1080x1920 screen, height becomes 480.
			if(barcodeType.equals("CODE128") || 
					barcodeType.equals("CODE39")) {
				
				height = height/4;
			}
			
			// Three quarters of the shorter side. On 1080x1920 a QR code gets 1080*3/4 = 810
			// pixels, while CODE128 gets min(1080,480)*3/4 = 360; multiplying before dividing
			// avoids losing integer precision.
			int smallestDimension = width < height ? width : height;
			smallestDimension = smallestDimension * 3/4;
			QrCodeGenerator generator = null;
			
			// Maps the menu's type names to the ZXing BarcodeFormat constant names that the
			// generator receives.
			switch(barcodeType) {

			case "QRCODE":
				generator = new QrCodeGenerator(barcodeText, "QR_CODE", smallestDimension);
				break;
			case "DATAMATRIX":
				generator = new QrCodeGenerator(barcodeText, "DATA_MATRIX", smallestDimension);
				break;
			case "CODE128":
				generator = new QrCodeGenerator(barcodeText, "CODE_128", smallestDimension);
				break;
			case "AZTEC":
				generator = new QrCodeGenerator(barcodeText, "AZTEC", smallestDimension);
				break;
			case "ITF":
				generator = new QrCodeGenerator(barcodeText, "ITF", smallestDimension);
				break;
			case "CODE39":
                // If the ZXing enum has no CODE_39, valueOf throws and the QR_CODE default is
                // kept, so a QR code is drawn instead.
                BarcodeFormat validFormat = BarcodeFormat.QR_CODE;

                try{
                    validFormat = BarcodeFormat.valueOf("CODE_39");
                }catch(IllegalArgumentException ex){

                }
                generator = new QrCodeGenerator(barcodeText, validFormat.name(), smallestDimension);
                break;
			case "EAN8":
				generator = new QrCodeGenerator(barcodeText, "EAN_8", smallestDimension);
				break;
			case "EAN13":
				generator = new QrCodeGenerator(barcodeText, "EAN_13", smallestDimension);
				break;
			case "PDF417":
				generator = new QrCodeGenerator(barcodeText, "PDF_417", smallestDimension);
				break;
			case "UPC_A":
				generator = new QrCodeGenerator(barcodeText, "UPC_A", smallestDimension);
				break;

			}
			// An encoder rejection of the text shows the exception text and leaves the current
			// image in place.
			try {
				currentBitmap= generator.toBitmap();
				barcodeImageView.setImageBitmap(currentBitmap);
			} catch (WriterException e) {
				errorLabel.setText(e.toString().replace("java.lang.IllegalArgumentException:", " ").trim());
			}
			
		} catch(Exception e) {
			// Strips the IllegalArgumentException class prefix so only its message shows; other
			// exception types keep their class name in the text.
			String errorMsg = e.toString().replace("java.lang.IllegalArgumentException:", " ").trim();
			errorLabel.setText(errorMsg);
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		// The action bar's up arrow, enabled in onCreate, behaves like Back.
		case android.R.id.home:
			onBackPressed();
			return true;
		
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Static helper. act.selectedMode must be a valid item index of menu_gencode, or getItem
	 * throws. The chosen item is handled by a BarcodeTypeListener given the same activity.
	 */
	public static void showModePopup(final GenBarcodeActivity act, View v) {
		PopupMenu popup = new PopupMenu(act.getApplicationContext(), v);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_gencode, popup.getMenu());
		popup.getMenu().getItem(
				act.selectedMode).setChecked(true);
		popup.setOnMenuItemClickListener(new BarcodeTypeListener(act));
		popup.show();		
	}
}
