/*
 * Builds the app's dependency-injection component tree from Dagger and Hilt types. SingletonC is
 * the root and holds the app's own modules. ServiceC and ActivityRetainedC hang below it,
 * ActivityRetainedC parents ActivityC and ViewModelC, ActivityC parents FragmentC and ViewC, and
 * FragmentC parents ViewWithFragmentC. Each child can only be built through the builder its parent
 * installs via one of the small builder modules, so a component can only exist once its parent
 * does. Screens are injected through the _GeneratedInjector interfaces each component implements,
 * and ViewModels are keyed in ActivityRetainedC and created in ViewModelC.
 */
package cn.com.fentara.magazine.base;

import cn.com.fentara.magazine.DebugActivity_GeneratedInjector;
import cn.com.fentara.magazine.MainActivity_GeneratedInjector;
import cn.com.fentara.magazine.common.share.ShareDialogViewModel_HiltModules;
import cn.com.fentara.magazine.common.video.VideoPlayActivity_GeneratedInjector;
import cn.com.fentara.magazine.common.video.VideoPlayViewModel_HiltModules;
import cn.com.fentara.magazine.common.web.ui.CommentWebViewActivity_GeneratedInjector;
import cn.com.fentara.magazine.common.web.ui.CommentWebViewModel_HiltModules;
import cn.com.fentara.magazine.di.AppDi;
import cn.com.fentara.magazine.di.DatabaseDi;
import cn.com.fentara.magazine.di.RepositoryDi;
import cn.com.fentara.magazine.di.RetrofitDi;
import cn.com.fentara.magazine.linkedme.UriSchemeProcessActivity_GeneratedInjector;
import cn.com.fentara.magazine.modul.ad.AdHelper;
import cn.com.fentara.magazine.modul.chat.ChatActivity_GeneratedInjector;
import cn.com.fentara.magazine.modul.chat.ChatFragment_GeneratedInjector;
import cn.com.fentara.magazine.modul.chat.ChatViewModel_HiltModules;
import cn.com.fentara.magazine.modul.city.ChooseCityActivity_GeneratedInjector;
import cn.com.fentara.magazine.modul.city.CityViewModel_HiltModules;
import cn.com.fentara.magazine.modul.common.gallery.ImageGalleryActivity_GeneratedInjector;
import cn.com.fentara.magazine.modul.common.gallery.ImageGalleryViewModel_HiltModules;
import cn.com.fentara.magazine.modul.designer.DesignerFragment_GeneratedInjector;
import cn.com.fentara.magazine.modul.designer.DesignerViewModel_HiltModules;
import cn.com.fentara.magazine.modul.home.HomeFragment_GeneratedInjector;
import cn.com.fentara.magazine.modul.home.nowhome.HomeAllFragment_GeneratedInjector;
import cn.com.fentara.magazine.modul.home.nowhome.HomePictureFragment_GeneratedInjector;
import cn.com.fentara.magazine.modul.home.nowhome.HomePictureViewModel_HiltModules;
import cn.com.fentara.magazine.modul.home.nowhome.HomeViewModel_HiltModules;
import cn.com.fentara.magazine.modul.launcher.LauncherActivity_GeneratedInjector;
import cn.com.fentara.magazine.modul.launcher.LauncherViewModel_HiltModules;
import cn.com.fentara.magazine.modul.loagin.mobile.MobileActivity_GeneratedInjector;
import cn.com.fentara.magazine.modul.personal.PersonalFragment_GeneratedInjector;
import cn.com.fentara.magazine.modul.personal.PersonalViewModel_HiltModules;
import cn.com.fentara.magazine.modul.personal.allowask.AllowAskDialog_GeneratedInjector;
import cn.com.fentara.magazine.modul.personal.allowask.AllowAskViewModel_HiltModules;
import cn.com.fentara.magazine.modul.personal.collect.CollectActivity_GeneratedInjector;
import cn.com.fentara.magazine.modul.personal.collect.CollectListViewModel_HiltModules;
import cn.com.fentara.magazine.modul.personal.draft.MyDraftActivity_GeneratedInjector;
import cn.com.fentara.magazine.modul.personal.draft.MyDraftViewModel_HiltModules;
import cn.com.fentara.magazine.modul.personal.history.HistoryFragment_GeneratedInjector;
import cn.com.fentara.magazine.modul.personal.history.HistoryViewModel_HiltModules;
import cn.com.fentara.magazine.modul.personal.ordercondition.OrderConditionActivity_GeneratedInjector;
import cn.com.fentara.magazine.modul.personal.ordercondition.OrderConditionViewModel_HiltModules;
import cn.com.fentara.magazine.modul.personal.setting.compliance.ChangePersonNameActivity_GeneratedInjector;
import cn.com.fentara.magazine.modul.personal.setting.compliance.ChangePersonNameViewModel_HiltModules;
import cn.com.fentara.magazine.modul.personal.setting.compliance.PersonInfoActivity_GeneratedInjector;
import cn.com.fentara.magazine.modul.personal.setting.compliance.PersonInfoViewModel_HiltModules;
import cn.com.fentara.magazine.modul.personal.setting.info.DesignerInfoActivity_GeneratedInjector;
import cn.com.fentara.magazine.modul.personal.setting.info.DesignerInfoNewViewModel_HiltModules;
import cn.com.fentara.magazine.modul.personal.setting.info.InfoActivity_GeneratedInjector;
import cn.com.fentara.magazine.modul.personal.setting.info.InfoViewModel_HiltModules;
import cn.com.fentara.magazine.modul.stuffs.ui.page.collect.StuffCollectFragment_GeneratedInjector;
import cn.com.fentara.magazine.modul.stuffs.ui.page.collect.StuffCollectViewModel_HiltModules;
import cn.com.fentara.magazine.modul.stuffs.ui.page.home.StuffListFragment_GeneratedInjector;
import cn.com.fentara.magazine.modul.stuffs.ui.page.home.StuffListViewModel_HiltModules;
import cn.com.fentara.magazine.modul.stuffs.ui.page.list.StuffListActivity_GeneratedInjector;
import cn.com.fentara.magazine.modul.stuffs.ui.page.preview.StuffPreviewActivity_GeneratedInjector;
import cn.com.fentara.magazine.modul.stuffs.ui.page.preview.StuffPreviewViewModel_HiltModules;
import cn.com.fentara.magazine.modul.stuffs.ui.page.product.ProductDetailDialog_GeneratedInjector;
import cn.com.fentara.magazine.modul.stuffs.ui.page.product.ProductDetailViewModel_HiltModules;
import cn.com.fentara.magazine.modul.stuffs.ui.page.sublist.StuffSubListFragment_GeneratedInjector;
import cn.com.fentara.magazine.modul.stuffs.ui.page.sublist.StuffSubListViewModel_HiltModules;
import cn.com.fentara.magazine.modul.topic.collect.TrendCollectCollectListFragment_GeneratedInjector;
import cn.com.fentara.magazine.modul.topic.collect.TrendCollectViewModel_HiltModules;
import cn.com.fentara.magazine.modul.topic.list.TrendListActivity_GeneratedInjector;
import cn.com.fentara.magazine.modul.topic.list.TrendListFragment_GeneratedInjector;
import cn.com.fentara.magazine.modul.topic.list.TrendListViewModel_HiltModules;
import cn.com.fentara.magazine.modul.topic.post.PostTopicComposeActivity_GeneratedInjector;
import cn.com.fentara.magazine.modul.topic.post.PostTopicViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested modules and components; Dagger reads them through
 * their annotations, never through an instance of this class.
 */
