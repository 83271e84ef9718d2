/*
 * Runs the barcode screen. onCreateView inflates the layout, opens the history adapter, wires one
 * listener per button and restores the shared CryptoSettings.result text; it also picks labels and
 * messages from CryptoSettings.language. Results come back through onActivityResult, keyed by
 * request code: 111 decodes a picked image with ZXing, 1 reads scanner intent extras, and 3, 4 and
 * 10 read a "result" extra. Text decoded from an image and text from request 3 are then logged
 * through saveScanToHistory. Request 10 is started from onRequestPermissionsResult once location
 * access is granted.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import app.core.ScanResult;

import com.fenvalin.textcrypter.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * Every view field is public and assigned only in onCreateView, so each is null until the view has
 * been created once.
 */
public class BarcodeFragment extends Fragment {
    public static final int DEFAULT_CODE;
    static {
        DEFAULT_CODE = 0;
    }
    public ImageButton addButton;

    public TextView decodeLabel;
    public ImageButton cameraButton;
    /**
     * Replaced by a fresh instance in onCreateView; used to format text decoded from a picked
     * image.
     */
    public CryptoSettings helper = new CryptoSettings();
    /**
     * Opened in onCreateView, then written by saveScanToHistory.
     */
    public EncryptDbAdapter historyManager;
    public View rootView;
    /**
     * Empty until onCreateView resolves the localized camera permission text.
     */
    public String cameraPermissionMessage = "";
    public EditText inputText;
    public ImageButton copyButton;
    public ImageButton galleryButton;
    public ImageButton cancelButton;
    public TextView noteLabel;

