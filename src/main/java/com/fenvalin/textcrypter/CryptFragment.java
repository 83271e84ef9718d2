/*
 * Runs the text encoding screen. onCreateView inflates the layout, binds each view to a public
 * field, and restores text, key, method and mode from static CryptoSettings fields. It then
 * computes the first output with TextTransformer and fills the chat list from the tblCrypt table
 * through ChatAdapter. Listener objects from app.ui receive this fragment and work through its
 * public fields and helpers such as setChatMode, updateMethodUi and setupExpandOptions, which need
 * the views bound first. Ads load after a consent request, texts follow CryptoSettings.language,
 * and onDestroyView closes the cursor and database opened with the view.
 */
package com.fenvalin.textcrypter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.AdInitListener;
import app.ui.AdsInitListener;
import app.ui.ChatMenuClickListener;
import app.ui.ClearClickListener;
import app.ui.CopyInputClickListener;
import app.ui.CopyOutputClickListener;
import app.ui.CryptClickListener;
import app.ui.CryptInputWatcher;
import app.ui.CryptMenuListener;
import app.ui.CryptModeSpinnerListener;
import app.ui.CryptRadioListener;
import app.ui.CryptoSettings;
import app.ui.EncryptDbAdapter;
import app.ui.ExpandClickListener;
import app.ui.ExpandRadioListener;
import app.ui.InputShareClickListener;
import app.ui.KeyTextWatcher;
import app.ui.OutputShareClickListener;
import app.ui.PasteInputClickListener;
import app.ui.ScanMenuClickListener;
import app.ui.TextTransformer;
import app.ui.ToggleVisibilityClickListener;

/**
 * State is public so the app.ui listener classes built with this fragment can read and change it;
 * every view field stays null until onCreateView binds it.
 */
