/*
 * Hosts the game: onCreate builds the GameSurfaceView with an anchor view layered above it, sets
 * up the vibrator, audio and interstitial ad, and starts Google sign-in. Static fields and helpers
 * let game code vibrate, click, show ads and load account info without holding the activity,
 * reaching it through GameSurfaceView.context instead. Sign-in results land in signedInAccount,
 * either from the task built in signIn or from the request code 9011 result in onActivityResult.
 * The back key and the leave hint change SceneRenderer.screen and GameWorld.state only when
 * SceneRenderer.ready is set; otherwise the back key falls through to the default behaviour.
 */
package fennenia.breakout;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.core.InterstitialListener;
import app.core.MessageRunnable;
import app.game.GameWorld;
import app.game.MenuScreen;
import app.game.SceneRenderer;
import app.game.Settings;
import app.graphics.GameSurfaceView;
import app.ui.model.GamePhase;
import app.ui.model.MenuItem;
import app.ui.model.ScreenType;

import c.b.b.a.a.e;
import c.b.b.a.a.l;
import c.b.b.a.b.a.d.d.i;
import c.b.b.a.b.a.d.d.j;
import c.b.b.a.b.a.d.d.q;
import c.b.b.a.c.a_2;
import c.b.b.a.d.l.d_2;
import c.b.b.a.d.n.y;
import c.b.b.a.i.a.al2;
import c.b.b.a.i.a.c0;
import c.b.b.a.i.a.fm2;
import c.b.b.a.i.a.ha;
import c.b.b.a.i.a.hm2;
import c.b.b.a.i.a.im2;
import c.b.b.a.i.a.jm2;
import c.b.b.a.i.a.kk2;
import c.b.b.a.i.a.na;
import c.b.b.a.i.a.tj2;
import c.b.b.a.i.h.g;
import c.b.b.a.i.h.h;
import c.b.b.a.l.n;
import c.b.b.a.l.p;
import c.b.b.a.l.r;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * This activity's main role is to initialize and create the GameSurfaceView
 */
public class MainActivity extends Activity {

    public static Vibrator vibrator;
    /**
     * Shared interstitial ad object, replaced on each onCreate; showInterstitialAd and onCreate
     * both use it.
     */
    public static l interstitialAd;
    /**
     * Wall-clock milliseconds of the last ad shown; only the loaded branch of showInterstitialAd
     * and onCreate write it.
     */
    public static long lastAdShownTime;
    public static AudioManager audioManager;
    /**
     * Null until a sign-in succeeds; a failed sign-in leaves the previous value in place.
     */
    public static GoogleSignInAccount signedInAccount;
    public static Toast toast;
    /**
     * Added above gameView in the layout and passed to the games client as the view for its
     * popups.
     */
    public static View anchorView;
    public GameSurfaceView gameView;

    /**
     * Checks if the user is signed in to Google
     * @param activity   reference to this activity
     * @return           true if the user is signed in
     */
    public static boolean isSignedIn(Activity activity) {
        // Reads the account held by this storage object rather than signedInAccount, so it can
        // differ from the field.
        q storage = q.b(activity);
        GoogleSignInAccount account;
        synchronized (storage) {
            account = storage.b;
        }
        return account != null;
    }