    public ImageButton historyButton;
    public ImageButton expandButton;
    public ImageButton pasteButton;
    public ImageButton encodeButton;
    public ImageButton webButton;
    public ImageButton shareButton;
    /**
     * Empty until onCreateView resolves the localized empty-input text.
     */
    public String emptyInputMessage = "";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_barcode, container, false);
        this.helper = new CryptoSettings();
        this.historyManager = new EncryptDbAdapter(this.rootView.getContext());
        // Opened before any listener is attached, so the history is ready by the time a handler
        // can use it.
        this.historyManager.open();
        this.addButton = (ImageButton) this.rootView.findViewById(R.id.barcode_imgInputAdd);
        this.copyButton = (ImageButton) this.rootView.findViewById(R.id.barcode_imgInputCopy);
        this.pasteButton = (ImageButton) this.rootView.findViewById(R.id.barcode_imgInputPaste);
        this.webButton = (ImageButton) this.rootView.findViewById(R.id.barcode_imgInputWeb);
        this.shareButton = (ImageButton) this.rootView.findViewById(R.id.barcode_imgInputShare);
        this.cancelButton = (ImageButton) this.rootView.findViewById(R.id.barcode_imgInputCancel);
        this.historyButton = (ImageButton) this.rootView.findViewById(R.id.barcode_imgHistory);
        this.expandButton = (ImageButton) this.rootView.findViewById(R.id.barcode_imgExpand);
        this.decodeLabel = (TextView) this.rootView.findViewById(R.id.barcode_lblDecode);
        this.noteLabel = (TextView) this.rootView.findViewById(R.id.barcode_lblNote);
        this.inputText = (EditText) this.rootView.findViewById(R.id.barcode_txtInput);
        this.cameraButton = (ImageButton) this.rootView.findViewById(R.id.barcode_imgCamera);
        this.galleryButton = (ImageButton) this.rootView.findViewById(R.id.barcode_imgGallery);
        this.encodeButton = (ImageButton) this.rootView.findViewById(R.id.barcode_imgEncode);
        // Every view is looked up before any listener is attached, so the fields are set by the
        // time a click can arrive.
        this.addButton.setOnClickListener(new QrAddMenuListener(this));
        this.expandButton.setOnClickListener(new MainMenuClickListener(this));
        this.encodeButton.setOnClickListener(new GenBarcodeClickListener(this));
        this.galleryButton.setOnClickListener(new GalleryClickListener(this));
        this.cameraButton.setOnClickListener(new CameraScanListener(this));
        this.cancelButton.setOnClickListener(new ClearInputListener(this));
        this.copyButton.setOnClickListener(new CopyTextListener(this));
        this.pasteButton.setOnClickListener(new PasteTextListener(this));
        this.webButton.setOnClickListener(new WebSearchListener(this));
        this.shareButton.setOnClickListener(new ShareTextListener(this));
        this.historyButton.setOnClickListener(new HistoryClickListener(this));
        // The watcher is attached before the setText below, so restoring CryptoSettings.result
        // also fires it.
        this.inputText.addTextChangedListener(new InputTextWatcher(this));
        // Restores the text kept in the static CryptoSettings.result, so the input survives view
        // recreation.
        this.inputText.setText(CryptoSettings.result);
        // Codes are matched exactly; an unlisted code such as "XYZ" keeps the layout's own label,
        // hint and note. Any exception thrown here is ignored, and the text set so far stays.
        try {
            if (CryptoSettings.language.equals("FRA")) {
                this.decodeLabel.setText("Décoder:");
                this.inputText.setHint("Entrez ici pour encoder ");
                this.noteLabel.setText("(vous pouvez crypter les données avant le générateur)");
            } else if (CryptoSettings.language.equals("GER")) {
                this.decodeLabel.setText("Dekodieren:");
                this.inputText.setHint("Geben Sie hier zum Verschlüsseln ein...");
                this.noteLabel.setText("(Sie können Daten vor dem Generator verschlüsseln)");
            } else if (CryptoSettings.language.equals("SPAN")) {
                this.decodeLabel.setText("Descodificar:");
                this.inputText.setHint("Ingrese aquí para codificar...");
                this.noteLabel.setText("(puede cifrar los datos antes del generador)");
            } else if (CryptoSettings.language.equals("JAPAN")) {
                this.decodeLabel.setText("デコード:");
                this.inputText.setHint("エンコードするにはここに入力してください...");
                this.noteLabel.setText("(ェネレーターの前にデータを暗号化できます)");
            } else if (CryptoSettings.language.equals("KOREA")) {
                this.decodeLabel.setText("풀다:");
                this.inputText.setHint("인코딩하려면 여기에 입력하세요...");
                this.noteLabel.setText("(생성기 전에 데이터를 암호화할 수 있음)");
            } else if (CryptoSettings.language.equals("VIE")) {
                this.decodeLabel.setText("Quét mã:");
                this.inputText.setHint("Nhập nội dung văn bản");
                this.noteLabel.setText("(bạn có thể mã hóa dữ liệu trước khi thực hiện)");
            } else if (CryptoSettings.language.equals("ITALIA")) {
                this.decodeLabel.setText("Decodificare:");
                this.inputText.setHint("Inserisci qui per la codifica...");
                this.noteLabel.setText("(puoi crittografare i dati prima del generatore) ");
            } else if (CryptoSettings.language.equals("PORTU")) {
                this.decodeLabel.setText("Decodificar:");
                this.inputText.setHint("Digite aqui para codificar...");
                this.noteLabel.setText("(você pode criptografar dados antes do gerador) ");
            } else if (CryptoSettings.language.equals("RUSS")) {
                this.decodeLabel.setText("Расшифровать:");
                this.inputText.setHint("Введите сюда для кодирования...");
                this.noteLabel.setText("(вы можете зашифровать данные перед генератором)");
            } else if (CryptoSettings.language.equals("CHINA")) {
                this.decodeLabel.setText("解码:");
                this.inputText.setHint("在这里输入编码...");
                this.noteLabel.setText("（您可以在生成器之前加密数据）");
            } else if (CryptoSettings.language.equals("HINDI")) {
                this.decodeLabel.setText("व्याख्या करना:");
                this.inputText.setHint("सांकेतिक शब्दों में बदलना के लिए यहां दर्ज करें...");
                this.noteLabel.setText("(आप जनरेटर से पहले डेटा एन्क्रिप्ट कर सकते हैं) ");
            } else if (CryptoSettings.language.equals("INDO")) {
                this.decodeLabel.setText("Membaca sandi:");
                this.inputText.setHint("Masukkan di sini untuk penyandian...");
                this.noteLabel.setText("(Anda dapat mengenkripsi data sebelum generator) ");
            }
        } catch (Exception unused) {
        }
        // Starts from the French or default id, and each later check can override it. The codes
        // are distinct, so at most one override applies: "GER" ends at msg_input_emty_ger, while
        // "XYZ" keeps msg_input_emty.
        int emptyMessageId = CryptoSettings.language.equals("FRA") ? R.string.msg_input_emty_fra : R.string.msg_input_emty;
        if (CryptoSettings.language.equals("GER")) {
            emptyMessageId = R.string.msg_input_emty_ger;
        }
        if (CryptoSettings.language.equals("VIE")) {
            emptyMessageId = R.string.msg_input_emty_vie;
        }
        if (CryptoSettings.language.equals("JAPAN")) {
            emptyMessageId = R.string.msg_input_emty_japan;
        }
        if (CryptoSettings.language.equals("KOREA")) {
            emptyMessageId = R.string.msg_input_emty_korea;
        }
        if (CryptoSettings.language.equals("SPAN")) {
            emptyMessageId = R.string.msg_input_emty_span;
        }
        if (CryptoSettings.language.equals("ITALIA")) {
            emptyMessageId = R.string.msg_input_emty_italia;
        }
        if (CryptoSettings.language.equals("PORTU")) {
            emptyMessageId = R.string.msg_input_emty_portu;
        }
        if (CryptoSettings.language.equals("RUSS")) {
            emptyMessageId = R.string.msg_input_emty_russ;
        }
        if (CryptoSettings.language.equals("CHINA")) {
            emptyMessageId = R.string.msg_input_emty_china;
        }
        if (CryptoSettings.language.equals("HINDI")) {
            emptyMessageId = R.string.msg_input_emty_hindi;
        }
        if (CryptoSettings.language.equals("INDO")) {
            emptyMessageId = R.string.msg_input_emty_indo;
        }
        // Resolved once per view creation; this class does not read the language again afterwards.
        this.emptyInputMessage = getString(emptyMessageId);
        // Same selection pattern as above, for the camera permission message.
        int permissionMessageId = CryptoSettings.language.equals("FRA") ? R.string.msg_cam_permission_fra : R.string.msg_cam_permission;
        if (CryptoSettings.language.equals("GER")) {
            permissionMessageId = R.string.msg_cam_permission_ger;
        }
        if (CryptoSettings.language.equals("VIE")) {
            permissionMessageId = R.string.msg_cam_permission_vie;
        }
        if (CryptoSettings.language.equals("JAPAN")) {
            permissionMessageId = R.string.msg_cam_permission_japan;
        }
        if (CryptoSettings.language.equals("KOREA")) {
            permissionMessageId = R.string.msg_cam_permission_korea;
        }
        if (CryptoSettings.language.equals("SPAN")) {
            permissionMessageId = R.string.msg_cam_permission_span;
        }
        if (CryptoSettings.language.equals("ITALIA")) {
            permissionMessageId = R.string.msg_cam_permission_italia;
        }
        if (CryptoSettings.language.equals("PORTU")) {
            permissionMessageId = R.string.msg_cam_permission_portu;
        }
        if (CryptoSettings.language.equals("RUSS")) {
            permissionMessageId = R.string.msg_cam_permission_russ;
        }
        if (CryptoSettings.language.equals("CHINA")) {
            permissionMessageId = R.string.msg_cam_permission_china;
        }
        if (CryptoSettings.language.equals("HINDI")) {
            permissionMessageId = R.string.msg_cam_permission_hindi;
        }
        if (CryptoSettings.language.equals("INDO")) {
            permissionMessageId = R.string.msg_cam_permission_indo;
        }
        this.cameraPermissionMessage = getString(permissionMessageId);
        return this.rootView;
    }

    @Override // android.app.Fragment
    public final void onDestroyView() {
        // Closes the history adapter that onCreateView opened for this view.
        this.historyManager.database.close();
        super.onDestroyView();
    }

    /**
     * Codes 111 and 1 form one if/else-if chain, and codes 3, 4 and 10 are checked afterwards. The
     * codes are distinct, so one branch at most acts per call. Only 111 checks data for null; the
     * others read it directly once RESULT_OK is seen (code 1 ignores the result on any other
     * outcome).
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 111 carries a picked image URI; a missing intent or URI is dropped without a
        // message.
        if (requestCode == 111) {
            if (data != null && data.getData() != null) {
                Uri imageUri = data.getData();
                try {
                    Bitmap bitmap;
                    // The image's stream is closed once decoded.
                    try (InputStream imageStream = getContext().getContentResolver().openInputStream(imageUri)) {
                        bitmap = BitmapFactory.decodeStream(imageStream);
                    }
                    // decodeStream returns null for data it cannot read as a bitmap.
                    if (bitmap == null) {
                        Toast.makeText(getContext(), "Could not decode this image", Toast.LENGTH_LONG).show();
                    } else {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // One ARGB int per pixel: a 1080x1920 image needs 2,073,600 ints, about
                        // 8.3 MB.
                        int[] pixels = new int[width * height];
                        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                        // Recycled as soon as the pixels are copied, because only the int array is
                        // used afterwards.
                        bitmap.recycle();
                        RGBLuminanceSource zxingSource = new RGBLuminanceSource(width, height, pixels);
                        // HybridBinarizer thresholds luminance into black and white, and
                        // MultiFormatReader then tries each barcode format it supports.
                        BinaryBitmap qrBinaryBitmap = new BinaryBitmap(new HybridBinarizer(zxingSource));
                        MultiFormatReader qrDecoder = new MultiFormatReader();
                        try {
                            Result qrResult = qrDecoder.decode(qrBinaryBitmap);
                            // Whitespace-only text counts as a failure. Otherwise the formatted
                            // text replaces the input, and that same text is what
                            // saveScanToHistory logs.
                            if (qrResult.getText().trim().length() > 0) {
                                this.inputText.setText(this.helper.formatText(qrResult.getText()));
                                saveScanToHistory();
                            } else {
                                Toast.makeText(getContext(), "Could not decode this image", Toast.LENGTH_LONG).show();
                            }
                        } catch (NotFoundException unused) {
                            // NotFoundException means no barcode was found anywhere in the image.
                            Toast.makeText(getContext(), "Could not decode this image", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (IOException e) {
                    Toast.makeText(getContext(), "Could not decode this image", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 1) {
            ScanResult scanResult = null;
            // Any result other than RESULT_OK builds an empty ScanResult, and its null
            // contents lead to the "Result Not Found" message.
            if (resultCode == Activity.RESULT_OK) {
                String contents = data.getStringExtra("SCAN_RESULT");
                String formatName = data.getStringExtra("SCAN_RESULT_FORMAT");
                byte[] rawBytes = data.getByteArrayExtra("SCAN_RESULT_BYTES");
                // Integer.MIN_VALUE marks a missing orientation extra, which becomes null in the
                // ScanResult.
                int intentOrientation = data.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
                scanResult = new ScanResult(contents, formatName, rawBytes, intentOrientation == Integer.MIN_VALUE ? null : Integer.valueOf(intentOrientation), data.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL"), data.getStringExtra("SCAN_RESULT_IMAGE_PATH"));
            } else {
                scanResult = new ScanResult(1);
            }
            if (scanResult.contents == null) {
                Toast.makeText(getContext(), "Result Not Found", Toast.LENGTH_LONG).show();
            } else {
                // If setting the text fails, the contents are still shown to the user in a toast.
                try {
                    this.inputText.setText(scanResult.contents);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), scanResult.contents, Toast.LENGTH_LONG).show();
                }
            }
        }
        // Request 3's text goes through CryptoSettings.formatText and is logged. Request 4 below
        // sets its text unformatted and logs nothing.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            String resultText = data.getStringExtra("result");
            this.inputText.setText(CryptoSettings.formatText(resultText));
            saveScanToHistory();
        }
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            String resultText = data.getStringExtra("result");
            this.inputText.setText(resultText);
        }
        // Request 10 is the map screen started in onRequestPermissionsResult; a blank or
        // whitespace-only result is ignored.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            String resultText = data.getStringExtra("result");
            if (resultText.trim().length() > 0) {
                if (this.inputText.getText().length() > 0) {
                    this.inputText.setText(this.inputText.getText());
                }
                // Appended with no separator: input "abc" and result "xyz" give "abcxyz".
                this.inputText.setText(this.inputText.getText() + resultText);
            }
        }
    }

    @Override // android.app.Fragment
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answer to QrAddMenuListener's location request: the map opens once both are granted.
        if (requestCode == 200) {
            // Exactly two grants are needed, both granted. An interrupted request arrives with
            // empty arrays and falls through to the denied toast.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(getActivity(), com.fenvalin.textcrypter.MapActivity.class), 10);
            } else {
                Toast.makeText(getContext(), "Location permission denied!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Logs the current input text as a "SCAN" entry stamped with the current time, leaving the
     * last three fields empty. Any failure is ignored, so the text shown on screen is unaffected.
     */
    public final void saveScanToHistory() {
        try {
            Date now = Calendar.getInstance().getTime();
            this.historyManager.insertQr(now, "SCAN", this.inputText.getText().toString(), "", "", "");
        } catch (Exception unused) {
        }
    }
}
