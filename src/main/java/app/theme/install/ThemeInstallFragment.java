/*
 * Runs the theme activation page. It prepares the install view and reads the launch intent to
 * choose smart-cross mode, ad display and the analytics source. On the activate button it either
 * opens an install guide dialog or applies the theme. onResume then walks a first-match chain over
 * the theme type, IME state, pending install check, applier status and ad settings to pick a
 * follow-up: an interstitial, a restart of SplashActivity, a delayed show or a push ad load.
 * Fields such as showAd, source, needsInstallCheck and statusCode carry these decisions between
 * callbacks, and the guide dialog is closed on activation and at teardown.
 */
package app.theme.install;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ikeyboard.theme.unicorn.sky.R;
import com.qisi.plugin.activity.SplashActivity;
import com.qisi.plugin.keyboard.KeyboardStyles;
import com.qisi.plugin.manager.AdController;
import com.qisi.plugin.manager.AdSessionFactory;
import com.qisi.plugin.manager.App;
import com.qisi.plugin.manager.PushMessageParser;
import com.qisi.plugin.manager.ThemeActivationManager;
import com.qisi.plugin.service.ActiveNotificationService;
import com.qisi.plugin.themestore.activity.TabThemeActivity;
import com.qisi.plugin.view.SplashInstallView;
import com.qisi.plugin.view.callback.InstallPageCallback;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

import app.common.tracking.EventTracker;
import app.common.util.ThemeLabelUtils;
import app.keyboard.theme.ThemeInfo;
import app.keyboard.theme.ThemeRepository;
import app.keyboard.theme.data.constants.ThemeIds;
import app.plugin.base.analytics.AnalyticsParams;
import app.plugin.theme.FeatureFlags;
import app.plugin.theme.apply.ThemeApplier;
import app.plugin.theme.core.AdRequestManager;
import app.plugin.theme.core.ThemeSession;
import app.plugin.theme.model.TabThemeInfo;
import app.plugin.theme.promo.smartcross.SmartCrossController;
import app.plugin.theme.stats.ThemeEventLogger;
import app.plugin.theme.tab.callback.ThemeTabEvents;
import app.plugin.theme.tab.callback.ThemeTabLifecycle;
import support.core.data.prefs.PreferenceUtils;

import java.lang.ref.WeakReference;