public class CryptFragment extends Fragment
{
/**
 * Numeric index of the chosen method as returned by selectMethod, set in onCreateView from
 * CryptoSettings.operation.
 */
public int methodIndex = 0;
/**
 * Whether the key field shows plain text; updateMethodUi sets it, true only for VIGENRE, and
 * onCreateView reapplies it through setKeyVisible.
 */
public boolean keyVisible = false;
/**
 * Request code sent with the camera and storage permission request in requestCameraPermissions.
 */
public int requestCode = 200;
public AdView adView;
public ImageButton keyButton;
public ImageButton viewKeyButton;
public ImageButton inputBlankButton;

public EditText inputText;
public EditText outputText;
public EditText keyText;

public static final int INITIAL_STATE = 0;
public View rootView;

/**
 * Produces the output shown on first display through transform in onCreateView.
 */
public TextTransformer cipher = new TextTransformer();
public ImageButton sendButton;
public CryptoSettings config = new CryptoSettings();

public RadioGroup modeGroup;
public RadioGroup expandGroup;

public RadioButton encryptRadio;
public RadioButton decryptRadio;

public RadioButton expandRadio1;
public RadioButton expandRadio2;
public RadioButton expandRadio3;
public RadioButton expandRadio4;

public ImageButton inputCopyButton;
public ImageButton inputPasteButton;
public ImageButton inputShareButton;
public ImageButton inputCancelButton;
public ImageButton inputCameraButton;

public ImageButton outputCopyButton;
public ImageButton outputShareButton;

public Spinner modeSpinner;
public TextView methodLabel;
/**
 * Display name of the current method; selectMethod overwrites it for known names and leaves it
 * unchanged for any other name.
 */
public String methodName = "CIPHER";
public TextView methodCaption;
public TextView conversationLabel;

public LinearLayout chatLayout;
public LinearLayout decryptLayout;

public ListView chatList;
/**
 * Opened in onCreateView and closed in onDestroyView; loadChatHistory queries its database field
 * directly, so it must be open by then.
 */
public EncryptDbAdapter dbHelper;

/**
 * Points at the shared ConsentManager.instance, created on first need in onCreateView.
 */
public ConsentManager consentManager;
/**
 * Tested and set in one getAndSet step in onCreateView, so the consent-gated MobileAds.initialize
 * with AdInitListener runs at most once for this fragment.
 */
public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
/**
 * The three messages are chosen by CryptoSettings.language in onCreateView; a code not in the list
 * gets the default resource.
 */
public String cameraPermissionMessage = "";
public String deleteConfirmMessage = "";
public String deleteSuccessMessage = "";

public ImageButton lineButton;
public ImageButton expandButton;
public ImageButton chatButton;
/**
 * True while an interstitial request is in flight; loadInterstitial sets it and both load
 * callbacks clear it.
 */
public boolean interstitialLoading;

/**
 * Switches between chat and plain layout. Chat mode shows the chat area and send button and swaps
 * the share, camera and line buttons for the blank placeholder; plain mode reverses each of these.
 * The decrypt area becomes MATCH_PARENT in chat mode and a fixed height otherwise, with weight
 * 0.01 in both, by changing its LayoutParams object in place. Needs the views bound by
 * onCreateView.
 */
public final void setChatMode(boolean isEnabled)
{
    if (isEnabled)
    {
        this.chatLayout.setVisibility(View.VISIBLE);

        this.inputShareButton.setVisibility(View.GONE);
        this.inputCameraButton.setVisibility(View.GONE);

        lineButton.setVisibility(View.GONE);
        this.inputBlankButton.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.decryptLayout.getLayoutParams();
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        params.weight = 0.01f;

        sendButton.setVisibility(View.VISIBLE);
    }
    else
    {
        this.chatLayout.setVisibility(View.GONE);
        this.inputShareButton.setVisibility(View.VISIBLE);

        this.inputCameraButton.setVisibility(View.VISIBLE);
        lineButton.setVisibility(View.VISIBLE);
        this.inputBlankButton.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.decryptLayout.getLayoutParams();
        // LayoutParams heights are raw pixels, so 125 is not scaled by screen density.
        params.height =125;
        params.weight = 0.01f;

        sendButton.setVisibility(View.GONE);
    }
}

/**
 * options holds up to four labels separated by "#", for example "256#512#224#384" gives four
 * labels. The first one is also stored as the current key size, so callers must pass the default
 * option first.
 */
public final void setupExpandOptions(String options, int totalKeys)
{
    // Zero or a negative count hides the whole group; any positive count shows it, and the checks
    // below decide which radios appear.
    if (totalKeys <= 0)
    {
        expandGroup.setVisibility(View.GONE);
    }
    else
    {
        expandGroup.setVisibility(View.VISIBLE);
    }

    // All four radios are hidden first so a smaller count than the previous call leaves no stale
    // radios visible; for example totalKeys 2 shows radios 1 and 2 only.
    expandRadio1.setVisibility(View.GONE);
    expandRadio2.setVisibility(View.GONE);
    expandRadio3.setVisibility(View.GONE);
    expandRadio4.setVisibility(View.GONE);

    if (totalKeys >= 1)
    {
        expandRadio1.setVisibility(View.VISIBLE);
    }

    if (totalKeys >= 2)
    {
        expandRadio2.setVisibility(View.VISIBLE);
    }

    if (totalKeys >= 3)
    {
        expandRadio3.setVisibility(View.VISIBLE);
    }

    if (totalKeys >= 4)
    {
        expandRadio4.setVisibility(View.VISIBLE);
    }

    // Labels are set from the segments independently of totalKeys, so a radio can get text while
    // hidden. An empty options string still splits into one empty segment, so radio 1's text and
    // keySize become empty. Example: "256#512" labels radio 1 with 256 and radio 2 with 512, and
    // keySize becomes "256".
    String[] segments = options.split("#");

    if (segments.length >= 1)
    {
        this.expandRadio1.setText(segments[0]);
        // keySize is static, so this first option becomes the stored size for every reader of
        // CryptoSettings until it is changed elsewhere.
        CryptoSettings.keySize = segments[0];
    }
    if (segments.length >= 2)
    {
        this.expandRadio2.setText(segments[1]);
    }
    if (segments.length >= 3)
    {
        this.expandRadio3.setText(segments[2]);
    }
    if (segments.length >= 4)
    {
        this.expandRadio4.setText(segments[3]);
    }
}

/**
 * Hidden: the list is GONE and the chat area shrinks to a fixed 80 pixels with weight 0. Shown:
 * the list is visible and the chat area goes back to MATCH_PARENT with weight 0.01.
 */
public final void setHistoryHidden(boolean hidden)
{
    if (hidden)
    {
        this.chatList.setVisibility(View.GONE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.chatLayout.getLayoutParams();
        params.height = 80;
        params.weight = 0.0f;
    }
    else
    {
        this.chatList.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.chatLayout.getLayoutParams();
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        params.weight = 0.01f;
    }
}

/**
 * Maps a method name to its numeric index and shows its display name in methodLabel. Matching is
 * exact and case sensitive, and BASE32 and BASE64 display with a space, as "BASE 32". Indexes run
 * 0 to 11, then 13 for CAESAR and 14 for VIGENRE. A name not listed, such as SHA3, returns 0 and
 * leaves methodName as it was, so the label keeps the previous method.
 */
public final int selectMethod(String encryptMethod)
{
    int newMethod = 0;

    if (encryptMethod.equals("CIPHER"))
    {
        methodName = "CIPHER";
        newMethod = 0;
    }
    else if (encryptMethod.equals("ASCII"))
    {
        methodName = "ASCII";
        newMethod = 1;
    }
    else if (encryptMethod.equals("BINARY"))
    {
        methodName = "BINARY";
        newMethod = 2;
    }
    else if (encryptMethod.equals("HEX"))
    {
        methodName = "HEX";
        newMethod = 3;
    }
    else if (encryptMethod.equals("OCTAL"))
    {
        methodName = "OCTAL";
        newMethod = 4;
    }
    else if (encryptMethod.equals("REVERSER"))
    {
        methodName = "REVERSER";
        newMethod = 5;
    }
    else if (encryptMethod.equals("BASE32"))
    {
        methodName = "BASE 32";
        newMethod = 6;
    }
    else if (encryptMethod.equals("BASE64"))
    {
        methodName = "BASE 64";
        newMethod = 7;
    }
    else if (encryptMethod.equals("MD"))
    {
        methodName = "MD";
        newMethod = 8;
    }
    else if (encryptMethod.equals("SHA1"))
    {
        methodName = "SHA1";
        newMethod = 9;
    }
    else if (encryptMethod.equals("SHA2"))
    {
        methodName = "SHA2";
        newMethod = 10;
    }
    else if (encryptMethod.equals("EAS"))
    {
        methodName = "EAS";
        newMethod = 11;
    }
    else if (encryptMethod.equals("CAESAR"))
    {
        methodName = "CAESAR";
        newMethod = 13;
    }
    else if (encryptMethod.equals("VIGENRE"))
    {
        methodName = "VIGENRE";
        newMethod = 14;
    }
    this.methodLabel.setText(methodName);

    return newMethod;
}

/**
 * Masks or unmasks the key through its input type and sets the eye icon, eye_dis while the key
 * shows and eye while masked. It doesn't touch the keyVisible field, so callers keep that in step
 * themselves.
 */
public final void setKeyVisible(boolean isVisible)
{
    if (isVisible)
    {
        this.keyText.setInputType(InputType.TYPE_CLASS_TEXT);
        this.viewKeyButton.setImageResource(R.drawable.eye_dis);
    }
    else
    {
        this.keyText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.viewKeyButton.setImageResource(R.drawable.eye);
    }
}

/**
 * Adapts the key and direction controls to a method name, compared after upper-casing, so
 * "vigenre" and "VIGENRE" act alike. The key field and its two buttons appear only for the keyed
 * methods listed. Hash methods hide the decrypt radio with INVISIBLE, which keeps its space in the
 * layout.
 */
public final void updateMethodUi(String mode)
{
    String upperMode = mode.toUpperCase();

    if (upperMode.equals("CIPHER") || upperMode.equals("EAS") || upperMode.equals("CAESAR") || upperMode.equals("BLOWFISH") || upperMode.equals("TWOFISH") || upperMode.equals("VIGENRE"))
    {
        this.keyText.setVisibility(View.VISIBLE);
        this.viewKeyButton.setVisibility(View.VISIBLE);
        this.keyButton.setVisibility(View.VISIBLE);
    }
    else
    {
        this.keyText.setVisibility(View.GONE);
        this.viewKeyButton.setVisibility(View.GONE);
        this.keyButton.setVisibility(View.GONE);
    }

    if (upperMode.equals("SHA1") || upperMode.equals("SHA2") || upperMode.equals("SHA3") || upperMode.equals("MD"))
    {
        this.decryptRadio.setVisibility(View.INVISIBLE);
    }
    else
    {
        this.decryptRadio.setVisibility(View.VISIBLE);
    }

    // VIGENRE always shows the key: setKeyVisible(true) sets the icon and plain text, then the
    // input type is replaced with one adding the cap-characters flag. Every other method masks the
    // key again, even if the user had unmasked it.
    if (upperMode.equals("VIGENRE"))
    {
        keyVisible = true;
        setKeyVisible(true);
        this.keyText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    }
    else
    {
        keyVisible = false;
        setKeyVisible(false);
        this.keyText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}

/**
 * Requests one interstitial ad and stores it in the static CryptoSettings.interstitialAd; the ad
 * is not shown here.
 */
public final void loadInterstitial()
{
    // Skips loading when a load is already running, an ad is already held in interstitialAd, or
    // rounds is below 4. The flag is set before the request so a second call during loading does
    // nothing.
    if (interstitialLoading || CryptoSettings.interstitialAd != null || CryptoSettings.rounds < 4)
    {
        return;
    }
    interstitialLoading = true;

    // The request object is built once and reused from the static adRequest field on later
    // loads.
    if (CryptoSettings.adRequest == null)
    {
        AdRequest.Builder builder = new AdRequest.Builder();
        CryptoSettings.adRequest = new AdRequest(builder);
    }

    // The ad unit ID comes from the crypt_inster string resource, and the hosting activity is the
    // context, so the fragment needs to be attached when this runs.
    InterstitialAd.load(
        getActivity(),
        getResources().getString(R.string.crypt_inster),
        CryptoSettings.adRequest,
        new InterstitialAdLoadCallback() {
            @Override
            public final void onAdLoaded(InterstitialAd ad) {
                // The loaded ad is kept in a static field, so it outlives this fragment and stops
                // further loads until something sets the field back to null; ResetStateCallback is
                // attached for its full-screen events.
                InterstitialAd loadedAd = CryptoSettings.interstitialAd = ad;
                interstitialLoading = false;
                loadedAd.setFullScreenContentCallback(new ResetStateCallback());
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError error) {
                // Clearing the flag after a failure lets the next call try again.
                CryptoSettings.interstitialAd = null;
                interstitialLoading = false;
            }
        }
    );
}

// Inflates the layout, binds the views and applies the stored settings and language.
@Override
public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
{
    // attachToRoot is false because the fragment framework adds the returned view to container
    // itself.
    rootView = layoutInflater.inflate(R.layout.fragment_crypt, container, false);
    // A fresh settings object is made on each view creation; the settings read below are static
    // fields and survive it.
    config = new CryptoSettings();
    // Starts the Mobile Ads SDK with an empty completion listener, before and apart from the
    // consent result.
    MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
        @Override
        public final void onInitializationComplete() {
        }
    });

    Context context;

    context = this.getContext();
    // The consent manager is a process-wide singleton, created with the first fragment context
    // that reaches this line.
    if (ConsentManager.instance == null)
    {
        ConsentManager.instance = new ConsentManager(context);
    }

    consentManager = ConsentManager.instance;
    // AdsInitListener receives this fragment, so whatever reacts to the consent outcome can reach
    // its fields.
    consentManager.requestConsent(getActivity(), new AdsInitListener(this));

    // canRequestAds reflects the consent known at this moment; getAndSet both tests and sets the
    // flag, so this initialize runs on only the first pass that qualifies.
    if (consentManager.canRequestAds() && !adsInitialized.getAndSet(true))
    {
        MobileAds.initialize(getActivity(), new AdInitListener(this));
    }

    // The banner loads on each view creation with a fresh request, whatever the consent state.
    adView = this.rootView.findViewById(R.id.adMain);
    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
    AdRequest adRequest = new AdRequest(adRequestBuilder);
    adView.loadAd(adRequest);

    // The database must be open before loadChatHistory queries dbHelper.database below;
    // onDestroyView closes it.
    dbHelper = new EncryptDbAdapter(rootView.getContext());
    dbHelper.open();

    this.viewKeyButton = this.rootView.findViewById(R.id.crypt_imgViewKey);
    this.inputText = this.rootView.findViewById(R.id.crypt_txtInput);
    this.outputText = this.rootView.findViewById(R.id.crypt_txtOutput);
    this.keyText = this.rootView.findViewById(R.id.crypt_txtKey);

    this.methodLabel = this.rootView.findViewById(R.id.crypt_lblMethod);
    this.methodCaption = this.rootView.findViewById(R.id.crypt_lblCapMethod);
    this.conversationLabel = this.rootView.findViewById(R.id.crypt_lblConversation);
    this.keyButton = this.rootView.findViewById(R.id.crypt_imgKey);
    this.inputBlankButton = this.rootView.findViewById(R.id.crypt_imgInputBlank);
    this.chatLayout = this.rootView.findViewById(R.id.linearLayoutChat);
    this.decryptLayout = (LinearLayout)this.rootView.findViewById(R.id.linearLayoutDecrypt);
    this.sendButton = this.rootView.findViewById(R.id.crypt_imgSend);
    this.modeSpinner = this.rootView.findViewById(R.id.cboMode);
    this.chatList = this.rootView.findViewById(R.id.listviewChat);

    this.keyText.setText(CryptoSettings.key);

    this.inputCopyButton = this.rootView.findViewById(R.id.crypt_imgInputCopy);
    this.inputPasteButton = this.rootView.findViewById(R.id.crypt_imgInputPaste);
    this.inputShareButton = this.rootView.findViewById(R.id.crypt_imgInputShare);
    this.inputCancelButton =  this.rootView.findViewById(R.id.crypt_imgInputCancel);
    this.inputCameraButton =  this.rootView.findViewById(R.id.crypt_imgInputCamera);
    this.outputCopyButton =  this.rootView.findViewById(R.id.crypt_imgOutputCopy);
    this.outputShareButton = this.rootView.findViewById(R.id.crypt_imgOutputShare);

    this.lineButton = this.rootView.findViewById(R.id.crypt_imgLine);
    this.expandButton = this.rootView.findViewById(R.id.crypt_imgExpand);

    this.chatButton = this.rootView.findViewById(R.id.crypt_imgChat);

    this.modeGroup =  this.rootView.findViewById(R.id.crypt_rdoGroup);
    this.expandGroup = this.rootView.findViewById(R.id.crypt_rdoExpand);

    this.encryptRadio =  this.rootView.findViewById(R.id.crypt_rdoCrypt);
    this.decryptRadio =  this.rootView.findViewById(R.id.crypt_rdoDecrypt);

    this.expandRadio1 =  this.rootView.findViewById(R.id.rdoExpand1);
    this.expandRadio2 =  this.rootView.findViewById(R.id.rdoExpand2);
    this.expandRadio3 =  this.rootView.findViewById(R.id.rdoExpand3);
    this.expandRadio4 =  this.rootView.findViewById(R.id.rdoExpand4);

    // Mode choices come from the mode_arrays resource; position 1 is the one treated as chat mode
    // further down.
    ArrayAdapter<CharSequence> modeAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.mode_arrays, R.layout.spinner_item);

    modeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
    this.modeSpinner.setAdapter(modeAdapter);

    // Each listener gets this fragment and works on its public fields, so all views above are
    // bound before any event can fire.
    this.modeSpinner.setOnItemSelectedListener(new CryptModeSpinnerListener(this));

    this.modeGroup.setOnCheckedChangeListener(new CryptRadioListener(this));
    this.expandGroup.setOnCheckedChangeListener(new ExpandRadioListener(this));

    this.chatButton.setOnClickListener(new ChatMenuClickListener(this));
    this.sendButton.setOnClickListener(new CryptClickListener(this));

    this.inputCameraButton.setOnClickListener(new ScanMenuClickListener(this));
    this.viewKeyButton.setOnClickListener(new ToggleVisibilityClickListener(this));
    this.inputCancelButton.setOnClickListener(new ClearClickListener(this));

    this.inputCopyButton.setOnClickListener(new CopyInputClickListener(this));
    this.outputCopyButton.setOnClickListener(new CopyOutputClickListener(this));
    this.inputPasteButton.setOnClickListener(new PasteInputClickListener(this));
    this.inputShareButton.setOnClickListener(new InputShareClickListener(this));
    this.outputShareButton.setOnClickListener(new OutputShareClickListener(this));

    this.expandButton.setOnClickListener(new ExpandClickListener(this));

