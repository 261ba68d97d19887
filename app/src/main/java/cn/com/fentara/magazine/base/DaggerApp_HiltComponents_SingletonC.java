/*
 * Builds the app's dependency graph as a tree of nested component objects: a single root created
 * from an application-context module, a retained component per activity, and activity, fragment,
 * view, view-model and service components below those. Each child is made by a small builder that
 * gets its parents' references, checks its one or two required inputs, and passes those references
 * on, so any level can reach bindings held higher up. Only four objects are cached (the media
 * player, the database and the draft DAO in the root, and the retained lifecycle), each through a
 * DoubleCheck wrapper around an id-switched provider. Every other repository, network service, use
 * case and view model is built anew on each request. View models are found by class name: the
 * activity exposes a key set and the view-model component a map of id-switched providers, and the
 * two must list the same classes.
 */
package cn.com.fentara.magazine.base;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.media3.exoplayer.ExoPlayer;

import cn.com.fentara.magazine.AppRepository;
import cn.com.fentara.magazine.DebugActivity;
import cn.com.fentara.magazine.MainActivity;
import cn.com.fentara.magazine.api.BipService;
import cn.com.fentara.magazine.api.CmtService;
import cn.com.fentara.magazine.api.DzService;
import cn.com.fentara.magazine.api.MRobotService;
import cn.com.fentara.magazine.api.MyService;
import cn.com.fentara.magazine.api.NewDesignerService;
import cn.com.fentara.magazine.api.StuffService;
import cn.com.fentara.magazine.common.share.ShareDialogViewModel;
import cn.com.fentara.magazine.common.share.ShareDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.common.video.VideoPlayActivity;
import cn.com.fentara.magazine.common.video.VideoPlayActivity_MembersInjector;
import cn.com.fentara.magazine.common.video.VideoPlayViewModel;
import cn.com.fentara.magazine.common.video.VideoPlayViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.common.web.ui.CommentWebViewActivity;
import cn.com.fentara.magazine.common.web.ui.CommentWebViewActivity_MembersInjector;
import cn.com.fentara.magazine.common.web.ui.CommentWebViewModel;
import cn.com.fentara.magazine.common.web.ui.CommentWebViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.db.AppDatabase;
import cn.com.fentara.magazine.di.AppDi;
import cn.com.fentara.magazine.di.AppDi_ProvideSimpleExoPlayerFactory;
import cn.com.fentara.magazine.di.DatabaseDi;
import cn.com.fentara.magazine.di.DatabaseDi_ProvideDraftDaoFactory;
import cn.com.fentara.magazine.di.DatabaseDi_ProvideRoomDatabaseFactory;
import cn.com.fentara.magazine.di.RepositoryDi;
import cn.com.fentara.magazine.di.RepositoryDi_ProviderAdRepositoryFactory;
import cn.com.fentara.magazine.di.RepositoryDi_ProviderAppRepositoryFactory;
import cn.com.fentara.magazine.di.RepositoryDi_ProviderCityRepositoryFactory;
import cn.com.fentara.magazine.di.RepositoryDi_ProviderCommentRepositoryFactory;
import cn.com.fentara.magazine.di.RepositoryDi_ProviderDesignerRepositoryFactory;
import cn.com.fentara.magazine.di.RepositoryDi_ProviderDraftRepositoryFactory;
import cn.com.fentara.magazine.di.RepositoryDi_ProviderGoodsRepositoryFactory;
import cn.com.fentara.magazine.di.RepositoryDi_ProviderHomeRepositoryFactory;
import cn.com.fentara.magazine.di.RepositoryDi_ProviderLaunchRepositoryFactory;
import cn.com.fentara.magazine.di.RepositoryDi_ProviderOrderConditionRepositoryFactory;
import cn.com.fentara.magazine.di.RepositoryDi_ProviderPersonalRepositoryFactory;
import cn.com.fentara.magazine.di.RepositoryDi_ProviderTopicRepositoryFactory;
import cn.com.fentara.magazine.di.RetrofitDi;
import cn.com.fentara.magazine.di.RetrofitDi_ProvideBipServiceFactory;
import cn.com.fentara.magazine.di.RetrofitDi_ProvideCmtServiceFactory;
import cn.com.fentara.magazine.di.RetrofitDi_ProvideDzServiceFactory;
import cn.com.fentara.magazine.di.RetrofitDi_ProvideMRobotServiceFactory;
import cn.com.fentara.magazine.di.RetrofitDi_ProvideMyServiceFactory;
import cn.com.fentara.magazine.di.RetrofitDi_ProvideNewDesignerServiceFactory;
import cn.com.fentara.magazine.di.RetrofitDi_ProvideStuffServiceFactory;
import cn.com.fentara.magazine.di.RetrofitDi_ProviderOkHttpClientFactory;
import cn.com.fentara.magazine.domain.common.CollectOrNoCollectUseCase;
import cn.com.fentara.magazine.domain.common.FocusOrNoFocusUseCase;
import cn.com.fentara.magazine.domain.common.GetAllBipDataUseCase;
import cn.com.fentara.magazine.domain.common.GetRecommendListUseCase;
import cn.com.fentara.magazine.domain.common.GetUserInfoUseCase;
import cn.com.fentara.magazine.domain.common.LikeOrDisLikeUseCase;
import cn.com.fentara.magazine.domain.common.UploadImageUseCase;
import cn.com.fentara.magazine.domain.draft.DeleteDraftUseCase;
import cn.com.fentara.magazine.domain.home.GetHomeSpecialListUseCase;
import cn.com.fentara.magazine.domain.home.GetHomeTabsUseCase;
import cn.com.fentara.magazine.domain.personal.ChangeAvatarUseCase;
import cn.com.fentara.magazine.domain.personal.ChangeNameUseCase;
import cn.com.fentara.magazine.domain.personal.DeleteAvatarUseCase;
import cn.com.fentara.magazine.domain.personal.GetBipSysNoticeNumUseCase;
import cn.com.fentara.magazine.domain.personal.GetCollectionNumUseCase;
import cn.com.fentara.magazine.domain.personal.GetImUnreadCountUseCase;
import cn.com.fentara.magazine.linkedme.UriSchemeProcessActivity;
import cn.com.fentara.magazine.modul.ad.AdHelper;
import cn.com.fentara.magazine.modul.ad.AdRepository;
import cn.com.fentara.magazine.modul.chat.ChatActivity;
import cn.com.fentara.magazine.modul.chat.ChatFragment;
import cn.com.fentara.magazine.modul.chat.ChatViewModel;
import cn.com.fentara.magazine.modul.chat.ChatViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.city.ChooseCityActivity;
import cn.com.fentara.magazine.modul.city.CityViewModel;
import cn.com.fentara.magazine.modul.city.CityViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.city.data.CityRepository;
import cn.com.fentara.magazine.modul.comment.data.CommentRepository;
import cn.com.fentara.magazine.modul.common.gallery.ImageGalleryActivity;
import cn.com.fentara.magazine.modul.common.gallery.ImageGalleryViewModel;
import cn.com.fentara.magazine.modul.common.gallery.ImageGalleryViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.designer.DesignerFragment;
import cn.com.fentara.magazine.modul.designer.DesignerViewModel;
import cn.com.fentara.magazine.modul.designer.DesignerViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.designer.data.DesignerRepository;
import cn.com.fentara.magazine.modul.designer.usecase.GetDesignerTopDataUseCase;
import cn.com.fentara.magazine.modul.home.HomeFragment;
import cn.com.fentara.magazine.modul.home.HomeFragment_MembersInjector;
import cn.com.fentara.magazine.modul.home.data.HomeRepository;
import cn.com.fentara.magazine.modul.home.nowhome.HomeAllFragment;
import cn.com.fentara.magazine.modul.home.nowhome.HomeAllFragment_MembersInjector;
import cn.com.fentara.magazine.modul.home.nowhome.HomePictureFragment;
import cn.com.fentara.magazine.modul.home.nowhome.HomePictureViewModel;
import cn.com.fentara.magazine.modul.home.nowhome.HomePictureViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.home.nowhome.HomeViewModel;
import cn.com.fentara.magazine.modul.home.nowhome.HomeViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.launcher.LaunchRepository;
import cn.com.fentara.magazine.modul.launcher.LauncherActivity;
import cn.com.fentara.magazine.modul.launcher.LauncherActivity_MembersInjector;
import cn.com.fentara.magazine.modul.launcher.LauncherViewModel;
import cn.com.fentara.magazine.modul.launcher.LauncherViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.loagin.mobile.MobileActivity;
import cn.com.fentara.magazine.modul.personal.PersonRepository;
import cn.com.fentara.magazine.modul.personal.PersonalFragment;
import cn.com.fentara.magazine.modul.personal.PersonalViewModel;
import cn.com.fentara.magazine.modul.personal.PersonalViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.personal.allowask.AllowAskDialog;
import cn.com.fentara.magazine.modul.personal.allowask.AllowAskViewModel;
import cn.com.fentara.magazine.modul.personal.allowask.AllowAskViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.personal.collect.CollectActivity;
import cn.com.fentara.magazine.modul.personal.collect.CollectListViewModel;
import cn.com.fentara.magazine.modul.personal.collect.CollectListViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.personal.draft.MyDraftActivity;
import cn.com.fentara.magazine.modul.personal.draft.MyDraftViewModel;
import cn.com.fentara.magazine.modul.personal.draft.MyDraftViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.personal.draft.data.DraftDao;
import cn.com.fentara.magazine.modul.personal.draft.data.DraftRepository;
import cn.com.fentara.magazine.modul.personal.history.HistoryFragment;
import cn.com.fentara.magazine.modul.personal.history.HistoryViewModel;
import cn.com.fentara.magazine.modul.personal.history.HistoryViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.personal.ordercondition.DesignerFunctionRepository;
import cn.com.fentara.magazine.modul.personal.ordercondition.OrderConditionActivity;
import cn.com.fentara.magazine.modul.personal.ordercondition.OrderConditionViewModel;
import cn.com.fentara.magazine.modul.personal.ordercondition.OrderConditionViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.personal.setting.compliance.ChangePersonNameActivity;
import cn.com.fentara.magazine.modul.personal.setting.compliance.ChangePersonNameViewModel;
import cn.com.fentara.magazine.modul.personal.setting.compliance.ChangePersonNameViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.personal.setting.compliance.PersonInfoActivity;
import cn.com.fentara.magazine.modul.personal.setting.compliance.PersonInfoViewModel;
import cn.com.fentara.magazine.modul.personal.setting.compliance.PersonInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.personal.setting.info.DesignerInfoActivity;
import cn.com.fentara.magazine.modul.personal.setting.info.DesignerInfoNewViewModel;
import cn.com.fentara.magazine.modul.personal.setting.info.DesignerInfoNewViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.personal.setting.info.InfoActivity;
import cn.com.fentara.magazine.modul.personal.setting.info.InfoViewModel;
import cn.com.fentara.magazine.modul.personal.setting.info.InfoViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.stuffs.data.StuffsRepository;
import cn.com.fentara.magazine.modul.stuffs.ui.page.collect.StuffCollectFragment;
import cn.com.fentara.magazine.modul.stuffs.ui.page.collect.StuffCollectViewModel;
import cn.com.fentara.magazine.modul.stuffs.ui.page.collect.StuffCollectViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.stuffs.ui.page.home.StuffListFragment;
import cn.com.fentara.magazine.modul.stuffs.ui.page.home.StuffListViewModel;
import cn.com.fentara.magazine.modul.stuffs.ui.page.home.StuffListViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.stuffs.ui.page.list.StuffListActivity;
import cn.com.fentara.magazine.modul.stuffs.ui.page.preview.StuffPreviewActivity;
import cn.com.fentara.magazine.modul.stuffs.ui.page.preview.StuffPreviewViewModel;
import cn.com.fentara.magazine.modul.stuffs.ui.page.preview.StuffPreviewViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.stuffs.ui.page.product.ProductDetailDialog;
import cn.com.fentara.magazine.modul.stuffs.ui.page.product.ProductDetailViewModel;
import cn.com.fentara.magazine.modul.stuffs.ui.page.product.ProductDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.stuffs.ui.page.sublist.StuffSubListFragment;
import cn.com.fentara.magazine.modul.stuffs.ui.page.sublist.StuffSubListViewModel;
import cn.com.fentara.magazine.modul.stuffs.ui.page.sublist.StuffSubListViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.topic.TopicRepository;
import cn.com.fentara.magazine.modul.topic.collect.TrendCollectCollectListFragment;
import cn.com.fentara.magazine.modul.topic.collect.TrendCollectViewModel;
import cn.com.fentara.magazine.modul.topic.collect.TrendCollectViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.topic.list.TrendListActivity;
import cn.com.fentara.magazine.modul.topic.list.TrendListFragment;
import cn.com.fentara.magazine.modul.topic.list.TrendListViewModel;
import cn.com.fentara.magazine.modul.topic.list.TrendListViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.topic.post.PostTopicComposeActivity;
import cn.com.fentara.magazine.modul.topic.post.PostTopicViewModel;
import cn.com.fentara.magazine.modul.topic.post.PostTopicViewModel_HiltModules_KeyModule_ProvideFactory;
import cn.com.fentara.magazine.modul.topic.usecase.CollectOrNoCollectTrendUseCase;
import cn.com.fentara.magazine.modul.topic.usecase.DeleteTrendUseCase;
import cn.com.fentara.magazine.modul.topic.usecase.GetTopicAndTypeUseCase;
import cn.com.fentara.magazine.modul.topic.usecase.LikeOrDisLikeTrendUseCase;
import cn.com.fentara.magazine.modul.topic.usecase.PostTopicUseCase;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Root of the component tree; outside code reaches it only through the static builder() and the
 * SingletonC that Builder.build() returns.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  /**
   * Private and empty, so the outer class is never instantiated; it serves only as a namespace for
   * the nested builders and component implementations.
   */
  private DaggerApp_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns a new, empty Builder; nothing is shared between builders, so each build()
   * yields an independent graph with its own cached player and database.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single required module before the root component is created; the other setters
   * accept a module only to null-check it.
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called; build() refuses to continue while
     * it is null.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * The module instance is checked for null and then dropped, since nothing in this class keeps
     * it; the databaseDi, repositoryDi, retrofitDi and context-fix setters below follow the same
     * pattern, and their provider methods are reached through static factory calls instead.
     */
    @Deprecated
    public Builder appDi(AppDi appDi) {
      Preconditions.checkNotNull(appDi);
      return this;
    }

    /**
     * The only module the graph keeps; every binding that needs a Context (media player, database,
     * AdHelper) derives it from this object later, so passing null throws at once rather than
     * failing on first use.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    @Deprecated
    public Builder databaseDi(DatabaseDi databaseDi) {
      Preconditions.checkNotNull(databaseDi);
      return this;
    }

    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    @Deprecated
    public Builder repositoryDi(RepositoryDi repositoryDi) {
      Preconditions.checkNotNull(repositoryDi);
      return this;
    }

    @Deprecated
    public Builder retrofitDi(RetrofitDi retrofitDi) {
      Preconditions.checkNotNull(retrofitDi);
      return this;
    }

    /**
     * Must be called after applicationContextModule(...); calling it first makes
     * checkBuilderRequirement throw an IllegalStateException that names ApplicationContextModule.
     */
    public App_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Constructing SingletonCImpl runs its initialize step, which only creates the lazy cached
      // providers, so no player or database exists until something asks for one.
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Builds the component for a view that lives inside a fragment; it carries all four ancestor
   * components so the new component can reach any binding above it.
   */
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Required input; set by view(...) and checked by build().
     */
    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // A null view fails here with a NullPointerException instead of later in build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      // Calling build() without view(...) throws an IllegalStateException naming View.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Holds only parent references; it declares no injection targets or bindings of its own, so
   * creating it just records its place in the tree.
   */
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Self reference kept with the same shape as the parent fields, so code that passes components
     * around can treat this level like the others.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    /**
     * The view parameter is required by the builder but is not stored, because nothing below this
     * level consumes it.
     */
    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Made by ActivityCImpl.fragmentComponentBuilder(); the fragment passed in is checked for null
   * and presence, and the result shares the activity's singleton and retained components.
   */
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Each build() returns a new FragmentCImpl, so two fragments in the same activity get
      // separate fragment components over the same ancestors.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Fragment-level component; most inject methods do nothing because those fragments declare no
   * injected members, and the two home fragments receive an AdHelper from the enclosing activity
   * component.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self reference passed to ViewWithFragmentCBuilder so views under this fragment keep a link
     * back to this exact component.
     */
    private final FragmentCImpl fragmentCImpl = this;

    /**
     * The fragment argument is not kept; fragment injection methods receive the instance as their
     * own argument instead.
     */
    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Empty bodies like this one mean the fragment type has no members for this graph to set;
     * adding an injected field to such a fragment requires a body that calls its members injector,
     * as injectHomeFragment does.
     */
    @Override
    public void injectAllowAskDialog(AllowAskDialog allowAskDialog) {
    }

    @Override
    public void injectChatFragment(ChatFragment chatFragment) {
    }

    @Override
    public void injectDesignerFragment(DesignerFragment designerFragment) {
    }

    @Override
    public void injectHistoryFragment(HistoryFragment historyFragment) {
    }

    /**
     * Delegates to the private helper so the public override stays void while the helper returns
     * the injected instance.
     */
    @Override
    public void injectHomeFragment(HomeFragment homeFragment) {
      injectHomeFragment2(homeFragment);
    }

    @Override
    public void injectHomePictureFragment(HomePictureFragment homePictureFragment) {
    }

    @Override
    public void injectPersonalFragment(PersonalFragment personalFragment) {
    }

    @Override
    public void injectProductDetailDialog(ProductDetailDialog productDetailDialog) {
    }

    @Override
    public void injectStuffCollectFragment(StuffCollectFragment stuffCollectFragment) {
    }

    @Override
    public void injectStuffListFragment(StuffListFragment stuffListFragment) {
    }

    @Override
    public void injectStuffSubListFragment(StuffSubListFragment stuffSubListFragment) {
    }

    @Override
    public void injectTrendCollectCollectListFragment(
        TrendCollectCollectListFragment trendCollectCollectListFragment) {
    }

    @Override
    public void injectTrendListFragment(TrendListFragment trendListFragment) {
    }

    @Override
    public void injectHomeAllFragment(HomeAllFragment homeAllFragment) {
      injectHomeAllFragment2(homeAllFragment);
    }

    /**
     * Fragments do not build their own view-model factory; they reuse the activity's, so a
     * fragment and its host activity resolve view models against the same key set and the same
     * retained component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * New builder per call; the four references passed down place the resulting view component
     * under this fragment rather than directly under the activity.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * adHelper() on the activity component returns a new AdHelper on every call, so this fragment,
     * HomeAllFragment and LauncherActivity each hold a distinct instance, not one shared helper.
     */
    private HomeFragment injectHomeFragment2(HomeFragment instance) {
      HomeFragment_MembersInjector.injectAdHelper(instance, activityCImpl.adHelper());
      return instance;
    }

    /**
     * Same wiring as HomeFragment: one fresh AdHelper built from the application context is
     * written into the fragment's field.
     */
    private HomeAllFragment injectHomeAllFragment2(HomeAllFragment instance) {
      HomeAllFragment_MembersInjector.injectAdHelper(instance, activityCImpl.adHelper());
      return instance;
    }
  }

  /**
   * Builds the component for a view attached directly to an activity; unlike
   * ViewWithFragmentCBuilder it carries no fragment component.
   */
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      // Missing view(...) before build() raises an IllegalStateException naming View.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Activity-scoped view component with no bindings of its own; it only records its three
   * ancestors.
   */
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    /**
     * The view parameter is accepted so the builder can insist on it, but is not kept.
     */
    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Created by ActivityRetainedCImpl.activityComponentBuilder(); requires the activity and
   * attaches the new component to that retained component.
   */
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Each build() makes a new ActivityCImpl, while the retained component passed in is the same
      // across, for example, a configuration change that keeps the retained component alive.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Activity-level component: injects the few activities that have members, supplies the
   * view-model factory and key set, and creates fragment and view builders that share its
   * ancestors.
   */
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed to fragment and view builders so their components can call back into adHelper() here.
     */
    private final ActivityCImpl activityCImpl = this;

    /**
     * The Activity argument is used only by the builder's presence check and is not stored.
     */
    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Empty injection bodies here, as in the fragment component, mean the activity declares no
     * members for this graph to fill.
     */
    @Override
    public void injectChangePersonNameActivity(ChangePersonNameActivity changePersonNameActivity) {
    }

    @Override
    public void injectChatActivity(ChatActivity chatActivity) {
    }

    @Override
    public void injectChooseCityActivity(ChooseCityActivity chooseCityActivity) {
    }

    @Override
    public void injectCollectActivity(CollectActivity collectActivity) {
    }

    @Override
    public void injectDebugActivity(DebugActivity debugActivity) {
    }

    @Override
    public void injectDesignerInfoActivity(DesignerInfoActivity designerInfoActivity) {
    }

    @Override
    public void injectImageGalleryActivity(ImageGalleryActivity imageGalleryActivity) {
    }

    @Override
    public void injectInfoActivity(InfoActivity infoActivity) {
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectMobileActivity(MobileActivity mobileActivity) {
    }

    @Override
    public void injectMyDraftActivity(MyDraftActivity myDraftActivity) {
    }

    @Override
    public void injectOrderConditionActivity(OrderConditionActivity orderConditionActivity) {
    }

    @Override
    public void injectPersonInfoActivity(PersonInfoActivity personInfoActivity) {
    }

    @Override
    public void injectPostTopicComposeActivity(PostTopicComposeActivity postTopicComposeActivity) {
    }

    @Override
    public void injectStuffListActivity(StuffListActivity stuffListActivity) {
    }

    @Override
    public void injectStuffPreviewActivity(StuffPreviewActivity stuffPreviewActivity) {
    }

    @Override
    public void injectTrendListActivity(TrendListActivity trendListActivity) {
    }

    /**
     * This activity receives the shared media player; see the helper below.
     */
    @Override
    public void injectCommentWebViewActivity(CommentWebViewActivity commentWebViewActivity) {
      injectCommentWebViewActivity2(commentWebViewActivity);
    }

    /**
     * Receives a new AdHelper through its members injector.
     */
    @Override
    public void injectLauncherActivity(LauncherActivity launcherActivity) {
      injectLauncherActivity2(launcherActivity);
    }

    @Override
    public void injectUriSchemeProcessActivity(UriSchemeProcessActivity uriSchemeProcessActivity) {
    }

    /**
     * Receives the same cached player instance as CommentWebViewActivity.
     */
    @Override
    public void injectVideoPlayActivity(VideoPlayActivity videoPlayActivity) {
      injectVideoPlayActivity2(videoPlayActivity);
    }

    /**
     * A new factory-factory is made per call, paired with a new ViewModelCBuilder over this
     * activity's singleton and retained components; each view model the library then creates gets
     * its own ViewModelCImpl built from that builder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Returns one key per view-model class this graph can build, 29 in all; each listed class has
     * a provider in ViewModelCImpl.getHiltViewModelMap, so adding a view model means adding it to
     * both lists.
     */
    @Override
    public Set<String> getViewModelKeys() {
      // The two StuffListViewModel classes live in different packages, so the list-page one is
      // named with its full package to keep both keys in the set.
      return ImmutableSet.<String>of(AllowAskViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChangePersonNameViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChatViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CollectListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CommentWebViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DesignerInfoNewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DesignerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HomePictureViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ImageGalleryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), InfoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LauncherViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MyDraftViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OrderConditionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PersonInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PersonalViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PostTopicViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProductDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ShareDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StuffCollectViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StuffListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), cn.com.fentara.magazine.modul.stuffs.ui.page.list.StuffListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StuffPreviewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StuffSubListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TrendCollectViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TrendListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VideoPlayViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    /**
     * Another independent ViewModelCBuilder; callers must still supply both a SavedStateHandle and
     * a ViewModelLifecycle before build().
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Builder for fragments hosted by this activity; the activity component itself is passed down
     * so fragment injection can call adHelper().
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Builder for views attached directly to this activity.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Not cached: each call constructs a new AdHelper from the application context, so the helper
     * never holds the activity itself.
     */
    private AdHelper adHelper() {
      return new AdHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * provideSimpleExoPlayerProvider is a DoubleCheck provider in the root component, so every
     * VideoPlayActivity, and every CommentWebViewActivity, receives the same ExoPlayer for the
     * lifetime of the graph.
     */
    private VideoPlayActivity injectVideoPlayActivity2(VideoPlayActivity instance) {
      VideoPlayActivity_MembersInjector.injectPlayer(instance, singletonCImpl.provideSimpleExoPlayerProvider.get());
      return instance;
    }

    /**
     * Same cached player as VideoPlayActivity; both activities write into one player object, so
     * state such as the current media item is shared between them.
     */
    private CommentWebViewActivity injectCommentWebViewActivity2(CommentWebViewActivity instance) {
      CommentWebViewActivity_MembersInjector.injectSimpleExoPlayer(instance, singletonCImpl.provideSimpleExoPlayerProvider.get());
      return instance;
    }

    /**
     * LauncherActivity gets its own AdHelper, distinct from those given to the home fragments.
     */
    private LauncherActivity injectLauncherActivity2(LauncherActivity instance) {
      LauncherActivity_MembersInjector.injectAdHelper(instance, adHelper());
      return instance;
    }
  }

  /**
   * Builds the per-view-model component; both inputs are required because the component stores the
   * SavedStateHandle and its initialize step receives the lifecycle.
   */
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Supplied by the view-model library for each view model created; handed to the view models
     * whose constructors take a SavedStateHandle.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      // Both checks must pass, in this order; missing the handle fails first even if the lifecycle
      // is also missing.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Per-view-model component: it owns one SavedStateHandle, builds use cases on demand, and
   * exposes a map from class name to an id-switched provider for each of the 29 view models.
   */
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Shared by every view model created from this component instance; cases 5, 9, 18, 19, 23, 25
     * and 28 of the switch pass it to their constructor.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * Assigned in initialize; none of these providers is wrapped in DoubleCheck, so each get()
     * constructs a new view model.
     */
    private Provider<AllowAskViewModel> allowAskViewModelProvider;

    private Provider<ChangePersonNameViewModel> changePersonNameViewModelProvider;

    private Provider<ChatViewModel> chatViewModelProvider;

    private Provider<CityViewModel> cityViewModelProvider;

    private Provider<CollectListViewModel> collectListViewModelProvider;

    private Provider<CommentWebViewModel> commentWebViewModelProvider;

    private Provider<DesignerInfoNewViewModel> designerInfoNewViewModelProvider;

    private Provider<DesignerViewModel> designerViewModelProvider;

    private Provider<HistoryViewModel> historyViewModelProvider;

    private Provider<HomePictureViewModel> homePictureViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<ImageGalleryViewModel> imageGalleryViewModelProvider;

    private Provider<InfoViewModel> infoViewModelProvider;

    private Provider<LauncherViewModel> launcherViewModelProvider;

    private Provider<MyDraftViewModel> myDraftViewModelProvider;

    private Provider<OrderConditionViewModel> orderConditionViewModelProvider;

    private Provider<PersonInfoViewModel> personInfoViewModelProvider;

    private Provider<PersonalViewModel> personalViewModelProvider;

    private Provider<PostTopicViewModel> postTopicViewModelProvider;

    private Provider<ProductDetailViewModel> productDetailViewModelProvider;

    private Provider<ShareDialogViewModel> shareDialogViewModelProvider;

    private Provider<StuffCollectViewModel> stuffCollectViewModelProvider;

    private Provider<StuffListViewModel> stuffListViewModelProvider;

    /**
     * Suffix 2 separates the list-page StuffListViewModel from the home-page one above, which has
     * the same simple name.
     */
    private Provider<cn.com.fentara.magazine.modul.stuffs.ui.page.list.StuffListViewModel> stuffListViewModelProvider2;

    private Provider<StuffPreviewViewModel> stuffPreviewViewModelProvider;

    private Provider<StuffSubListViewModel> stuffSubListViewModelProvider;

    private Provider<TrendCollectViewModel> trendCollectViewModelProvider;

    private Provider<TrendListViewModel> trendListViewModelProvider;

    private Provider<VideoPlayViewModel> videoPlayViewModelProvider;

    /**
     * savedStateHandle is assigned before initialize runs so that any provider's get() can read
     * it; the providers themselves read it only when called.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Each use-case method builds a new object with fresh service instances, so two view models,
     * or two arguments of one view model, never share a use case through this class.
     */
    private ChangeNameUseCase changeNameUseCase() {
      // Needs two different API services; DesignerInfoNewViewModel and ChangePersonNameViewModel
      // both use this method.
      return new ChangeNameUseCase(singletonCImpl.dzService(), singletonCImpl.myService());
    }

    private GetCollectionNumUseCase getCollectionNumUseCase() {
      return new GetCollectionNumUseCase(singletonCImpl.newDesignerService());
    }

    private ChangeAvatarUseCase changeAvatarUseCase() {
      return new ChangeAvatarUseCase(singletonCImpl.dzService());
    }

    private GetDesignerTopDataUseCase getDesignerTopDataUseCase() {
      return new GetDesignerTopDataUseCase(singletonCImpl.newDesignerService());
    }

    private GetRecommendListUseCase getRecommendListUseCase() {
      return new GetRecommendListUseCase(singletonCImpl.newDesignerService());
    }

    private GetHomeTabsUseCase getHomeTabsUseCase() {
      return new GetHomeTabsUseCase(singletonCImpl.newDesignerService());
    }

    private GetHomeSpecialListUseCase getHomeSpecialListUseCase() {
      return new GetHomeSpecialListUseCase(singletonCImpl.newDesignerService());
    }

    private LikeOrDisLikeTrendUseCase likeOrDisLikeTrendUseCase() {
      return new LikeOrDisLikeTrendUseCase(singletonCImpl.newDesignerService());
    }

    private CollectOrNoCollectTrendUseCase collectOrNoCollectTrendUseCase() {
      return new CollectOrNoCollectTrendUseCase(singletonCImpl.newDesignerService());
    }

    private DeleteAvatarUseCase deleteAvatarUseCase() {
      return new DeleteAvatarUseCase(singletonCImpl.dzService());
    }

    private DeleteDraftUseCase deleteDraftUseCase() {
      return new DeleteDraftUseCase(singletonCImpl.dzService());
    }

    private GetBipSysNoticeNumUseCase getBipSysNoticeNumUseCase() {
      return new GetBipSysNoticeNumUseCase(singletonCImpl.newDesignerService());
    }

    private PostTopicUseCase postTopicUseCase() {
      return new PostTopicUseCase(singletonCImpl.newDesignerService());
    }

    private GetTopicAndTypeUseCase getTopicAndTypeUseCase() {
      return new GetTopicAndTypeUseCase(singletonCImpl.newDesignerService());
    }

    /**
     * Unlike most use cases here, which use newDesignerService, the focus, like and collect use
     * cases in the common package call bipService.
     */
    private FocusOrNoFocusUseCase focusOrNoFocusUseCase() {
      return new FocusOrNoFocusUseCase(singletonCImpl.bipService());
    }

    private DeleteTrendUseCase deleteTrendUseCase() {
      return new DeleteTrendUseCase(singletonCImpl.newDesignerService());
    }

    private LikeOrDisLikeUseCase likeOrDisLikeUseCase() {
      return new LikeOrDisLikeUseCase(singletonCImpl.bipService());
    }

    private CollectOrNoCollectUseCase collectOrNoCollectUseCase() {
      return new CollectOrNoCollectUseCase(singletonCImpl.bipService());
    }

    private GetAllBipDataUseCase getAllBipDataUseCase() {
      return new GetAllBipDataUseCase(singletonCImpl.newDesignerService());
    }

    /**
     * The integer passed to each SwitchingProvider selects the case in its get(); the numbers 0 to
     * 28 here must stay paired with the matching case labels or get() returns the wrong type under
     * an unchecked cast.
     */
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.allowAskViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.changePersonNameViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.chatViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.cityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.collectListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.commentWebViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.designerInfoNewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.designerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.historyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.homePictureViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.imageGalleryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.infoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.launcherViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.myDraftViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.orderConditionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.personInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.personalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.postTopicViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.productDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.shareDialogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.stuffCollectViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.stuffListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      // Id 23 builds the list-page StuffListViewModel, id 22 the home-page one.
      this.stuffListViewModelProvider2 = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.stuffPreviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.stuffSubListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.trendCollectViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.trendListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.videoPlayViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
    }

    /**
     * The library looks up a view model here by its class name; the map holds the same 29 classes
     * as ActivityCImpl.getViewModelKeys.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Each provider is cast to the raw Provider type so that typed providers fit Map<String,
      // Provider<ViewModel>>; builderWithExpectedSize(29) matches the number of put calls, and a
      // repeated key would make build() throw an IllegalArgumentException.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(29).put("cn.com.fentara.magazine.modul.personal.allowask.AllowAskViewModel", ((Provider) allowAskViewModelProvider)).put("cn.com.fentara.magazine.modul.personal.setting.compliance.ChangePersonNameViewModel", ((Provider) changePersonNameViewModelProvider)).put("cn.com.fentara.magazine.modul.chat.ChatViewModel", ((Provider) chatViewModelProvider)).put("cn.com.fentara.magazine.modul.city.CityViewModel", ((Provider) cityViewModelProvider)).put("cn.com.fentara.magazine.modul.personal.collect.CollectListViewModel", ((Provider) collectListViewModelProvider)).put("cn.com.fentara.magazine.common.web.ui.CommentWebViewModel", ((Provider) commentWebViewModelProvider)).put("cn.com.fentara.magazine.modul.personal.setting.info.DesignerInfoNewViewModel", ((Provider) designerInfoNewViewModelProvider)).put("cn.com.fentara.magazine.modul.designer.DesignerViewModel", ((Provider) designerViewModelProvider)).put("cn.com.fentara.magazine.modul.personal.history.HistoryViewModel", ((Provider) historyViewModelProvider)).put("cn.com.fentara.magazine.modul.home.nowhome.HomePictureViewModel", ((Provider) homePictureViewModelProvider)).put("cn.com.fentara.magazine.modul.home.nowhome.HomeViewModel", ((Provider) homeViewModelProvider)).put("cn.com.fentara.magazine.modul.common.gallery.ImageGalleryViewModel", ((Provider) imageGalleryViewModelProvider)).put("cn.com.fentara.magazine.modul.personal.setting.info.InfoViewModel", ((Provider) infoViewModelProvider)).put("cn.com.fentara.magazine.modul.launcher.LauncherViewModel", ((Provider) launcherViewModelProvider)).put("cn.com.fentara.magazine.modul.personal.draft.MyDraftViewModel", ((Provider) myDraftViewModelProvider)).put("cn.com.fentara.magazine.modul.personal.ordercondition.OrderConditionViewModel", ((Provider) orderConditionViewModelProvider)).put("cn.com.fentara.magazine.modul.personal.setting.compliance.PersonInfoViewModel", ((Provider) personInfoViewModelProvider)).put("cn.com.fentara.magazine.modul.personal.PersonalViewModel", ((Provider) personalViewModelProvider)).put("cn.com.fentara.magazine.modul.topic.post.PostTopicViewModel", ((Provider) postTopicViewModelProvider)).put("cn.com.fentara.magazine.modul.stuffs.ui.page.product.ProductDetailViewModel", ((Provider) productDetailViewModelProvider)).put("cn.com.fentara.magazine.common.share.ShareDialogViewModel", ((Provider) shareDialogViewModelProvider)).put("cn.com.fentara.magazine.modul.stuffs.ui.page.collect.StuffCollectViewModel", ((Provider) stuffCollectViewModelProvider)).put("cn.com.fentara.magazine.modul.stuffs.ui.page.home.StuffListViewModel", ((Provider) stuffListViewModelProvider)).put("cn.com.fentara.magazine.modul.stuffs.ui.page.list.StuffListViewModel", ((Provider) stuffListViewModelProvider2)).put("cn.com.fentara.magazine.modul.stuffs.ui.page.preview.StuffPreviewViewModel", ((Provider) stuffPreviewViewModelProvider)).put("cn.com.fentara.magazine.modul.stuffs.ui.page.sublist.StuffSubListViewModel", ((Provider) stuffSubListViewModelProvider)).put("cn.com.fentara.magazine.modul.topic.collect.TrendCollectViewModel", ((Provider) trendCollectViewModelProvider)).put("cn.com.fentara.magazine.modul.topic.list.TrendListViewModel", ((Provider) trendListViewModelProvider)).put("cn.com.fentara.magazine.common.video.VideoPlayViewModel", ((Provider) videoPlayViewModelProvider)).build();
    }

    /**
     * One class stands in for 29 providers: it stores only component references and an id, and the
     * switch in get() decides what to build, keeping a single provider class instead of one per
     * view model.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Valid values are 0 to 28, set only by ViewModelCImpl.initialize; any other value ends in
       * the default branch.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Builds a new instance on every call; dependencies come from the root component for
       * repositories and from this view-model component for use cases and the saved-state handle.
       */
      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // cn.com.fentara.magazine.modul.personal.allowask.AllowAskViewModel 
          // AllowAskViewModel and OrderConditionViewModel (case 15) each get their own
          // DesignerFunctionRepository, since the root builds a new one per call.
          return (T) new AllowAskViewModel(singletonCImpl.designerFunctionRepository());

          case 1: // cn.com.fentara.magazine.modul.personal.setting.compliance.ChangePersonNameViewModel 
          // The use case is made at this moment, so its two services are also new for this view
          // model.
          return (T) new ChangePersonNameViewModel(viewModelCImpl.changeNameUseCase());

          case 2: // cn.com.fentara.magazine.modul.chat.ChatViewModel 
          // Built with no arguments; ChatViewModel, HistoryViewModel and ShareDialogViewModel draw
          // nothing from the graph.
          return (T) new ChatViewModel();

          case 3: // cn.com.fentara.magazine.modul.city.CityViewModel 
          return (T) new CityViewModel(singletonCImpl.cityRepository());

          case 4: // cn.com.fentara.magazine.modul.personal.collect.CollectListViewModel 
          // Takes a use case from this component and a repository from the root; both wrap newly
          // created designer services.
          return (T) new CollectListViewModel(viewModelCImpl.getCollectionNumUseCase(), singletonCImpl.personRepository()) ;

          case 5: // cn.com.fentara.magazine.common.web.ui.CommentWebViewModel 
          // Receives only the saved-state handle of the component that built it.
          return (T) new CommentWebViewModel(viewModelCImpl.savedStateHandle);

          case 6: // cn.com.fentara.magazine.modul.personal.setting.info.DesignerInfoNewViewModel 
          return (T) new DesignerInfoNewViewModel(viewModelCImpl.changeAvatarUseCase(), viewModelCImpl.changeNameUseCase());

          case 7: // cn.com.fentara.magazine.modul.designer.DesignerViewModel 
          // The use case and the repository each call newDesignerService separately, giving two
          // service objects for one view model.
          return (T) new DesignerViewModel(viewModelCImpl.getDesignerTopDataUseCase(), singletonCImpl.designerRepository());

          case 8: // cn.com.fentara.magazine.modul.personal.history.HistoryViewModel 
          return (T) new HistoryViewModel();

          case 9: // cn.com.fentara.magazine.modul.home.nowhome.HomePictureViewModel 
          // The repository comes first and the handle second, matching the constructor's parameter
          // order.
          return (T) new HomePictureViewModel(singletonCImpl.homeRepository(), viewModelCImpl.savedStateHandle);

          case 10: // cn.com.fentara.magazine.modul.home.nowhome.HomeViewModel 
          // For example, one HomeViewModel triggers six newDesignerService calls: one each for the
          // ad, app and home repositories and one for each of the three use cases, and so six
          // providerOkHttpClient calls, none cached by this class.
          return (T) new HomeViewModel(singletonCImpl.adRepository(), singletonCImpl.appRepository(), singletonCImpl.homeRepository(), viewModelCImpl.getRecommendListUseCase(), viewModelCImpl.getHomeTabsUseCase(), viewModelCImpl.getHomeSpecialListUseCase());

          case 11: // cn.com.fentara.magazine.modul.common.gallery.ImageGalleryViewModel 
          return (T) new ImageGalleryViewModel(viewModelCImpl.likeOrDisLikeTrendUseCase(), viewModelCImpl.collectOrNoCollectTrendUseCase());

          case 12: // cn.com.fentara.magazine.modul.personal.setting.info.InfoViewModel 
          // Two avatar use cases, each created with its own dzService.
          return (T) new InfoViewModel(viewModelCImpl.changeAvatarUseCase(), viewModelCImpl.deleteAvatarUseCase());

          case 13: // cn.com.fentara.magazine.modul.launcher.LauncherViewModel 
          // For example, this case calls newDesignerService four times: twice through
          // launchRepository (once directly, once via adRepository), once through appRepository
          // and once through the recommend-list use case.
          return (T) new LauncherViewModel(singletonCImpl.launchRepository(), singletonCImpl.appRepository(), viewModelCImpl.getRecommendListUseCase());

          case 14: // cn.com.fentara.magazine.modul.personal.draft.MyDraftViewModel 
          // The draft repository here holds the cached database and DAO, so every MyDraftViewModel
          // works on the same database instance.
          return (T) new MyDraftViewModel(viewModelCImpl.deleteDraftUseCase(), singletonCImpl.draftRepository());

          case 15: // cn.com.fentara.magazine.modul.personal.ordercondition.OrderConditionViewModel 
          return (T) new OrderConditionViewModel(singletonCImpl.designerFunctionRepository());

          case 16: // cn.com.fentara.magazine.modul.personal.setting.compliance.PersonInfoViewModel 
          return (T) new PersonInfoViewModel(viewModelCImpl.changeAvatarUseCase());

          case 17: // cn.com.fentara.magazine.modul.personal.PersonalViewModel 
          // GetImUnreadCountUseCase and GetUserInfoUseCase are built with no arguments directly
          // here, so they take nothing from this graph; the notice-count use case is built with a
          // designer service.
          return (T) new PersonalViewModel(singletonCImpl.appRepository(), new GetImUnreadCountUseCase(), viewModelCImpl.getBipSysNoticeNumUseCase(), new GetUserInfoUseCase());

          case 18: // cn.com.fentara.magazine.modul.topic.post.PostTopicViewModel 
          // UploadImageUseCase is constructed inline with no dependencies; the post and topic use
          // cases each get their own designer service.
          return (T) new PostTopicViewModel(new UploadImageUseCase(), viewModelCImpl.postTopicUseCase(), viewModelCImpl.getTopicAndTypeUseCase(), viewModelCImpl.savedStateHandle);

          case 19: // cn.com.fentara.magazine.modul.stuffs.ui.page.product.ProductDetailViewModel 
          // Both repositories receive the cached AppDatabase, so product detail data passes
          // through the same database as drafts, topics and stuff lists.
          return (T) new ProductDetailViewModel(singletonCImpl.commentRepository(), singletonCImpl.stuffsRepository(), viewModelCImpl.savedStateHandle);

          case 20: // cn.com.fentara.magazine.common.share.ShareDialogViewModel 
          return (T) new ShareDialogViewModel();

          case 21: // cn.com.fentara.magazine.modul.stuffs.ui.page.collect.StuffCollectViewModel 
          // Cases 21 to 25 all receive a new StuffsRepository; each of those wraps the single
          // cached database.
          return (T) new StuffCollectViewModel(singletonCImpl.stuffsRepository());

          case 22: // cn.com.fentara.magazine.modul.stuffs.ui.page.home.StuffListViewModel 
          return (T) new StuffListViewModel(singletonCImpl.stuffsRepository());

          case 23: // cn.com.fentara.magazine.modul.stuffs.ui.page.list.StuffListViewModel 
          // Fully qualified because the home-page StuffListViewModel is the one imported under the
          // simple name.
          return (T) new cn.com.fentara.magazine.modul.stuffs.ui.page.list.StuffListViewModel(singletonCImpl.stuffsRepository(), viewModelCImpl.savedStateHandle);

          case 24: // cn.com.fentara.magazine.modul.stuffs.ui.page.preview.StuffPreviewViewModel 
          // Pairs the bipService-based focus use case with a stuffs repository.
          return (T) new StuffPreviewViewModel(viewModelCImpl.focusOrNoFocusUseCase(), singletonCImpl.stuffsRepository());

          case 25: // cn.com.fentara.magazine.modul.stuffs.ui.page.sublist.StuffSubListViewModel 
          return (T) new StuffSubListViewModel(singletonCImpl.stuffsRepository(), viewModelCImpl.savedStateHandle);

          case 26: // cn.com.fentara.magazine.modul.topic.collect.TrendCollectViewModel 
          // Three use cases are built in a row, so one TrendCollectViewModel holds three separate
          // service objects plus a topic repository.
          return (T) new TrendCollectViewModel(viewModelCImpl.likeOrDisLikeTrendUseCase(), viewModelCImpl.collectOrNoCollectTrendUseCase(), viewModelCImpl.focusOrNoFocusUseCase(), singletonCImpl.topicRepository());

          case 27: // cn.com.fentara.magazine.modul.topic.list.TrendListViewModel 
          return (T) new TrendListViewModel(viewModelCImpl.likeOrDisLikeTrendUseCase(), viewModelCImpl.collectOrNoCollectTrendUseCase(), viewModelCImpl.deleteTrendUseCase(), singletonCImpl.topicRepository());

          case 28: // cn.com.fentara.magazine.common.video.VideoPlayViewModel 
          // All three use cases are new; the like and collect ones use bipService while the data
          // one uses newDesignerService.
          return (T) new VideoPlayViewModel(viewModelCImpl.likeOrDisLikeUseCase(), viewModelCImpl.collectOrNoCollectUseCase(), viewModelCImpl.getAllBipDataUseCase(), viewModelCImpl.savedStateHandle);

          // Reached only if an id outside 0 to 28 is passed in; the AssertionError carries the bad
          // id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Needs no inputs beyond the root component; each build() yields a new retained component.
   */
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Retained-activity component: owns the cached lifecycle object and creates activity components;
   * view-model components also point back to it.
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck in initialize, so one retained component always returns the same
     * lifecycle object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Only one binding lives at this level, so this provider uses id 0.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The first call creates the lifecycle through the library factory; later calls return that
     * cached instance.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switching scheme as the view-model providers, with just one case.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The lifecycle object is produced by the library's lifecycle module factory, which
          // takes no arguments.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Unreachable with the single id this component assigns.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Makes service-level components; the Service must be set and non-null before build().
   */
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Service component with no bindings; it keeps only the root reference and does not store the
   * service.
   */
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Root component: holds the application-context module and the three cached providers, and
   * builds network services and repositories anew each time a child asks.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    /**
     * Kept so that the player, database and AdHelper can each obtain the application context on
     * demand.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Passed into SwitchingProvider and child builders so they all refer back to this one root.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Cached by DoubleCheck: one ExoPlayer per root component, shared by every activity that
     * injects a player.
     */
    private Provider<ExoPlayer> provideSimpleExoPlayerProvider;

    /**
     * Cached by DoubleCheck, so every repository that takes an AppDatabase gets the same instance.
     */
    private Provider<AppDatabase> provideRoomDatabaseProvider;

    /**
     * Cached as well; its first creation forces the database provider, so the DAO always comes
     * from the cached database.
     */
    private Provider<DraftDao> provideDraftDaoProvider;

    /**
     * The module is stored before initialize, but initialize only builds providers, so the context
     * is not read until a cached binding is first requested.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Each call asks the Retrofit module for a new service built from a fresh
     * providerOkHttpClient() call; nothing here caches either result, so callers that need a
     * shared client rely on that module.
     */
    private NewDesignerService newDesignerService() {
      return RetrofitDi_ProvideNewDesignerServiceFactory.provideNewDesignerService(RetrofitDi_ProviderOkHttpClientFactory.providerOkHttpClient());
    }

    /**
     * Same uncached pattern as newDesignerService; used by the name, avatar, draft-delete, city
     * and order-condition paths.
     */
    private DzService dzService() {
      return RetrofitDi_ProvideDzServiceFactory.provideDzService(RetrofitDi_ProviderOkHttpClientFactory.providerOkHttpClient());
    }

    /**
     * Combines two services; the resulting repository is handed to AllowAskViewModel and
     * OrderConditionViewModel.
     */
    private DesignerFunctionRepository designerFunctionRepository() {
      return RepositoryDi_ProviderOrderConditionRepositoryFactory.providerOrderConditionRepository(newDesignerService(), dzService());
    }

    private MyService myService() {
      return RetrofitDi_ProvideMyServiceFactory.provideMyService(RetrofitDi_ProviderOkHttpClientFactory.providerOkHttpClient());
    }

    private CityRepository cityRepository() {
      return RepositoryDi_ProviderCityRepositoryFactory.providerCityRepository(dzService());
    }

    private PersonRepository personRepository() {
      return RepositoryDi_ProviderPersonalRepositoryFactory.providerPersonalRepository(newDesignerService());
    }

    private DesignerRepository designerRepository() {
      return RepositoryDi_ProviderDesignerRepositoryFactory.providerDesignerRepository(newDesignerService());
    }

    private HomeRepository homeRepository() {
      return RepositoryDi_ProviderHomeRepositoryFactory.providerHomeRepository(newDesignerService());
    }

    private AdRepository adRepository() {
      return RepositoryDi_ProviderAdRepositoryFactory.providerAdRepository(newDesignerService());
    }

    private AppRepository appRepository() {
      return RepositoryDi_ProviderAppRepositoryFactory.providerAppRepository(newDesignerService());
    }

    /**
     * Calls adRepository() itself, so a launch repository always gets its own ad repository rather
     * than one shared with HomeViewModel.
     */
    private LaunchRepository launchRepository() {
      return RepositoryDi_ProviderLaunchRepositoryFactory.providerLaunchRepository(newDesignerService(), adRepository());
    }

    private MRobotService mRobotService() {
      return RetrofitDi_ProvideMRobotServiceFactory.provideMRobotService(RetrofitDi_ProviderOkHttpClientFactory.providerOkHttpClient());
    }

    /**
     * Gets the cached database and the cached DAO; because the DAO provider reads the database
     * provider, both refer to the same database.
     */
    private DraftRepository draftRepository() {
      return RepositoryDi_ProviderDraftRepositoryFactory.providerDraftRepository(provideRoomDatabaseProvider.get(), mRobotService(), provideDraftDaoProvider.get());
    }

    private CmtService cmtService() {
      return RetrofitDi_ProvideCmtServiceFactory.provideCmtService(RetrofitDi_ProviderOkHttpClientFactory.providerOkHttpClient());
    }

    /**
     * Combines the comment service with the cached database.
     */
    private CommentRepository commentRepository() {
      return RepositoryDi_ProviderCommentRepositoryFactory.providerCommentRepository(cmtService(), provideRoomDatabaseProvider.get());
    }

    private StuffService stuffService() {
      return RetrofitDi_ProvideStuffServiceFactory.provideStuffService(RetrofitDi_ProviderOkHttpClientFactory.providerOkHttpClient());
    }

    /**
     * Takes three dependencies: the stuff service, a designer service and the cached database.
     */
    private StuffsRepository stuffsRepository() {
      return RepositoryDi_ProviderGoodsRepositoryFactory.providerGoodsRepository(stuffService(), newDesignerService(), provideRoomDatabaseProvider.get());
    }

    private BipService bipService() {
      return RetrofitDi_ProvideBipServiceFactory.provideBipService(RetrofitDi_ProviderOkHttpClientFactory.providerOkHttpClient());
    }

    /**
     * Topic data shares the single cached database with drafts, comments and stuff lists.
     */
    private TopicRepository topicRepository() {
      return RepositoryDi_ProviderTopicRepositoryFactory.providerTopicRepository(newDesignerService(), provideRoomDatabaseProvider.get());
    }

    /**
     * Order matters only in that all three fields must be set before any get(); the DAO provider
     * reads provideRoomDatabaseProvider when it is called, not when it is created.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Ids 0, 1 and 2 here match the cases in this class's own SwitchingProvider, which is a
      // separate type from the view-model and retained ones.
      this.provideSimpleExoPlayerProvider = DoubleCheck.provider(new SwitchingProvider<ExoPlayer>(singletonCImpl, 0));
      this.provideRoomDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 1));
      this.provideDraftDaoProvider = DoubleCheck.provider(new SwitchingProvider<DraftDao>(singletonCImpl, 2));
    }

    /**
     * The application class has no members for this graph to set, so injection does nothing.
     */
    @Override
    public void injectApp(App app) {
    }

    /**
     * Always returns an empty set: no Boolean value is contributed for the fragment context
     * setting.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Each call returns a new builder, which in turn makes a new retained component per build().
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Exposes the HTTP client binding through the component interface; like the service methods,
     * it calls the provider method again on every request.
     */
    @Override
    public OkHttpClient okhttpClient() {
      return RetrofitDi_ProviderOkHttpClientFactory.providerOkHttpClient();
    }

    /**
     * Creates the three cached root bindings by id; DoubleCheck around each instance ensures get()
     * here runs at most once per id for this root.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // An unknown id falls through to the AssertionError at the end.
        switch (id) {
          case 0: // androidx.media3.exoplayer.ExoPlayer 
          // Built with the application context, so the long-lived player keeps no reference to any
          // activity.
          return (T) AppDi_ProvideSimpleExoPlayerFactory.provideSimpleExoPlayer(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // cn.com.fentara.magazine.db.AppDatabase 
          // The database is opened with the application context, like the player.
          return (T) DatabaseDi_ProvideRoomDatabaseFactory.provideRoomDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // cn.com.fentara.magazine.modul.personal.draft.data.DraftDao 
          // Goes through the cached database provider, so asking for the DAO first also creates
          // and caches the database.
          return (T) DatabaseDi_ProvideDraftDaoFactory.provideDraftDao(singletonCImpl.provideRoomDatabaseProvider.get());

          // Only ids 0 to 2 are assigned by initialize, so this branch is reached only if that
          // pairing is broken.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