public final class App_HiltComponents {
  /**
   * The private constructor keeps the holder class from being instantiated.
   */
  private App_HiltComponents() {
  }

  /**
   * Installing this module makes ServiceC a child of the installing component and puts
   * ServiceC.Builder into its graph; SingletonC installs it, so services draw directly on
   * application-level bindings without passing through the activity layers.
   */
  @Module(
      subcomponents = App_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Lets code that asks for the library-level ServiceComponentBuilder type receive this app's
     * concrete ServiceC.Builder, so service component managers need not know ServiceC by name.
     */
    @Binds
    ServiceComponentBuilder bind(App_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Declares ActivityRetainedC as a child of whichever component installs this module, which is
   * SingletonC, so the retained layer sits directly under the application graph.
   */
  @Module(
      subcomponents = App_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Exposes the ActivityRetainedC builder under the generic ActivityRetainedComponentBuilder
     * type, which SingletonC hands out through the builder entry point it implements.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        App_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes each ActivityC a child of a retained component;
   * bindings held there are therefore visible to the activity and to everything below it.
   */
  @Module(
      subcomponents = App_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Maps the generic ActivityComponentBuilder onto ActivityC.Builder; ActivityRetainedC exposes
     * it through ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(App_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, so ViewModelC is a sibling of ActivityC rather than its
   * child. A ViewModel therefore sees retained and application bindings but nothing that lives
   * only in ActivityC or below.
   */
  @Module(
      subcomponents = App_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Binds the generic ViewModelComponentBuilder to ViewModelC.Builder, the type the ViewModel
     * factory asks for when it builds a component for a ViewModel.
     */
    @Binds
    ViewModelComponentBuilder bind(App_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so ViewC is built from an activity's graph and serves views attached
   * directly to an activity.
   */
  @Module(
      subcomponents = App_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Points ViewComponentBuilder at ViewC.Builder, which ActivityC hands out through
     * ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(App_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each FragmentC inherits the bindings of its host activity's
   * component.
   */
  @Module(
      subcomponents = App_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Maps FragmentComponentBuilder to FragmentC.Builder, which is retrieved through
     * FragmentComponentBuilderEntryPoint on ActivityC.
     */
    @Binds
    FragmentComponentBuilder bind(App_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, which makes ViewWithFragmentC the view component that can also see
   * fragment bindings; ViewC, by contrast, sits under ActivityC only.
   */
  @Module(
      subcomponents = App_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Links ViewWithFragmentComponentBuilder to ViewWithFragmentC.Builder, which FragmentC exposes
     * through ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        App_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          AppDi.class,
          App_HiltComponents.ActivityRetainedCBuilderModule.class,
          App_HiltComponents.ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          DatabaseDi.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          RepositoryDi.class,
          RetrofitDi.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      AdHelper.AdHelperEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Installs no modules of its own, so services injected here see only bindings inherited from
   * SingletonC.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * Builder type bound to ServiceComponentBuilder by ServiceCBuilderModule; the service
     * component manager calls it through that interface.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Holds one KeyModule per ViewModel, which registers that ViewModel's key; the matching
   * BindsModule lives in ViewModelC, and a ViewModel needs both to be created by the Hilt factory.
   * Here the two lists match one to one, 29 entries each. Two different
   * StuffListViewModel_HiltModules classes appear: one is imported from the home page package and
   * the other is written out in full from the list package, because their simple names clash. The
   * lifecycle module backs the retained-lifecycle entry point below.
   */
  @Subcomponent(
      modules = {
          AllowAskViewModel_HiltModules.KeyModule.class,
          App_HiltComponents.ActivityCBuilderModule.class,
          App_HiltComponents.ViewModelCBuilderModule.class,
          ChangePersonNameViewModel_HiltModules.KeyModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          CityViewModel_HiltModules.KeyModule.class,
          CollectListViewModel_HiltModules.KeyModule.class,
          CommentWebViewModel_HiltModules.KeyModule.class,
          cn.com.fentara.magazine.modul.stuffs.ui.page.list.StuffListViewModel_HiltModules.KeyModule.class,
          DesignerInfoNewViewModel_HiltModules.KeyModule.class,
          DesignerViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HistoryViewModel_HiltModules.KeyModule.class,
          HomePictureViewModel_HiltModules.KeyModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          ImageGalleryViewModel_HiltModules.KeyModule.class,
          InfoViewModel_HiltModules.KeyModule.class,
          LauncherViewModel_HiltModules.KeyModule.class,
          MyDraftViewModel_HiltModules.KeyModule.class,
          OrderConditionViewModel_HiltModules.KeyModule.class,
          PersonInfoViewModel_HiltModules.KeyModule.class,
          PersonalViewModel_HiltModules.KeyModule.class,
          PostTopicViewModel_HiltModules.KeyModule.class,
          ProductDetailViewModel_HiltModules.KeyModule.class,
          ShareDialogViewModel_HiltModules.KeyModule.class,
          StuffCollectViewModel_HiltModules.KeyModule.class,
          StuffListViewModel_HiltModules.KeyModule.class,
          StuffPreviewViewModel_HiltModules.KeyModule.class,
          StuffSubListViewModel_HiltModules.KeyModule.class,
          TrendCollectViewModel_HiltModules.KeyModule.class,
          TrendListViewModel_HiltModules.KeyModule.class,
          VideoPlayViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Builder bound to ActivityRetainedComponentBuilder; the retained component manager reaches it
    // through SingletonC.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Each BindsModule contributes one ViewModel's provider to the map that
   * ViewModelFactoriesEntryPoint hands to HiltViewModelFactory, which picks a provider by the
   * requested class. A separate ViewModelC is built for each ViewModel, so bindings here are not
   * shared between ViewModels. Adding a ViewModel means adding its BindsModule here and its
   * KeyModule to ActivityRetainedC.
   */
  @Subcomponent(
      modules = {
          AllowAskViewModel_HiltModules.BindsModule.class,
          ChangePersonNameViewModel_HiltModules.BindsModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          CityViewModel_HiltModules.BindsModule.class,
          CollectListViewModel_HiltModules.BindsModule.class,
          CommentWebViewModel_HiltModules.BindsModule.class,
          cn.com.fentara.magazine.modul.stuffs.ui.page.list.StuffListViewModel_HiltModules.BindsModule.class,
          DesignerInfoNewViewModel_HiltModules.BindsModule.class,
          DesignerViewModel_HiltModules.BindsModule.class,
          HistoryViewModel_HiltModules.BindsModule.class,
          HomePictureViewModel_HiltModules.BindsModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          ImageGalleryViewModel_HiltModules.BindsModule.class,
          InfoViewModel_HiltModules.BindsModule.class,
          LauncherViewModel_HiltModules.BindsModule.class,
          MyDraftViewModel_HiltModules.BindsModule.class,
          OrderConditionViewModel_HiltModules.BindsModule.class,
          PersonInfoViewModel_HiltModules.BindsModule.class,
          PersonalViewModel_HiltModules.BindsModule.class,
          PostTopicViewModel_HiltModules.BindsModule.class,
          ProductDetailViewModel_HiltModules.BindsModule.class,
          ShareDialogViewModel_HiltModules.BindsModule.class,
          StuffCollectViewModel_HiltModules.BindsModule.class,
          StuffListViewModel_HiltModules.BindsModule.class,
          StuffPreviewViewModel_HiltModules.BindsModule.class,
          StuffSubListViewModel_HiltModules.BindsModule.class,
          TrendCollectViewModel_HiltModules.BindsModule.class,
          TrendListViewModel_HiltModules.BindsModule.class,
          VideoPlayViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule; the factory builds one
    // component from it per ViewModel it creates.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Every activity listed in the implements clause is injected through this component, so an
   * activity left off the list has no inject method here.
   * DefaultViewModelFactories.ActivityEntryPoint and the activity creator entry point let the
   * activity replace its default ViewModel factory with Hilt's. That factory checks the keys from
   * the parent ActivityRetainedC before building a ViewModelC. The two builder modules make
   * fragments and activity-level views children of this component.
   */
  @Subcomponent(
      modules = {
          App_HiltComponents.FragmentCBuilderModule.class,
          App_HiltComponents.ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements DebugActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      VideoPlayActivity_GeneratedInjector,
      CommentWebViewActivity_GeneratedInjector,
      UriSchemeProcessActivity_GeneratedInjector,
      ChatActivity_GeneratedInjector,
      ChooseCityActivity_GeneratedInjector,
      ImageGalleryActivity_GeneratedInjector,
      LauncherActivity_GeneratedInjector,
      MobileActivity_GeneratedInjector,
      CollectActivity_GeneratedInjector,
      MyDraftActivity_GeneratedInjector,
      OrderConditionActivity_GeneratedInjector,
      ChangePersonNameActivity_GeneratedInjector,
      PersonInfoActivity_GeneratedInjector,
      DesignerInfoActivity_GeneratedInjector,
      InfoActivity_GeneratedInjector,
      StuffListActivity_GeneratedInjector,
      StuffPreviewActivity_GeneratedInjector,
      TrendListActivity_GeneratedInjector,
      PostTopicComposeActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Builder behind ActivityComponentBuilder; ActivityRetainedC exposes it, so an activity
    // component is built only after the retained component for that activity exists.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Installs no modules, so views injected here use only bindings from their activity's component
   * and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder and reached through the entry point on ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Injects the listed fragments and dialogs, including AllowAskDialog and ProductDetailDialog,
   * with their host activity's bindings inherited through ActivityC.
   * DefaultViewModelFactories.FragmentEntryPoint does for fragments what the activity entry point
   * does on ActivityC: it supplies the Hilt ViewModel factory.
   */
  @Subcomponent(
      modules = App_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements ChatFragment_GeneratedInjector,
      DesignerFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      HomeAllFragment_GeneratedInjector,
      HomePictureFragment_GeneratedInjector,
      PersonalFragment_GeneratedInjector,
      AllowAskDialog_GeneratedInjector,
      HistoryFragment_GeneratedInjector,
      StuffCollectFragment_GeneratedInjector,
      StuffListFragment_GeneratedInjector,
      ProductDetailDialog_GeneratedInjector,
      StuffSubListFragment_GeneratedInjector,
      TrendCollectCollectListFragment_GeneratedInjector,
      TrendListFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Builder behind FragmentComponentBuilder, obtained from the host ActivityC, so a fragment can
     * be injected only once its activity component is available.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Like ViewC it installs no modules, but it is parented by FragmentC, so it sees fragment
   * bindings as well as activity ones.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Bound to ViewWithFragmentComponentBuilder and obtained through FragmentC's entry point.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