    // Position 1 of the mode spinner is the chat mode; chatMode drives both this selection and
    // setChatMode.
    if (CryptoSettings.chatMode)
    {
        // The spinner listener is already attached, so this selection can reach
        // CryptModeSpinnerListener once the spinner lays out.
        this.modeSpinner.setSelection(1);
    }

    // Applies the stored mode directly so the layout matches it even if no spinner event follows.
    setChatMode(CryptoSettings.chatMode);
    setHistoryHidden(CryptoSettings.historyHidden);

    // Nested checks pick a localized message by exact, case-sensitive language code; any other
    // value falls through to the default resource. The two chains below repeat the same order for
    // the delete messages.
    if (!CryptoSettings.language.equals("FRA"))
    {
        if (!CryptoSettings.language.equals("GER"))
        {
            if (!CryptoSettings.language.equals("SPAN"))
            {
                if (!CryptoSettings.language.equals("JAPAN"))
                {
                    if (!CryptoSettings.language.equals("KOREA"))
                    {
                        if (!CryptoSettings.language.equals("VIE"))
                        {
                            if (!CryptoSettings.language.equals("ITALIA"))
                            {
                                if (!CryptoSettings.language.equals("PORTU"))
                                {
                                    if (!CryptoSettings.language.equals("RUSS"))
                                    {
                                        if (!CryptoSettings.language.equals("CHINA"))
                                        {
                                            if (!CryptoSettings.language.equals("HINDI"))
                                            {
                                                if (!CryptoSettings.language.equals("INDO"))
                                                {
                                                    cameraPermissionMessage = getString(R.string.msg_cam_permission);
                                                }
                                                else
                                                {
                                                    cameraPermissionMessage = getString(R.string.msg_cam_permission_indo);
                                                }
                                            }
                                            else
                                            {
                                                cameraPermissionMessage = getString(R.string.msg_cam_permission_hindi);
                                            }
                                        }
                                        else
                                        {
                                            cameraPermissionMessage = getString(R.string.msg_cam_permission_china);
                                        }
                                    }
                                    else
                                    {
                                        cameraPermissionMessage = getString(R.string.msg_cam_permission_russ);
                                    }
                                }
                                else
                                {
                                    cameraPermissionMessage = getString(R.string.msg_cam_permission_portu);
                                }
                            }
                            else
                            {
                                cameraPermissionMessage = getString(R.string.msg_cam_permission_italia);
                            }
                        }
                        else
                        {
                            cameraPermissionMessage = getString(R.string.msg_cam_permission_vie);
                        }
                    }
                    else
                    {
                        cameraPermissionMessage = getString(R.string.msg_cam_permission_korea);
                    }
                }
                else
                {
                    cameraPermissionMessage = getString(R.string.msg_cam_permission_japan);
                }
            }
            else
            {
                cameraPermissionMessage = getString(R.string.msg_cam_permission_span);
            }
        }
        else
        {
            cameraPermissionMessage = getString(R.string.msg_cam_permission_ger);
        }
    }
    else
    {
        cameraPermissionMessage = getString(R.string.msg_cam_permission_fra);
    }