    /**
     * Shows a full screen advertisement if it is time to do so.
     */
    public static void showInterstitialAd() {
        final Activity activity = (Activity) GameSurfaceView.context;

        // Seconds since the last ad; an ad is due only after more than 300 s (five minutes).
        // onCreate backdates the timestamp by 100000 ms, so at launch 100 s already count and the
        // first ad is due about 200 s later.
        double elapsedTime = (System.currentTimeMillis() - lastAdShownTime) / 1000.0;
        boolean adDue = elapsedTime > 300.0;
        if (adDue) {
            // The due check runs on the calling thread, but the ad checks and the screen change
            // run on the UI thread.
            activity.runOnUiThread(new Runnable() { @Override public void run() {
                    // Show the ad if it is loaded, otherwise request a new one unless one is loading
                    fm2 adManager = interstitialAd.a;
                    boolean loaded;
                    try {
                        kk2 adService = adManager.e;
                        if (adService != null) {
                            loaded = adService.N();
                        } else {
                            loaded = false;
                        }
                    } catch (RemoteException ex) {
                        // A failed remote call is treated as "not loaded" so the code falls
                        // through to the request branch.
                        a_2.u2("#007 Could not call remote method.", ex);
                        loaded = false;
                    }
                    if (loaded) {
                        // The timer resets only when an ad is actually shown. Until one loads,
                        // every later call past the 300 s mark repeats the load check.
                        lastAdShownTime = System.currentTimeMillis();
                        // Keeps the current screen in nextScreen before switching to AdShow, so
                        // the renderer has a screen to go back to.
                        SceneRenderer.nextScreen = SceneRenderer.screen;
                        SceneRenderer.screen = ScreenType.AdShow;
                        interstitialAd.e();
                    }
                    else {
                        fm2 loadingManager = interstitialAd.a;
                        boolean loading = false;
                        try {
                            kk2 adService = loadingManager.e;
                            if (adService != null) {
                                loading = adService.v();
                            }
                        } catch (RemoteException ex) {
                            // A failed remote call leaves loading false, which triggers a fresh
                            // request below.
                            a_2.u2("#007 Could not call remote method.", ex);
                        }
                        if (!loading)
                            interstitialAd.a(new e(new e.a_2()));
                    }
                }});
            }
    }

    /**
     * Loads information for the signed-in Google account,
     * or returns to the previous screen when no account is signed in
     */
    public static void loadAccountInfo() {
        final Activity activity = (Activity) GameSurfaceView.context;
        GoogleSignInAccount account = signedInAccount;
        if (account != null) {
            // Builds a task whose result is an Intent and attaches a listener that launches that
            // Intent with request code 9014. When that activity returns, onActivityResult sends
            // the game back to the Menu.
            c.b.b.a.l.e intentTask = ((h) c.b.b.a.h.c_2.b(activity, account)).c(0, c.b.b.a.i.h.b_2.e(g.a));
            c.b.b.a.l.c_2 onIntent = new c.b.b.a.l.c_2<Intent>() {
                @Override public void a(Intent intent) {
                    activity.startActivityForResult(intent, 9014);
                }};
            r task = (r) intentTask;
            Executor executor = c.b.b.a.l.g.a;
            p listenerQueue = task.b;
            listenerQueue.b(new n<>(executor, onIntent));
            // Called only after the listener has been queued on the task.
            task.f();
        }
        else {
            // With no account there is nothing to show, so the screen saved in nextScreen is
            // restored.
            SceneRenderer.screen = SceneRenderer.nextScreen;
        }
    }

