/*
 * Builds the app-wide object graph from one AppModule. Builder collects the module, the private
 * constructor wires each provider once in initialize, and each getter or inject method then reads
 * from those providers. Providers are wrapped in DoubleCheck, so an object is built on the first
 * request and the same instance is returned afterwards, shared between getters and inject methods.
 * Dependencies flow from the module's context, Gson and card Dao through the repository and file
 * storage bindings into the exposed services.
 */
package app.inject.ui;

import android.content.Context;
import android.content.res.Resources;

import app.bitmap.util.CardBinder;
import app.bitmap.util.RelativeTimeFormatterFactory;
import app.border.ui.AvatarLoader;
import app.border.ui.AvatarLoaderFactory;
import app.card.render.CardInfoBinder;
import app.editor.ui.AvatarCropper;
import app.editor.ui.AvatarCropperFactory;
import app.editor.ui.CallbackGroup;
import app.editor.ui.CallbackGroupProvider;
import app.inject.core.AppModule;
import app.inject.core.CacheProvider;
import app.inject.core.ContextProvider;
import app.inject.core.GsonProvider;
import app.inject.core.ResourcesProvider;
import app.media.ui.FilePathResolverFactory;
import app.media.ui.FileStorage;
import app.media.ui.ItemSelector;
import app.media.ui.ShopFragmentProvider;
import app.eraser.ui.data.CardItem;
import app.screen.ApiService;
import app.screen.AdPolicyProvider;
import app.sticker.StickerExporter;
import app.sticker.StickerExporterProvider;
import app.sticker.StickerRepository;
import app.sticker.StickerRepositoryProvider;
import app.sticker.overlay.SnackbarHelper;
import app.sticker.overlay.SnackbarHelperFactory;
import app.sticker.overlay.StickerRemover;
import app.sticker.overlay.StickerRemoverFactory;
import app.ui.FrameCapture;
import app.ui.FrameCaptureFactory;