    if (!CryptoSettings.language.equals("FRA"))
    {
        if (!CryptoSettings.language.equals("GER"))
        {
            if (!CryptoSettings.language.equals("SPAN"))
            {
                if (!CryptoSettings.language.equals("JAPAN"))
                {
                    if (!CryptoSettings.language.equals("KOREA"))
                    {
                        if (!CryptoSettings.language.equals("VIE"))
                        {
                            if (!CryptoSettings.language.equals("ITALIA"))
                            {
                                if (!CryptoSettings.language.equals("PORTU"))
                                {
                                    if (!CryptoSettings.language.equals("RUSS"))
                                    {
                                        if (!CryptoSettings.language.equals("CHINA"))
                                        {
                                            if (!CryptoSettings.language.equals("HINDI"))
                                            {
                                                if (!CryptoSettings.language.equals("INDO"))
                                                {
                                                    deleteConfirmMessage = getString(R.string.msg_confirm_delall);
                                                }
                                                else
                                                {
                                                    deleteConfirmMessage = getString(R.string.msg_confirm_delall_indo);
                                                }
                                            }
                                            else
                                            {
                                                deleteConfirmMessage = getString(R.string.msg_confirm_delall_hindi);
                                            }
                                        }
                                        else
                                        {
                                            deleteConfirmMessage = getString(R.string.msg_confirm_delall_china);
                                        }
                                    }
                                    else
                                    {
                                        deleteConfirmMessage = getString(R.string.msg_confirm_delall_russ);
                                    }
                                }
                                else
                                {
                                    deleteConfirmMessage = getString(R.string.msg_confirm_delall_portu);
                                }
                            }
                            else
                            {
                                deleteConfirmMessage = getString(R.string.msg_confirm_delall_italia);
                            }
                        }
                        else
                        {
                            deleteConfirmMessage = getString(R.string.msg_confirm_delall_vie);
                        }
                    }
                    else
                    {
                        deleteConfirmMessage = getString(R.string.msg_confirm_delall_korea);
                    }
                }
                else
                {
                    deleteConfirmMessage = getString(R.string.msg_confirm_delall_japan);
                }
            }
            else
            {
                deleteConfirmMessage = getString(R.string.msg_confirm_delall_span);
            }
        }
        else
        {
            deleteConfirmMessage = getString(R.string.msg_confirm_delall_ger);
        }
    }
    else
    {
        deleteConfirmMessage = getString(R.string.msg_confirm_delall_fra);
    }

    if (!CryptoSettings.language.equals("FRA"))
    {
        if (!CryptoSettings.language.equals("GER"))
        {
            if (!CryptoSettings.language.equals("SPAN"))
            {
                if (!CryptoSettings.language.equals("JAPAN"))
                {
                    if (!CryptoSettings.language.equals("KOREA"))
                    {
                        if (!CryptoSettings.language.equals("VIE"))
                        {
                            if (!CryptoSettings.language.equals("ITALIA"))
                            {
                                if (!CryptoSettings.language.equals("PORTU"))
                                {
                                    if (!CryptoSettings.language.equals("RUSS"))
                                    {
                                        if (!CryptoSettings.language.equals("CHINA"))
                                        {
                                            if (!CryptoSettings.language.equals("HINDI"))
                                            {
                                                if (!CryptoSettings.language.equals("INDO"))
                                                {
                                                    deleteSuccessMessage = getString(R.string.msg_del_succ);
                                                }
                                                else
                                                {
                                                    deleteSuccessMessage = getString(R.string.msg_del_succ_indo);
                                                }
                                            }
                                            else
                                            {
                                                deleteSuccessMessage = getString(R.string.msg_del_succ_hindi);
                                            }
                                        }
                                        else
                                        {
                                            deleteSuccessMessage = getString(R.string.msg_del_succ_china);
                                        }
                                    }
                                    else
                                    {
                                        deleteSuccessMessage = getString(R.string.msg_del_succ_russ);
                                    }
                                }
                                else
                                {
                                    deleteSuccessMessage = getString(R.string.msg_del_succ_portu);
                                }
                            }
                            else
                            {
                                deleteSuccessMessage = getString(R.string.msg_del_succ_italia);
                            }
                        }
                        else
                        {
                            deleteSuccessMessage = getString(R.string.msg_del_succ_vie);
                        }
                    }
                    else
                    {
                        deleteSuccessMessage = getString(R.string.msg_del_succ_korea);
                    }
                }
                else
                {
                    deleteSuccessMessage = getString(R.string.msg_del_succ_japan);
                }
            }
            else
            {
                deleteSuccessMessage = getString(R.string.msg_del_succ_span);
            }
        }
        else
        {
            deleteSuccessMessage = getString(R.string.msg_del_succ_ger);
        }
    }
    else
    {
        deleteSuccessMessage = getString(R.string.msg_del_succ_fra);
    }