public class ThemeInstallFragment extends ThemeBaseFragment implements InstallPageCallback,
        ThemeTabLifecycle, ThemeTabEvents {

    private SplashInstallView installView;
    private Animator animator;
    private ViewGroup containerView;

    /**
     * Also set from the intent and in onResume; while it is true on the first show,
     * reportHomepageShow logs nothing.
     */
    private boolean showAd = false;
    /**
     * The reference is weak, so the fragment does not keep the dialog alive, and
     * dismissInstallDialog checks that it is still reachable.
     */
    private WeakReference<Dialog> installDialogRef = null;

    private ThemeApplier themeApplier;
    /**
     * Holds the result of the last apply. In statuses 142 and 144 the applier gets cancelled,
     * after which the status is set to 146.
     */
    private int statusCode;
    /**
     * Set by updateInstallFlags and consumed by the next onResume, which clears it.
     */
    private boolean needsInstallCheck = false;
    View updateBanner;

    private SmartCrossController smartCrossController;
    private boolean isFirstShow = true;

    /**
     * The analytics source label: "icon" when the intent has none, "applied" after applying, or
     * the tab's own source.
     */
    String source = null;

    public static ThemeInstallFragment newInstance() {
        return new ThemeInstallFragment();
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    @Override
    protected void onSetupContent(Bundle savedInstanceState) {
        containerView = (ViewGroup) rootView;
        Intent intent = hostActivity.getIntent();
        // Smart-cross launches skip the default install view setup; the controller created in
        // handleIntent drives the page instead.
        if (intent == null || !"SmartCross"
                .equals(intent.getStringExtra("openType"))) {
            setupInstallView();
        }
        handleIntent(intent);
        // A SecurityException from starting the service is only printed, so page setup still
        // completes.
        try {
            ActiveNotificationService.start();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void handleIntent(Intent intent) {
        if (intent != null) {
            String openType = intent.getStringExtra("openType");
            boolean isLocalPush = intent.getBooleanExtra("IS_LOCAL_PUSH", false);
            // For a smart-cross payload, showAd defaults to true and the JSON in "data" is parsed
            // into the list the controller shows on installView.
            if (!TextUtils.isEmpty(openType) && "SmartCross".equals(openType)) {
                showAd = intent.getBooleanExtra("showAlert", true);
                String smartCrossJson = intent.getStringExtra("data");
                PushMsgContentSmartCrossList list = PushMessageParser.getInstance().getGson()
                        .fromJson(smartCrossJson, PushMsgContentSmartCrossList.class);
                smartCrossController = new SmartCrossController(getContext(), installView, list, false);
                smartCrossController.onCreate();
                updateInstallFlags();
            } else if (isLocalPush) {
                updateInstallFlags();
            }
            source = intent.getStringExtra("source");
            if (TextUtils.isEmpty(source)) {
                source = "icon";
            }
        }
    }

    private void updateInstallFlags() {
        // This applies only when activation checks are enabled and the IME is not active yet. The
        // ad is suppressed, and the next onResume takes the install-check branch.
        if (FeatureFlags.checkActivation && !ThemeActivationManager.getInstance().isImeActive(App.getContext())) {
            showAd = false;
            needsInstallCheck = true;
        }
    }

    private void setupInstallView() {
        installView.setKeyboardScreenshotRes(R.drawable.keyboard_preview_screenshot);

        installView.showPreview();
        installView.setInstallDescription("");
        installView.showInstallButton();
        installView.setCta(R.string.activate_theme);

        installView.setOnInstallListener(new InstallClickListener(this));
    }

    final void onActivateClicked() {
        // Any earlier guide dialog is closed first, with an empty reason, so at most one is
        // tracked in installDialogRef.
        dismissInstallDialog("");
        ThemeInfo themeInfo = ThemeRepository.getInstance().getThemeInfo(hostActivity);
        // The guide dialog is used only for type 1 themes with the guide enabled; every other case
        // applies the theme at once.
        if (ThemeActivationManager.getInstance().isInstallGuideEnabled()
                && themeInfo != null && themeInfo.getType() == 1) {
            OnInstallDialogShowCallback showCallback = new OnInstallDialogShowCallback(this);
            OnInstallDialogDismissCallback dismissCallback = new OnInstallDialogDismissCallback(this);
            OnIMEJustActiveCallback justActiveCallback = new OnIMEJustActiveCallback(this);
            try {
                Dialog dialog = ThemeActivationManager.getInstance().showInstallDialog(hostActivity,
                        justActiveCallback, null, null, showCallback, dismissCallback, R.string.tap_to_install_kika);
                installDialogRef = new WeakReference<>(dialog);
            } catch (Exception e) {
                return;
            }
        } else {
            applyTheme();
            ThemeSession.getInstance().markApplied();
            EventTracker.trackSimpleEvent(App.getContext(),
                    "active_click",
                    "item_button");
        }
    }

    private void reportHomepageShow() {
        // On the first show with an ad pending, nothing is logged and isFirstShow stays true, so
        // the next call still counts as the first.
        if (isFirstShow && showAd) return;
        if (isFirstShow && getActivity() != null) {
            // The first report takes the source from the activity's current intent, replacing any
            // earlier value; later reports use the field as set elsewhere.
            source = getActivity().getIntent().getStringExtra("source");
        }
        if (TextUtils.isEmpty(source)) {
            source = "icon";
        }
        AnalyticsParams params = new AnalyticsParams();
        params.put("source", source);
        EventTracker.trackEvent(App.getContext()
                , "themeapk_homepage"
                , "show"
                , params);

        isFirstShow = false;
    }

    final void postDelayedShow() {
        Activity activity = getActivity();
        // A detached fragment schedules nothing; otherwise the task runs after 200 ms.
        if (activity == null) return;

        runDelayed(new DelayedShowTask(this), 200);
    }

    final void showUpdateImeBanner() {
        // Below API 21 no banner is shown or removed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;
        ThemeInfo themeInfo = ThemeRepository.getInstance().getThemeInfo(hostActivity);
        String themeId = themeInfo.getId();
        final KeyboardStyles.KeyboardStyle remoteStyle = KeyboardStyles.getInstance(getHostContext()).getStyle(themeId);
        // The banner is inflated only once. While the remote version stays newer, later calls
        // leave it as it is, and the update event is logged only when the banner is created.
        if (isVersionAbove(remoteStyle, ThemeLabelUtils.getVersionCode(getHostContext(), themeId))) { // 需要提示更新
            if (updateBanner == null) {
                updateBanner = LayoutInflater.from(hostActivity).inflate(R.layout.banner_update_ime_guide,
                        installView, false);
                TextView contentTV = updateBanner.findViewById(R.id.contentTV);
                String styleStr = remoteStyle.getType() == 1 ?
                        getString(R.string.gravity_keyboard)
                        : getString(R.string.led_keyboard);
                contentTV.setText(getString(R.string.update_content
                        , ThemeLabelUtils.getAppLabel(getHostContext(), themeId), styleStr));
                updateBanner.setOnClickListener(new UpdateBannerClickListener(this, themeId));
                installView.addView(updateBanner);
                // The banner is added invisible and revealed by a posted task, which runs after it
                // has been laid out.
                updateBanner.setVisibility(View.INVISIBLE);
                updateBanner.post(new BannerRevealTask(this));
                ThemeEventLogger.log("update"
                        , "banner"
                        , themeId);
            }
        } else {
            // Once the local version catches up, the banner is removed and the field cleared, so
            // it can be built again later.
            if (updateBanner != null) {
                installView.removeView(updateBanner);
                updateBanner = null;
            }
        }
    }

    private boolean isVersionAbove(KeyboardStyles.KeyboardStyle remoteStyle, int localVersionCode) {
        // Integer division drops the last two digits of the local code: 30512 becomes 305, so a
        // remote version of 306 counts as newer and 305 does not.
        return remoteStyle.getVersion() > (localVersionCode / 100);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_theme;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        // installView comes from the inflated layout, and the other callbacks here rely on it
        // being set.
        installView = (SplashInstallView) findView(R.id.splash_install_view);
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hostActivity != null) {
            // The host must be a TabThemeActivity here; a non-empty tab source replaces the
            // current one.
            TabThemeInfo tabInfo = ((TabThemeActivity) hostActivity).getTabThemeInfo();
            if (tabInfo != null && !TextUtils.isEmpty(tabInfo.getSource())) {
                source = tabInfo.getSource();
            }
        }

        int themeType = ThemeRepository.getInstance().getThemeInfo(getHostContext()).getType();
        // For type 4 themes, the guide dialog is closed with the keyboard_activate reason and the
        // activation manager is notified.
        if (themeType == 4) {
            dismissInstallDialog("keyboard_activate");
            ThemeActivationManager.getInstance().onImeActivated(hostActivity);
        }

        // The branches below are tried in order, and only the first match runs.
        boolean currentImeJustActive = ThemeActivationManager.getInstance().isImeActive(hostActivity);
        // A pending install check shows an interstitial unless the noAd preference is set; showAd
        // takes its result.
        if (FeatureFlags.checkActivation && needsInstallCheck) {
            if (!PreferenceUtils.getBoolean(hostActivity, "noAd", false)) {
                showAd = AdController.getInstance().showInterstitial(null, true);
            }
            source = "applied";
        } else if (currentImeJustActive && themeType == 1) {
            source = "applied";
            Intent intent = new Intent(hostActivity, SplashActivity.class);
            intent.putExtra("source", "applied");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finishHost();
        } else if ((themeApplier != null
                && (statusCode == 142 || statusCode == 144))) {
            // leave the state unchanged while the applier is in one of these statuses
        } else if (showAd || PreferenceUtils.getBoolean(getActivity(), "noAd", false)) {
            // showAd is used once: it is cleared before the delayed show.
            showAd = false;
            postDelayedShow();
        } else {
            if (AdController.getInstance().isPushAdEnabled()) {
                // With push ads enabled, an ad id in the intent loads that ad, and showAd records
                // whether it is already cached. An empty id does nothing, and a missing id falls
                // back to the delayed show. Either way the source becomes "applied".
                if (getActivity() != null && getActivity().getIntent() != null
                        && getActivity().getIntent().hasExtra("ad_id")) {
                    String adMessageID = getActivity().getIntent().getStringExtra("ad_id");
                    if (!TextUtils.isEmpty(adMessageID)) {
                        AdController.adState = AdController.AdState.SHOWED;
                        showAd = AdRequestManager.getInstance().hasCachedAd(adMessageID);
                        AdRequestManager.getInstance().loadAd(App.getContext(), "apply", adMessageID, false, new ApplyAdListener(this));
                    }
                } else {
                    postDelayedShow();
                }
                source = "applied";
            } else {
                postDelayedShow();
            }
        }
        // It is cleared on every resume, so the install check applies to a single resume.
        needsInstallCheck = false;
        reportTabShowIfIdle();
        if (smartCrossController != null) {
            smartCrossController.onResume();
        } else {
            installView.startAnimation();
            String themeId = ThemeRepository.getInstance().getThemeInfo(hostActivity).getId();
            int logoResId;
            // The primary and secondary ids share one logo, the tertiary id has its own, and any
            // other id gets the default.
            if (ThemeIds.PRIMARY_ID.equals(themeId) ||
                    ThemeIds.SECONDARY_ID.equals(themeId))
                logoResId = R.drawable.ic_logo_kika_without_word;
            else if (ThemeIds.TERTIARY_ID.equals(themeId))
                logoResId = R.drawable.ic_logo_ikey;
            else
                logoResId = R.drawable.ic_logo_pro;
            installView.setLogo(logoResId);
        }
        // Runs in both modes and is mirrored by pause in onPause.
        installView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops what onResume started, with the smart-cross controller and the install view
        // following the same split.
        if (animator != null) {
            animator.cancel();
        }
        if (smartCrossController != null) {
            smartCrossController.onPause();
        } else {
            installView.stopAnimation();
        }
        installView.pause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A guide still open at teardown is closed and logged with the teardown reason.
        dismissInstallDialog("activity_destroy");
        if (animator != null) {
            animator = null;
        }
        if (smartCrossController != null) {
            smartCrossController.onDestroy();
        }
    }

    private void dismissInstallDialog(String dismissReason) {
        // Acts only while the dialog is still reachable. The reference is cleared before logging,
        // so a second call does nothing.
        if (installDialogRef != null && installDialogRef.get() != null) {
            installDialogRef.get().dismiss();
            installDialogRef = null;
            AnalyticsParams params = new AnalyticsParams();
            params.put("dismiss_reason", dismissReason);
            // The package name is added only when the app context exists.
            if (App.getContext() != null) {
                params.put("pkgName", App.getContext().getPackageName());
            }
            EventTracker.trackEvent(App.getContext(),
                    "store_page_guide_install_dialog",
                    "dismiss", params);
        }
    }

    public void applyTheme() {
        source = "applied";
        // Each call creates a new applier, replacing the previous one and its status.
        themeApplier = AdSessionFactory.create(null);
        statusCode = themeApplier.apply(hostActivity, ThemeSession.getInstance().getCurrentTheme());
        ActiveNotificationService.setApplied(true);
        boolean noAd = PreferenceUtils.getBoolean(hostActivity, "noAd", false);
        // With the noAd preference set, a 142 or 144 status is cancelled at once and becomes 146,
        // so onResume never sees it.
        if (noAd && themeApplier != null
                && (statusCode == 142
                || statusCode == 144)) {
            themeApplier.cancel();
            statusCode = 146;
        }
    }

    public void reportTabShowIfIdle() {
        // A pending 142 or 144 apply is cancelled, and the homepage is not reported on this pass.
        if (themeApplier != null
                && (statusCode == 142
                || statusCode == 144)) {
            themeApplier.cancel();
            statusCode = 146;
        } else {
            if (hostActivity != null && hostActivity instanceof TabThemeActivity) {
                TabThemeActivity tabThemeActivity = (TabThemeActivity) hostActivity;
                // Otherwise the homepage show is reported only on a tab host showing tab 0, with
                // no guide or overlay visible.
                if (tabThemeActivity.getCurrentTab() == 0
                        && !tabThemeActivity.isGuideShowing() && !tabThemeActivity.isOverlayShowing()) {
                    reportHomepageShow();
                }
            }
        }
    }
}