import com.drarerix.face.app.ui.collage.CardInfoView;
import com.drarerix.face.app.ui.widgets.CardViewHolder;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainComponentImpl implements MainComponent {
  private Provider<Resources> resourcesProvider;

  private Provider<Context> contextProvider;

  // Untyped Provider; its value is used only by injectCardViewHolder2, which passes it to
  // CardBinder.setFormatter.
  private Provider relativeTimeFormatterFactoryProvider;

  private Provider<AvatarLoader> avatarLoaderFactoryProvider;

  private Provider<Gson> gsonProvider;

  // Card DAO keyed by String. It is the sole input to stickerRepositoryProvider, so the repository
  // and the four bindings built on it share one DAO.
  private Provider<Dao<CardItem, String>> cardDaoProvider;

  private Provider<StickerRepository> stickerRepositoryProvider;

  private Provider<FileStorage> fileStorageProvider;

  private Provider<AvatarCropper> avatarCropperFactoryProvider;

  private Provider<FrameCapture> frameCaptureProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<StickerRemover> stickerRemoverProvider;

  private Provider<ItemSelector> itemSelectorProvider;

  private Provider<StickerExporter> stickerExporterProvider;

  private Provider<CallbackGroup> analyticsProvider;

  private Provider<SnackbarHelper> helperProvider;

  // Private so that instances come only from Builder.build, which ensures a non-null AppModule
  // before initialize runs.
  private MainComponentImpl(AppModule appModuleParam) {

    initialize(appModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  // Every binding is wrapped so that it is created once per component
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam) {
    // Order matters: each create() receives providers already assigned above. So contextProvider
    // comes first, and stickerRepositoryProvider must precede the four bindings built from it.
    this.contextProvider = DoubleCheck.provider(ContextProvider.create(appModuleParam));
    this.resourcesProvider = DoubleCheck.provider(ResourcesProvider.create(appModuleParam, contextProvider));
    this.relativeTimeFormatterFactoryProvider = DoubleCheck.provider(RelativeTimeFormatterFactory.create(resourcesProvider));
    this.avatarLoaderFactoryProvider = DoubleCheck.provider(AvatarLoaderFactory.create(contextProvider));
    // Gson is consumed only by the sticker exporter below, and only when that exporter is first
    // requested.
    this.gsonProvider = DoubleCheck.provider(GsonProvider.create(appModuleParam));
    this.cardDaoProvider = DoubleCheck.provider(CacheProvider.create(appModuleParam));
    this.stickerRepositoryProvider = DoubleCheck.provider(StickerRepositoryProvider.create(cardDaoProvider));
    this.fileStorageProvider = DoubleCheck.provider(FilePathResolverFactory.create(contextProvider));
    // The cropper takes three shared bindings; each is DoubleCheck-wrapped, so it sees the same
    // Context, Resources and FileStorage as every other consumer.
    this.avatarCropperFactoryProvider = DoubleCheck.provider(AvatarCropperFactory.create(contextProvider, resourcesProvider, fileStorageProvider));
    this.frameCaptureProvider = DoubleCheck.provider(FrameCaptureFactory.create(stickerRepositoryProvider));
    this.apiServiceProvider = DoubleCheck.provider(AdPolicyProvider.create(stickerRepositoryProvider));
    this.stickerRemoverProvider = DoubleCheck.provider(StickerRemoverFactory.create(stickerRepositoryProvider));
    this.itemSelectorProvider = DoubleCheck.provider(ShopFragmentProvider.create(stickerRepositoryProvider));
    this.stickerExporterProvider = DoubleCheck.provider(StickerExporterProvider.create(gsonProvider, fileStorageProvider));
    // getInstance() takes no inputs, so this binding is independent of the AppModule.
    this.analyticsProvider = DoubleCheck.provider(CallbackGroupProvider.getInstance());
    this.helperProvider = DoubleCheck.provider(SnackbarHelperFactory.create(contextProvider, resourcesProvider));
  }

  // Each getter delegates to its cached provider, so repeated calls return the same object for the
  // lifetime of this component.
  @Override
  public ApiService getApiService() {
    return apiServiceProvider.get();
  }

  @Override
  public AvatarCropper getAvatarCropper() {
    return avatarCropperFactoryProvider.get();
  }

  @Override
  public FrameCapture getFrameCapture() {
    return frameCaptureProvider.get();
  }

  @Override
  public StickerRemover getStickerRemover() {
    return stickerRemoverProvider.get();
  }

  @Override
  public CallbackGroup getAnalytics() {
    return analyticsProvider.get();
  }

  @Override
  public ItemSelector getItemSelector() {
    return itemSelectorProvider.get();
  }

  @Override
  public AvatarLoader getAvatarLoader() {
    return avatarLoaderFactoryProvider.get();
  }

  @Override
  public SnackbarHelper getSnackbarHelper() {
    return helperProvider.get();
  }

  @Override
  public StickerExporter getStickerExporter() {
    return stickerExporterProvider.get();
  }

  @Override
  public void injectCardInfoView(CardInfoView view) {
    injectCardInfoView2(view);
  }

  @Override
  public void injectCardViewHolder(CardViewHolder holder) {
    injectCardViewHolder2(holder);
  }

  private CardInfoView injectCardInfoView2(CardInfoView instance) {
    // Passes the component's single AvatarLoader into the view through CardInfoBinder; the
    // returned instance is the same view and injectCardInfoView ignores it.
    CardInfoBinder.bindInfo(instance, avatarLoaderFactoryProvider.get());
    return instance;
  }

  private CardViewHolder injectCardViewHolder2(CardViewHolder instance) {
    // Every CardViewHolder receives the same formatter and AvatarLoader instances, since both
    // providers are cached.
    CardBinder.setFormatter(instance, relativeTimeFormatterFactoryProvider.get());
    CardBinder.setImageLoader(instance, avatarLoaderFactoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder setAppModule(AppModule appModule) {
      // Rejects null at once with a NullPointerException instead of deferring the failure to
      // build().
      Preconditions.checkNotNull(appModule);
      this.appModule = appModule;
      return this;
    }

    public MainComponent build() {
      // Fails if setAppModule was never called, so a component cannot be built without its module.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Each build() creates a separate component with its own cached instances.
      return new MainComponentImpl(appModule);
    }
  }
}