    // The label first gets the raw operation; selectMethod just below replaces it with its display
    // name when it knows the operation.
    this.methodLabel.setText(CryptoSettings.operation);
    this.keyText.setText(CryptoSettings.key);
    // Text and key are restored before the watchers are attached below, so these setText calls
    // don't reach CryptInputWatcher or KeyTextWatcher.
    this.inputText.setText(CryptoSettings.text);

    this.methodIndex = selectMethod(CryptoSettings.operation);

    updateMethodUi(CryptoSettings.operation);

    this.inputText.addTextChangedListener(new CryptInputWatcher(this));
    this.keyText.addTextChangedListener(new KeyTextWatcher(this));

    this.methodLabel.setOnClickListener(new CryptMenuListener(this));

    // Output is recomputed from the restored text with the stored mode, operation and keySize.
    // This runs before setupExpandOptions further down, which overwrites keySize with the first
    // option of the current operation.
    String generatedText =
        cipher.transform(
            CryptoSettings.mode,
            CryptoSettings.operation,
            this.inputText.getText().toString(),
            CryptoSettings.keySize
        );
    this.outputText.setText(generatedText);

    // Called a second time after the restored state is applied, so chat layout matches chatMode
    // even if setup above changed visibility.
    setChatMode(CryptoSettings.chatMode);
    // Fills the chat list; relies on dbHelper having been opened above.
    loadChatHistory();
    // Reapplies masking from keyVisible as updateMethodUi left it.
    setKeyVisible(keyVisible);

    // Digest size choices: SHA2 gets four with 256 first, SHA3 two, MD one labelled MD5; every
    // other operation passes count 0, which hides the group.
    if (CryptoSettings.operation.equals("SHA2"))
    {
        setupExpandOptions("256#512#224#384", 4);
    }
    else if (CryptoSettings.operation.equals("SHA3"))
    {
        setupExpandOptions("256#512", 2);
    }
    else
    {
        int keyCount = 0;
        String keyList = "";

        if (CryptoSettings.operation.equals("MD"))
        {
            keyList = "MD5";
            keyCount = 1;
        }

        setupExpandOptions(keyList, keyCount);
    }

    // Translates labels, upper-casing the code unlike the message chains above. Each listed code
    // sets the radio texts, conversation label, input hint and method caption; an unlisted code
    // matches no branch, so the layout's own texts stay.
    if (!CryptoSettings.language.toUpperCase().equals("FRA"))
    {
        if (!CryptoSettings.language.toUpperCase().equals("GER"))
        {
            if (!CryptoSettings.language.toUpperCase().equals("SPAN"))
            {
                if (!CryptoSettings.language.toUpperCase().equals("JAPAN"))
                {
                    if (!CryptoSettings.language.toUpperCase().equals("KOREA"))
                    {
                        if (!CryptoSettings.language.toUpperCase().equals("VIE"))
                        {
                            if (!CryptoSettings.language.toUpperCase().equals("ITALIA"))
                            {
                                if (CryptoSettings.language.toUpperCase().equals("PORTU"))
                                {
                                    encryptRadio.setText("Criptografar");
                                    decryptRadio.setText("Descriptografar");
                                    conversationLabel.setText("Conversas");
                                    inputText.setHint("Digite aqui para codificar...");
                                    methodCaption.setText("Método:");
                                }
                                else if (CryptoSettings.language.toUpperCase().equals("RUSS"))
                                {
                                    encryptRadio.setText("Шифровать");
                                    decryptRadio.setText("Pасшифровать");
                                    conversationLabel.setText("Разговоры");
                                    inputText.setHint("Введите сюда для кодирования...");
                                    methodCaption.setText("Метод:");
                                }
                                else if (CryptoSettings.language.toUpperCase().equals("CHINA"))
                                {
                                    encryptRadio.setText("加密");
                                    decryptRadio.setText("解密");
                                    conversationLabel.setText("对话");
                                    inputText.setHint("在这里输入编码...");
                                    methodCaption.setText("方法：");
                                }
                                else if (CryptoSettings.language.toUpperCase().equals("HINDI"))
                                {
                                    encryptRadio.setText("एनक्रिप्ट");
                                    decryptRadio.setText("डिक्रिप्ट");
                                    conversationLabel.setText("बात चिट");
                                    inputText.setHint("सांकेतिक शब्दों में बदलना के लिए यहां दर्ज करें...");
                                    methodCaption.setText("तरीका: ");
                                }
                                else if (CryptoSettings.language.toUpperCase().equals("INDO"))
                                {
                                    encryptRadio.setText("Enkripsi ");
                                    decryptRadio.setText("Dekripsi");
                                    conversationLabel.setText("Percakapan");
                                    inputText.setHint("Masukkan di sini untuk penyandian...");
                                    methodCaption.setText("Metode:");
                                }
                            }
                            else
                            {
                                encryptRadio.setText("Crittografa");
                                decryptRadio.setText("Decifra");
                                conversationLabel.setText("Conversazioni");
                                inputText.setHint("Inserisci qui per la codifica...");
                                methodCaption.setText("Metodo: ");
                            }
                        }
                        else
                        {
                            encryptRadio.setText("Mã hóa");
                            decryptRadio.setText("Giải mã");
                            conversationLabel.setText("Hội thoại");
                            inputText.setHint("Nhập nội dung văn bản");
                            methodCaption.setText("Loại");
                        }
                    }
                    else
                    {
                        encryptRadio.setText("암호화");
                        decryptRadio.setText("복호화");
                        conversationLabel.setText("대화");
                        inputText.setHint("인코딩하려면 여기에 입력하세요...");
                        methodCaption.setText("방법:");
                    }
                }
                else
                {
                    encryptRadio.setText("暗号化");
                    decryptRadio.setText("復号化");
                    conversationLabel.setText("会話");
                    inputText.setHint("エンコードするにはここに入力してください...");
                    methodCaption.setText("方法:");
                }
            }
            else
            {
                encryptRadio.setText("Cifrar");
                decryptRadio.setText("Descifrar");
                conversationLabel.setText("Conversaciones");
                inputText.setHint("Ingrese aquí para codificar...");
                methodCaption.setText("Método:");
            }
        }
        else
        {
            encryptRadio.setText("Verschlüsseln");
            decryptRadio.setText("Entschlüsseln");
            conversationLabel.setText("Gespräche");
            inputText.setHint("Geben Sie hier zum Verschlüsseln ein...");
            methodCaption.setText("Methode:");
        }
    }
    else
    {
        encryptRadio.setText("Crypter");
        decryptRadio.setText("Décrypter");
        conversationLabel.setText("Conversations ");
        inputText.setHint("Entrez ici pour encoder...");
        methodCaption.setText("Méthode:");
    }