    /**
     * Start silent sign-in procedure with the Google Api
     */
    public final void signIn() {
        GoogleSignInOptions options = GoogleSignInOptions.p;
        if (options == null) {
            throw new NullPointerException("null reference");
        }
        final c.b.b.a.b.a.d.b_2 signInClient = new c.b.b.a.b.a.d.b_2(this, options);
        d_2 apiClient = signInClient.g_2;
        Context context = signInClient.a;
        GoogleSignInOptions clientOptions = (GoogleSignInOptions) signInClient.c_3;
        int clientMode = signInClient.f();
        // In client mode 3, silent sign-in is not tried and a failed result is produced directly.
        boolean skipSilentSignIn = clientMode == 3;
        j.a.a("silentSignIn()");
        j.a.a("getEligibleSavedSignInResult()");
        if (clientOptions == null) {
            throw new NullPointerException("null reference");
        }

        // Reuse the saved sign-in when it matches these options and has not expired
        q optionsStorage = q.b(context);
        GoogleSignInOptions savedOptions;
        synchronized (optionsStorage) {
            savedOptions = optionsStorage.c_3;
        }
        c.b.b.a.b.a.d.c_2 savedResult = null;
        if (savedOptions != null) {
            Account savedAccount = savedOptions.c_3;
            Account requestedAccount = clientOptions.c_3;
            // The saved sign-in can be reused only if the accounts match (both null counts as a
            // match), the requested options' e flag is clear, and, when the d flag is requested,
            // the saved options have it too with equal g values.
            if ((savedAccount == null ? requestedAccount == null : savedAccount.equals(requestedAccount)) && !clientOptions.e
                    && (!clientOptions.d || savedOptions.d && a_2.E(clientOptions.g, savedOptions.g))) {
                ArrayList savedScopes = savedOptions.A();
                Set savedScopeSet = new HashSet<>(savedScopes);
                ArrayList requestedScopes = clientOptions.A();
                // The comparison uses sets, so order and duplicates do not matter; the saved
                // scopes must cover every requested scope.
                if (savedScopeSet.containsAll(new HashSet<>(requestedScopes))) {
                    q accountStorage = q.b(context);
                    GoogleSignInAccount savedSignIn;
                    synchronized (accountStorage) {
                        savedSignIn = accountStorage.b;
                    }
                    // The saved account counts as expired 300 s before its h time in seconds. For
                    // example, with h = 10000 it is reused only while the current time is below
                    // 9700.
                    if (savedSignIn != null && System.currentTimeMillis() / 1000L < savedSignIn.h - 300L) {
                        savedResult = new c.b.b.a.b.a.d.c_2(savedSignIn, Status.f);
                    }
                }
            }
        }

        c.b.b.a.d.l.n.l pendingTask;
        // Three outcomes, each wrapped as a pending task: the saved sign-in with Status.f, a
        // failed result with status code 4 when silent sign-in is skipped, or a new silent sign-in
        // request through apiClient.
        if (savedResult != null) {
            j.a.a("Eligible saved sign in result found");
            a_2.m(savedResult, "Result must not be null");
            BasePendingResult result = new c.b.b.a.d.l.h<>(apiClient);
            result.g(savedResult);
            pendingTask = new c.b.b.a.d.l.n.l<>(result);
        } else if (skipSilentSignIn) {
            Status status = new Status(4, null);
            c.b.b.a.b.a.d.c_2 failedResult = new c.b.b.a.b.a.d.c_2(null, status);
            a_2.m(failedResult, "Result must not be null");
            BasePendingResult result = new c.b.b.a.d.l.h<>(apiClient);
            result.g(failedResult);
            pendingTask = new c.b.b.a.d.l.n.l<>(result);
        } else {
            j.a.a("trySilentSignIn()");
            c.b.b.a.d.l.n.d_2 silentRequest = apiClient.a(new i(apiClient, context, clientOptions));
            pendingTask = new c.b.b.a.d.l.n.l<>(silentRequest);
        }

        c.b.b.a.b.a.d.b_2.b_3 resultConverter = c.b.b.a.b.a.d.b_2.j_2;
        c.b.b.a.d.n.n.b_2 statusConverter = c.b.b.a.d.n.n.a;
        c.b.b.a.l.f taskSource = new c.b.b.a.l.f<>();
        // Bridges the pending task to taskSource so the listener below receives its outcome as a
        // GoogleSignInAccount task.
        y completionBridge = new y(pendingTask, taskSource, resultConverter, statusConverter);
        pendingTask.a.c(completionBridge);
        r task = taskSource.a;
        c.b.b.a.l.b_2 onSignInComplete = new c.b.b.a.l.b_2<GoogleSignInAccount>() {
            @Override public void a(c.b.b.a.l.e<GoogleSignInAccount> completedTask) {
                if (completedTask.b()) {
                    // On success the account is stored, and a games client for it is handed
                    // anchorView as the popup view.
                    signedInAccount = completedTask.a();
                    c.b.b.a.h.d_2 gamesClient = c.b.b.a.h.c_2.a((Activity) GameSurfaceView.context, signedInAccount);
                    View popupView = anchorView;
                    ((c.b.b.a.i.h.d_2) gamesClient).c(1, c.b.b.a.i.h.b_2.e(new c.b.b.a.i.h.e(popupView)));
                }
                else {
                    // On failure only e() is called on the client; signedInAccount is left
                    // unchanged.
                    signInClient.e();
                }
            }
        };
        Executor executor = c.b.b.a.l.g.a;
        c.b.b.a.l.j listenerEntry = new c.b.b.a.l.j<>(executor, onSignInComplete);
        task.b.b(listenerEntry);

        // Drop the listener when the activity stops
        c.b.b.a.d.l.n.i lifecycleFragment = LifecycleCallback.c(this);
        // Reuses the stop callback already attached under this tag, creating one only if none
        // exists.
        r.a_2 stopCallback = lifecycleFragment.d("TaskOnStopCallback", r.a_2.class);
        if (stopCallback == null) {
            stopCallback = new r.a_2(lifecycleFragment);
        }
        synchronized (stopCallback.b) {
            // Stored as a weak reference, so this tracking does not keep the listener alive.
            stopCallback.b.add(new WeakReference(listenerEntry));
        }
        // Called only after the listener is queued and tracked.
        task.f();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The renderer counts as not ready until the view is set up, so back presses before then
        // take the default path.
        SceneRenderer.ready = false;

        // Set up Android objects that doesn't require creating OpenGL ES context
        vibrator =  (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Initialize the mobile ads settings once
        im2 adsSettings = im2.c();
        synchronized (adsSettings.b) {
            // The d flag is set before the try block, so initialisation is not retried even if it
            // throws RemoteException.
            if (!adsSettings.d && !adsSettings.e) {
                adsSettings.d = true;
                try {
                    if (ha.b == null) {
                        ha.b = new ha();
                    }
                    ha.b.a(this, "ca-app-pub-0000000000000000~0000000000");
                    adsSettings.b(this);
                    adsSettings.c_3.g6(new na());
                    adsSettings.c_3.A0();
                    al2 settingsService = adsSettings.c_3;
                    hm2 initListener = new hm2(adsSettings, this);
                    settingsService.D6("ca-app-pub-0000000000000000~0000000000", new c.b.b.a.f.b_2<>(initListener));
                    c0.a(this);
                    c.b.b.a.i.a.r<Boolean> initFlag = c0.M2;
                    if (!tj2.j.f.a(initFlag).booleanValue() && !adsSettings.a().endsWith("0")) {
                        a_2.z2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        adsSettings.h = new jm2(adsSettings);
                    }
                } catch (RemoteException ex) {
                    a_2.p2("MobileAdsSettingManager initialization failed", ex);
                }
            }
        }
        // The ad is created, given its unit id, sent a first request, and given a listener tied to
        // this activity before any call to showInterstitialAd.
        interstitialAd = new l(this);
        interstitialAd.c("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.a(new e(new e.a_2()));
        interstitialAd.b(new InterstitialListener(this));
        anchorView = new View(this);
        // Spans the parent's width with content height; it is added after gameView, so it sits
        // above it in the layout.
        anchorView.setLayoutParams(
                new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Create GameSurfaceView and the rest
        gameView = new GameSurfaceView(this);
        toast = Toast.makeText(GameSurfaceView.context, "Hi", Toast.LENGTH_SHORT);
        // Makes the ad timer start as if the last ad were 100 s old.
        lastAdShownTime = System.currentTimeMillis() - 100000;
        RelativeLayout fullLayout = new RelativeLayout(this);
        fullLayout.addView(gameView);
        fullLayout.addView(anchorView);

        setContentView(fullLayout);

        // signIn also runs in onResume, which follows onCreate, so a fresh launch starts sign-in
        // twice.
        signIn();
    }

    /**
     * Plays a sound of clicking using global AudioManager object
     */
    public static void playClickSound() {
        // Before onCreate runs, audioManager is null and the click is silently skipped.
        if (audioManager != null)
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }

    /**
     * Vibrate device
     * @param milliseconds   how long to vibrate device
     */
    public static void vibrate(int milliseconds) {
        // Vibrates only if the user setting allows it. API 26 and later use a one-shot
        // VibrationEffect at default amplitude; older releases use the millisecond overload.
        if (Settings.vibrationEnabled && vibrator != null) {
            if (android.os.Build.VERSION.SDK_INT >= 26)
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            else
                vibrator.vibrate(milliseconds);
        }
    }

    @Override
    public void onPause() {
        // The game view is paused before the activity's own pause, and in onResume it is resumed
        // after, so the view runs only inside the activity's resumed span.
        gameView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        gameView.onResume();
        // Sign-in runs on every resume, so returning to the app retries it.
        signIn();
    }

    @Override public void onDestroy() {
        SceneRenderer.ready = false;
        super.onDestroy();
    }

    @Override public void onUserLeaveHint() {
        // Runs when the user leaves the app, for example through the home key. Settings are saved,
        // and during a game the score is saved and a running game is paused.
        if (SceneRenderer.ready) {
            Settings.saveSettings();
            if (SceneRenderer.screen == ScreenType.Game) {
                GameWorld.saveScore();
                if (GameWorld.state == GamePhase.Progress) GameWorld.state = GamePhase.Paused;
            }
        }
        super.onUserLeaveHint();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final int RC_SIGN_IN = 9011;

        super.onActivityResult(requestCode, resultCode, data);

        // Every handled request code ends on the Menu screen, including a failed sign-in.
        switch (requestCode) {
            case RC_SIGN_IN:
                c.b.b.a.b.a.d.c_2 gsr;
                // Builds a result from the extras: no data gives Status.h, a missing account gives
                // the returned status or Status.h if none, and a present account gives Status.f.
                if (data == null) {
                    gsr = new c.b.b.a.b.a.d.c_2(null, Status.h);
                }
                else {
                    Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                    GoogleSignInAccount account = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                    if (account == null) {
                        gsr = new c.b.b.a.b.a.d.c_2(null, status == null ? Status.h : status);
                    }
                    else {
                        gsr = new c.b.b.a.b.a.d.c_2(account, Status.f);
                    }
                }
                // When the status check passes, the account is stored, the games client gets
                // anchorView, and the account info screen starts (request 9014).
                if (gsr.a.A()) {
                    signedInAccount = gsr.b;
                    c.b.b.a.h.d_2 gamesClient = c.b.b.a.h.c_2.a(this, signedInAccount);
                    ((c.b.b.a.i.h.d_2) gamesClient).c(1, c.b.b.a.i.h.b_2.e(new c.b.b.a.i.h.e(anchorView)));
                    loadAccountInfo();
                }
                else {
                    ((Activity) GameSurfaceView.context).runOnUiThread(new MessageRunnable("Connection failed"));
                }
                SceneRenderer.screen = ScreenType.Menu;
                break;
            case 9013: SceneRenderer.screen = ScreenType.Menu;
                break;
            case 9014: SceneRenderer.screen = ScreenType.Menu;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back-key rules: an open panel finishes its transition. On the Menu, back opens the Exit
        // panel. In a running game, the first back pauses it and a second saves the score and
        // returns to the Menu, where an ad may show. Any other screen returns to the Menu.
        if (SceneRenderer.ready) {
            if (MenuScreen.panelOpen) {
                MenuScreen.finishTransition();
            }
            else {
                if (SceneRenderer.screen == ScreenType.Menu) {
                    MenuScreen.openPanel(MenuItem.Exit);
                }
                else if (SceneRenderer.screen == ScreenType.Game) {
                    if (GameWorld.state == GamePhase.Progress) {
                        GameWorld.state = GamePhase.Paused;
                    }
                    else {
                        GameWorld.saveScore();
                        SceneRenderer.screen = ScreenType.Menu;
                        showInterstitialAd();
                    }
                }
                else {
                    SceneRenderer.screen = ScreenType.Menu;
                }
            }
        }
        else {
            // Only before the renderer is ready does the activity get the default back behaviour.
            super.onBackPressed();
        }
    }
}
