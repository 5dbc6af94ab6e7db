/*
 * Builds an activity-level Dagger component on top of a MainComponent and uses it to fill the
 * fields of five activity types. The constructor runs initialize once, which wires two kinds of
 * Provider fields. Pass-through suppliers read a getter on appComponent on every get().
 * DoubleCheck-wrapped suppliers build their object on the first get() and return that same object
 * for the rest of this component's life. Each inject*Members method takes values from these
 * suppliers or straight from appComponent and hands them to a static injector, and the
 * ActivityInjector methods just delegate to them. Instances come from the nested builder, which
 * requires both the module and appComponent.
 */
package app.activity.component;

import android.app.Activity;

import com.drarerix.face.app.common.base.CropAvatarActivity;
import com.drarerix.face.app.common.base.UserActivity;
import com.drarerix.face.app.data.model.HomeActivity;
import com.drarerix.face.app.domain.WelcomeActivity;
import com.drarerix.face.app.domain.fragment.CardDetailDialog;
import com.drarerix.face.app.home.main.ExchangeActivity;

import app.editor.Preferences;
import app.common.Analytics;
import app.home.HomeInjector;
import app.inject.WelcomeInjector;

import app.blur.editor.Navigator;
import app.blur.editor.NavigatorFactory;
import app.brush.editor.CardListAdapter;
import app.brush.editor.CardListAdapterFactory;
import app.border.ui.AvatarLoader;
import app.editor.ui.AvatarCropper;
import app.editor.ui.CallbackGroup;
import app.editor.ui.CropAvatarInjector;
import app.editor.ui.UserActivityInjector;
import app.glitch.GlitchPresenter;
import app.glitch.GlitchPresenterFactory;
import app.inject.activity.ActivityModule;
import app.inject.activity.ActivityProvider;
import app.inject.activity.ConnectionProvider;
import app.inject.activity.ExchangePresenter;
import app.inject.activity.ExchangePresenterFactory;
import app.inject.activity.ExchangeViewProvider;
import app.inject.activity.StorageProvider;
import app.inject.core.NetworkModule;
import app.inject.ui.ImageUploader;
import app.inject.ui.ImageUploaderFactory;
import app.inject.ui.MainComponent;
import app.media.ui.ItemSelector;
import app.screen.ApiService;
import app.screen.ExchangeInjector;
import app.sticker.StickerExporter;
import app.sticker.overlay.SnackbarHelper;
import app.sticker.overlay.StickerRemover;
import app.ui.FrameCapture;
import app.ui.Player;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class ActivityComponentImpl implements ActivityInjector {
    public Provider<FrameCapture> frameCaptureProvider;
    public Provider<ApiService> apiServiceProvider;
    public Provider<CallbackGroup> callbackGroupProvider;
    public Provider<Navigator> navigatorProvider;
    public Provider<Analytics> analyticsProvider;
    public Provider<Activity> activityProvider;
    public Provider<CardDetailDialog> cardDetailDialogProvider;
    public Provider<CardListAdapter> cardListAdapterProvider;
    public Provider<StickerRemover> stickerRemoverProvider;
    public Provider<GlitchPresenter> glitchPresenterProvider;
    public Provider<Preferences> preferencesProvider;
    public Provider<ImageUploader> imageUploaderProvider;
    public Provider<StickerExporter> stickerExporterProvider;
    public Provider<ItemSelector> itemSelectorProvider;
    public Provider<ExchangePresenter> exchangePresenterProvider;
    /**
     * Despite its name, this yields the Player that ExchangeViewProvider builds from the exchange
     * presenter, and injectExchangeMembers injects it as the presenter.
     */
    public Provider<Player> exchangeViewProvider;
    /**
     * Kept so the inject methods can call getters directly for the objects that have no supplier
     * field.
     */
    public final MainComponent appComponent;

    public ActivityComponentImpl(ActivityModule activityModule, MainComponent appComponent) {
        this.appComponent = appComponent;
        // All supplier fields are assigned inside initialize, after appComponent is stored.
        initialize(activityModule, appComponent);
    }

    /**
     * Order matters here: each DoubleCheck supplier is built from suppliers assigned earlier, so
     * moving a line above one of its inputs would hand a null Provider to a factory. For example,
     * frameCaptureProvider, apiServiceProvider and the CallbackGroup supplier feed
     * navigatorProvider, and navigatorProvider then feeds analyticsProvider.
     */
    public final void initialize(ActivityModule activityModule, MainComponent appComponent) {
        this.frameCaptureProvider = new UserRepositoryProvider(appComponent);
        // The field apiServiceProvider holds an ImageLoaderProvider that reads
        // appComponent.getApiService(). The local callbackGroupProvider below is a different supplier,
        // for CallbackGroup.
        this.apiServiceProvider = new ImageLoaderProvider(appComponent);
        ApiServiceProvider callbackGroupProvider = new ApiServiceProvider(appComponent);
        // The local and the field callbackGroupProvider are the same instance: NavigatorFactory gets
        // the local, while GlitchPresenterFactory and ExchangePresenterFactory get the field.
        this.callbackGroupProvider = callbackGroupProvider;
        // Wrapped in DoubleCheck, so the Navigator is built at most once per component, and
        // analyticsProvider always receives that one instance.
        this.navigatorProvider = DoubleCheck.provider(NavigatorFactory.create(this.frameCaptureProvider, this.apiServiceProvider, callbackGroupProvider));
        // StorageProvider turns the module and the Navigator into the Analytics that
        // injectHomeMembers gives to HomeActivity.
        this.analyticsProvider = DoubleCheck.provider(StorageProvider.create(activityModule, this.navigatorProvider));
        // The Activity comes from activityModule and is cached, so cardDetailDialogProvider and
        // imageUploaderProvider both see the same instance.
        this.activityProvider = DoubleCheck.provider(ActivityProvider.create(activityModule));
        // NetworkModule.create turns the Activity supplier into the CardDetailDialog supplier that
        // the adapter factory needs.
        this.cardDetailDialogProvider = DoubleCheck.provider(NetworkModule.create(this.activityProvider));
        // Shared by Home and Exchange injection, so both activities take their adapter from this
        // one supplier.
        this.cardListAdapterProvider = DoubleCheck.provider(CardListAdapterFactory.create(this.cardDetailDialogProvider));
        // Not cached: each get() calls appComponent.getStickerRemover() again.
        this.stickerRemoverProvider = new ClockProvider(appComponent);
        // Kept in a local so that ConnectionProvider receives the same supplier stored in
        // glitchPresenterProvider.
        Provider<GlitchPresenter> presenterProvider = DoubleCheck.provider(GlitchPresenterFactory.create(this.frameCaptureProvider, this.stickerRemoverProvider, this.callbackGroupProvider));
        this.glitchPresenterProvider = presenterProvider;
        // ConnectionProvider builds the Preferences value from the glitch presenter, and
        // injectUserMembers injects it as UserActivity's presenter.
        this.preferencesProvider = DoubleCheck.provider(ConnectionProvider.create(activityModule, presenterProvider));
        // The local copy lets ExchangePresenterFactory receive this exact cached supplier.
        Provider<ImageUploader> uploaderProvider = DoubleCheck.provider(ImageUploaderFactory.create(this.activityProvider));
        this.imageUploaderProvider = uploaderProvider;
        // This and itemSelectorProvider are pass-through suppliers with no caching of their own.
        this.stickerExporterProvider = new LocalStorageProvider(appComponent);
        this.itemSelectorProvider = new LoggerProvider(appComponent);
        // ExchangePresenterFactory takes five suppliers, and every one of them must already be
        // assigned at this point.
        Provider<ExchangePresenter> exchangePresenterProvider = DoubleCheck.provider(ExchangePresenterFactory.create(uploaderProvider, this.stickerExporterProvider, this.frameCaptureProvider, this.itemSelectorProvider, this.callbackGroupProvider));
        this.exchangePresenterProvider = exchangePresenterProvider;
        // Cached, so every ExchangeActivity injected through this component receives the same
        // Player.
        this.exchangeViewProvider = DoubleCheck.provider(ExchangeViewProvider.create(activityModule, exchangePresenterProvider));
    }

    /**
     * The cropper comes straight from appComponent.getAvatarCropper() on every call; no supplier
     * field is involved.
     */
    public final CropAvatarActivity injectCropAvatarMembers(CropAvatarActivity instance) {
        AvatarCropper avatarCropper = appComponent.getAvatarCropper();
        // If appComponent returns null, checkNotNull throws a NullPointerException carrying this
        // message, so a null is never injected.
        Preconditions.checkNotNull(avatarCropper, "Cannot return null from a non-@Nullable component method");
        CropAvatarInjector.injectCropper(instance, avatarCropper);
        return instance;
    }

    /**
     * The exchange view is built from exchangePresenterProvider, so it depends on everything
     * ExchangePresenterFactory receives.
     */
    public final ExchangeActivity injectExchangeMembers(ExchangeActivity instance) {
        ExchangeInjector.injectPresenter(instance, exchangeViewProvider.get());
        ExchangeInjector.injectAdapter(instance, cardListAdapterProvider.get());
        return instance;
    }

    /**
     * Both values come from cached suppliers, so a second HomeActivity injected by this component
     * receives the same Analytics and adapter objects.
     */
    public final HomeActivity injectHomeMembers(HomeActivity instance) {
        HomeInjector.injectAnalytics(instance, analyticsProvider.get());
        HomeInjector.injectAdapter(instance, cardListAdapterProvider.get());
        return instance;
    }

    /**
     * Only the presenter comes from a supplier field. The avatar loader, cropper and snackbar
     * helper are read from appComponent on each call and null-checked one at a time. If any of
     * them is null, injection stops partway, and the fields set before it stay set.
     */
    public final UserActivity injectUserMembers(UserActivity instance) {
        UserActivityInjector.injectPresenter(instance, preferencesProvider.get());
        AvatarLoader userService = appComponent.getAvatarLoader();
        Preconditions.checkNotNull(userService, "Cannot return null from a non-@Nullable component method");
        UserActivityInjector.injectAvatarLoader(instance, userService);
        AvatarCropper avatarCropper = appComponent.getAvatarCropper();
        Preconditions.checkNotNull(avatarCropper, "Cannot return null from a non-@Nullable component method");
        UserActivityInjector.injectAvatarPicker(instance, avatarCropper);
        SnackbarHelper connectionState = appComponent.getSnackbarHelper();
        Preconditions.checkNotNull(connectionState, "Cannot return null from a non-@Nullable component method");
        UserActivityInjector.injectMessageHelper(instance, connectionState);
        return instance;
    }

    public final WelcomeActivity injectWelcomeMembers(WelcomeActivity instance) {
        // This is the same getter that ApiServiceProvider uses, but it is called directly here
        // rather than through callbackGroupProvider.
        CallbackGroup callbackGroup = appComponent.getAnalytics();
        Preconditions.checkNotNull(callbackGroup, "Cannot return null from a non-@Nullable component method");
        WelcomeInjector.injectAnalytics(instance, callbackGroup);
        return instance;
    }

    /**
     * Entry point for creating the component: set both inputs before calling build().
     */
    public static ActivityComponentBuilder builder() {
        return new ActivityComponentBuilder();
    }

    /**
     * These five interface methods throw away the returned instance; the *Members methods return
     * it only to allow chaining.
     */
    @Override
    public void injectWelcome(WelcomeActivity activity) {
        injectWelcomeMembers(activity);
    }

    @Override
    public void injectUser(UserActivity activity) {
        injectUserMembers(activity);
    }

    @Override
    public void injectCropAvatar(CropAvatarActivity activity) {
        injectCropAvatarMembers(activity);
    }

    @Override
    public void injectHome(HomeActivity activity) {
        injectHomeMembers(activity);
    }

    @Override
    public void injectExchange(ExchangeActivity activity) {
        injectExchangeMembers(activity);
    }

    /**
     * Collects the two inputs. The setters reject null immediately, and build() throws
     * IllegalStateException if either input was never set.
     */
    public static final class ActivityComponentBuilder {
        public ActivityModule activityModule;
        public MainComponent appComponent;

        public ActivityComponentBuilder() {
        }

        public ActivityComponentBuilder setActivityModule(ActivityModule module) {
            Preconditions.checkNotNull(module);
            this.activityModule = module;
            return this;
        }

        public ActivityComponentBuilder setAppComponent(MainComponent component) {
            Preconditions.checkNotNull(component);
            this.appComponent = component;
            return this;
        }

        /**
         * Each call creates a new component with its own caches, even when it is given the same
         * module and appComponent.
         */
        public ActivityInjector build() {
            Preconditions.checkBuilderRequirement(this.activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(this.appComponent, MainComponent.class);
            return new ActivityComponentImpl(this.activityModule, this.appComponent);
        }
    }

    /**
     * Supplies the CallbackGroup from appComponent.getAnalytics(), reading it again on every
     * get().
     */
    public static class ApiServiceProvider implements Provider<CallbackGroup> {
        public final MainComponent appComponent;

        public ApiServiceProvider(MainComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CallbackGroup get() {
            CallbackGroup callbackGroup = this.appComponent.getAnalytics();
            Preconditions.checkNotNull(callbackGroup, "Cannot return null from a non-@Nullable component method");
            return callbackGroup;
        }
    }

    /**
     * Supplies the StickerRemover from appComponent.getStickerRemover(), reading it again on every
     * get().
     */
    public static class ClockProvider implements Provider<StickerRemover> {
        public final MainComponent appComponent;

        public ClockProvider(MainComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public StickerRemover get() {
            StickerRemover stickerRemover = this.appComponent.getStickerRemover();
            Preconditions.checkNotNull(stickerRemover, "Cannot return null from a non-@Nullable component method");
            return stickerRemover;
        }
    }

    /**
     * Supplies the ApiService from appComponent.getApiService(), reading it again on every get().
     */
    public static class ImageLoaderProvider implements Provider<ApiService> {
        public final MainComponent appComponent;

        public ImageLoaderProvider(MainComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ApiService get() {
            ApiService apiService = this.appComponent.getApiService();
            Preconditions.checkNotNull(apiService, "Cannot return null from a non-@Nullable component method");
            return apiService;
        }
    }

    /**
     * Supplies the StickerExporter from appComponent.getStickerExporter(), reading it again on every
     * get().
     */
    public static class LocalStorageProvider implements Provider<StickerExporter> {
        public final MainComponent appComponent;

        public LocalStorageProvider(MainComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public StickerExporter get() {
            StickerExporter stickerExporter = this.appComponent.getStickerExporter();
            Preconditions.checkNotNull(stickerExporter, "Cannot return null from a non-@Nullable component method");
            return stickerExporter;
        }
    }

    /**
     * Supplies the ItemSelector from appComponent.getItemSelector(), reading it again on every
     * get().
     */
    public static class LoggerProvider implements Provider<ItemSelector> {
        public final MainComponent appComponent;

        public LoggerProvider(MainComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ItemSelector get() {
            ItemSelector itemSelector = this.appComponent.getItemSelector();
            Preconditions.checkNotNull(itemSelector, "Cannot return null from a non-@Nullable component method");
            return itemSelector;
        }
    }

    /**
     * Supplies the FrameCapture from appComponent.getFrameCapture(), reading it again on every
     * get().
     */
    public static class UserRepositoryProvider implements Provider<FrameCapture> {
        public final MainComponent appComponent;

        public UserRepositoryProvider(MainComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FrameCapture get() {
            FrameCapture frameCapture = this.appComponent.getFrameCapture();
            Preconditions.checkNotNull(frameCapture, "Cannot return null from a non-@Nullable component method");
            return frameCapture;
        }
    }
}