    // The view is also kept in rootView, whose context loadChatHistory uses to build its adapter.
    return rootView;
}

/**
 * Asks the hosting activity for camera and external-storage write access under requestCode 200;
 * the grant result goes to the activity's permission callback, not to this class.
 */
public static void requestCameraPermissions(CryptFragment fragment)
{
    String[] permissionArray = { "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE" };
    ActivityCompat.requestPermissions(fragment.getActivity(), permissionArray, fragment.requestCode);
}

/**
 * True only when both camera and storage write access are granted to the hosting activity.
 */
public static boolean hasCameraPermissions(CryptFragment fragment)
{
    boolean cameraGranted = ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
    boolean storageGranted = ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")  == PackageManager.PERMISSION_GRANTED;

    if (cameraGranted && storageGranted)
    {
        return true;
    }

    return false;
}

/**
 * Queries every row of tblCrypt with the listed columns, ascending by ngay (SQLite ignores the
 * trailing spaces in the order clause), and binds them to a new ChatAdapter; each call builds a
 * new cursor and adapter.
 */
public final void loadChatHistory() {
    Cursor cursor = dbHelper.database.query("tblCrypt",
        new String[] { "_id", "ngay", "phanloai", "phuongthuc", "keycrypt", "crypt", "decrypt", "option2",
            "option3", "option4", "option5" }, null, null, null, null, "ngay  ");

    if (cursor != null)
    {
        // moveToFirst returns false on an empty result, but the adapter still gets the cursor and
        // shows an empty list.
        cursor.moveToFirst();
    }

    if (cursor == null) {
        return;
    }

    ChatAdapter adapter = new ChatAdapter(this.rootView.getContext(), cursor);

    this.chatList.setAdapter(adapter);
}

/**
 * Same rule as hasCameraPermissions, but checked through any Context passed in;
 * checkCallingOrSelfPermission also counts the grants of an inbound IPC caller when called during
 * one.
 */
public final boolean checkPermissions(Context context) {
    int cameraPermission = context.checkCallingOrSelfPermission("android.permission.CAMERA");
    int storagePermission = context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");

    boolean cameraGranted = cameraPermission == PackageManager.PERMISSION_GRANTED;
    boolean storageGranted = storagePermission == PackageManager.PERMISSION_GRANTED;

    if (cameraGranted && storageGranted)
    {
        return true;
    }

    return false;
}

// The connection opened with the view and the chat list's cursor are released with it.
@Override
public void onDestroyView()
{
    // The adapter's cursor is closed before the database it was read from.
    super.onDestroyView();
    // getAdapter is null when loadChatHistory never set one, such as when the query returned null.
    if (this.chatList.getAdapter() != null)
    {
        ((CursorAdapter) this.chatList.getAdapter()).getCursor().close();
    }
    dbHelper.database.close();
}

// Puts returned text (request codes 2 and 3) or the contents of a picked file (request code 4) into the input.
@Override
public final void onActivityResult(int requestCode, int resultCode, Intent data)
{
    // The requestCode parameter hides the field of the same name; codes other than 2, 3 and 4 are
    // ignored.
    switch (requestCode)
    {
    case 2:
        // A cancelled or failed result leaves the input unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        String result;

        // Codes 2 and 3 read the same "result" extra; a missing extra gives null, which setText
        // shows as empty.
        result = data.getStringExtra("result");

        this.inputText.setText(result);
        break;

    case 3:
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        result = data.getStringExtra("result");

        this.inputText.setText(result);
        break;

    case 4:
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The picked URI is opened through the content resolver, which handles content and file
        // URIs.
        Uri uri = data.getData();
        BufferedReader br = null;
        StringBuilder sb = null;
        String line = null;

        try
        {
            // InputStreamReader without a charset uses the platform default, which is UTF-8 on
            // Android.
            br = new BufferedReader(
                new InputStreamReader(
                    getActivity().getContentResolver().openInputStream(uri)
                )
            );

            sb = new StringBuilder();

            // readLine drops line terminators, so each line gets its line break back.
            while ((line = br.readLine()) != null)
            {
                // Example: a file holding "ab\ncd" with no final newline becomes "ab\ncd\n", so a
                // non-empty file always ends with a line break in the input.
                sb.append(line).append('\n');
            }
        }
        catch (IOException e)
        {
            // On a read error the exception text goes into the input, and break skips the final
            // setText, which would otherwise overwrite it.
            this.inputText.setText(e.toString());
            break;
        }
        finally
        {
            // The reader is closed whether reading succeeds or fails.
            try
            {
                if (br != null)
                {
                    br.close();
                }
            }
            catch (IOException e)
            {
            }
        }
        // Reached only when reading succeeded, so the builder is non-null here.
        this.inputText.setText(sb.toString());
    }
}

/**
 * Cursor-backed adapter for the chat history; as an inner class it can reach the fragment. Its
 * four String fields hold the values of the row bound most recently and are overwritten on every
 * bindView.
 */
public final class ChatAdapter extends CursorAdapter
{
/**
 * Same object as the enclosing fragment.
 */
public final CryptFragment fragment = CryptFragment.this;
public String decryptText = "";
public String cryptText = "";
public String entryType = "";
public String dateText = "";

/**
 * The cursor passed in becomes the adapter's cursor, which onDestroyView later closes through
 * getCursor.
 */
public ChatAdapter(Context context, Cursor c)
{
    super(context, c);
}

// Fills one chat row; sent (CRYPT) and received entries use separate layouts.
@Override
public final void bindView(View view, Context context, Cursor cursor) {
    // Every row carries both a received and a sent layout; one of them is hidden below.
    final TextView decryptView = view.findViewById(R.id.rev_info_noidung);
    final TextView decryptDateLabel = view.findViewById(R.id.rev_info_thoigian);
    final ImageView decryptReuseButton = view.findViewById(R.id.rev_info_reused);
    final LinearLayout decryptLayout = (LinearLayout) view.findViewById(R.id.rev_layout);

    final TextView cryptView = view.findViewById(R.id.send_info_noidung);
    final TextView cryptDateLabel = view.findViewById(R.id.send_info_thoigian);
    final ImageView cryptReuseButton = view.findViewById(R.id.send_info_reused);
    final LinearLayout cryptLayout = (LinearLayout) view.findViewById(R.id.send_layout);

    // Columns are looked up by name; getColumnIndexOrThrow throws IllegalArgumentException if one
    // is absent from the query's projection.
    entryType = cursor.getString(cursor.getColumnIndexOrThrow("phanloai"));
    // Stored text uses "<br>" for line breaks, turned back into newlines here for display and for
    // the tag.
    this.cryptText = cursor.getString(cursor.getColumnIndexOrThrow("crypt")).replace("<br>", "\n");
    this.decryptText = cursor.getString(cursor.getColumnIndexOrThrow("decrypt")).replace("<br>", "\n");
    dateText = cursor.getString(cursor.getColumnIndexOrThrow("ngay")).replace("<br>", "\n");

    final String cryptMethodValue = cursor.getString(cursor.getColumnIndexOrThrow("phuongthuc"));
    final String key = cursor.getString(cursor.getColumnIndexOrThrow("keycrypt"));

    // Only the exact value CRYPT counts as a sent entry and shows the crypt text; any other value
    // uses the received layout with the decrypt text.
    if (entryType.equals("CRYPT")) {
        cryptView.setText(this.cryptText);
        cryptDateLabel.setText(dateText);
        // The tag carries the whole row joined by "#@@" in the order _id, type, crypt, decrypt,
        // date, method, key. Example: id 7, type CRYPT, crypt "x1", decrypt "hi", date d, method
        // HEX, key k gives "7#@@CRYPT#@@x1#@@hi#@@d#@@HEX#@@k".
        cryptReuseButton.setTag(cursor.getString(cursor.getColumnIndexOrThrow("_id")) + "#@@" +
            entryType + "#@@" +
            this.cryptText + "#@@" +
            this.decryptText + "#@@" +
            dateText + "#@@" +
            cryptMethodValue + "#@@" +
            key);
        cryptLayout.setVisibility(View.VISIBLE);
        decryptLayout.setVisibility(View.GONE);
    } else {
        decryptView.setText(this.decryptText);
        decryptDateLabel.setText(dateText);
        // Same tag format as the sent branch, set on the received row's reuse button.
        decryptReuseButton.setTag(cursor.getString(cursor.getColumnIndexOrThrow("_id")) + "#@@" +
            entryType + "#@@" +
            this.cryptText + "#@@" +
            this.decryptText + "#@@" +
            dateText + "#@@" +
            cryptMethodValue + "#@@" +
            key);

        decryptLayout.setVisibility(View.VISIBLE);
        cryptLayout.setVisibility(View.GONE);
    }

    // Both buttons get listeners whatever the type; the one inside the GONE layout can't be
    // clicked.
    decryptReuseButton.setOnClickListener(new HistoryTagFillClickListener(this, decryptReuseButton));
    cryptReuseButton.setOnClickListener(new EncryptTagFillClickListener(this, cryptReuseButton));
}

/**
 * CursorAdapter calls newView only when no recycled row is available and then calls bindView to
 * fill it; the row isn't attached to parent here because the list adds it itself.
 */
@Override
public final View newView(Context context, Cursor cursor, ViewGroup parent) {
    final LayoutInflater inf = LayoutInflater.from(context);

    return inf.inflate(R.layout.chat_info, parent, false);
}
}

}
