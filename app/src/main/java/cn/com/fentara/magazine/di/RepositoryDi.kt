/*
 * Builds the app's repositories by passing each one the network services and database handles it
 * needs, which Dagger takes from the other modules' providers. None of these bindings has a scope
 * annotation. Dagger therefore runs the provider again for every injection point, and each caller
 * gets its own repository instance. Dagger works out the order of construction from the parameter
 * lists. For example, LaunchRepository can only be built after AdRepository, which in turn needs
 * NewDesignerService.
 */
package cn.com.fentara.magazine.di

import cn.com.fentara.magazine.AppRepository
import cn.com.fentara.magazine.api.CmtService
import cn.com.fentara.magazine.api.DzService
import cn.com.fentara.magazine.api.MRobotService
import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.api.StuffService
import cn.com.fentara.magazine.db.AppDatabase
import cn.com.fentara.magazine.modul.ad.AdRepository
import cn.com.fentara.magazine.modul.city.data.CityRepository
import cn.com.fentara.magazine.modul.comment.data.CommentRepository
import cn.com.fentara.magazine.modul.designer.data.DesignerRepository
import cn.com.fentara.magazine.modul.home.data.HomeRepository
import cn.com.fentara.magazine.modul.launcher.LaunchRepository
import cn.com.fentara.magazine.modul.personal.PersonRepository
import cn.com.fentara.magazine.modul.personal.draft.data.DraftDao
import cn.com.fentara.magazine.modul.personal.draft.data.DraftRepository
import cn.com.fentara.magazine.modul.personal.ordercondition.DesignerFunctionRepository
import cn.com.fentara.magazine.modul.stuffs.data.StuffsRepository
import cn.com.fentara.magazine.modul.topic.TopicRepository
import dagger.Module
import dagger.Provides

/**
 * 描述 : Repository注入
 */
@Module
object RepositoryDi {

    /**
     * Takes both the whole AppDatabase and the DraftDao read from it. Because the database binding
     * is a singleton, both refer to the same database.
     */
    @Provides
    fun providerDraftRepository(
        database: AppDatabase,
        mRobotService: MRobotService,
        draftDao: DraftDao
    ): DraftRepository {
        return DraftRepository(database, mRobotService, draftDao)
    }

    @Provides
    fun providerAdRepository(
        newDesignerService: NewDesignerService
    ): AdRepository {
        return AdRepository(newDesignerService)
    }

    /**
     * Depends on the AdRepository binding above instead of constructing one here. Since that
     * binding is unscoped, Dagger creates a fresh AdRepository for each LaunchRepository it
     * builds.
     */
    @Provides
    fun providerLaunchRepository(
        newDesignerService: NewDesignerService,
        adRepository: AdRepository
    ): LaunchRepository {
        return LaunchRepository(newDesignerService, adRepository)
    }

    @Provides
    fun providerAppRepository(
        newDesignerService: NewDesignerService
    ): AppRepository {
        return AppRepository(newDesignerService)
    }

    @Provides
    fun providerCityRepository(dzService: DzService): CityRepository {
        return CityRepository(dzService)
    }

    /**
     * Dagger binds by return type, so this method provides StuffsRepository whatever the method is
     * called. That repository is built from two separate Retrofit services plus the database.
     */
    @Provides
    fun providerGoodsRepository(
        stuffService: StuffService,
        newDesignerService: NewDesignerService,
        appDatabase: AppDatabase
    ): StuffsRepository {
        return StuffsRepository(stuffService, newDesignerService, appDatabase)
    }

    /**
     * CommentDao is also bound in the database module, but this constructor takes the whole
     * AppDatabase alongside the comment service.
     */
    @Provides
    fun providerCommentRepository(
        cmtService: CmtService,
        appDatabase: AppDatabase
    ): CommentRepository {
        return CommentRepository(cmtService, appDatabase)
    }

    @Provides
    fun providerTopicRepository(
        newDesignerService: NewDesignerService,
        appDatabase: AppDatabase
    ): TopicRepository {
        return TopicRepository(newDesignerService, appDatabase)
    }

    @Provides
    fun providerDesignerRepository(
        newDesignerService: NewDesignerService
    ): DesignerRepository {
        return DesignerRepository(newDesignerService)
    }

    @Provides
    fun providerPersonalRepository(
        newDesignerService: NewDesignerService
    ): PersonRepository {
        return PersonRepository(newDesignerService)
    }

    @Provides
    fun providerHomeRepository(
        newDesignerService: NewDesignerService
    ): HomeRepository {
        return HomeRepository(newDesignerService)
    }

    /**
     * This is the only repository here built from both NewDesignerService and DzService.
     * CityRepository, by contrast, takes only DzService.
     */
    @Provides
    fun providerOrderConditionRepository(
        newDesignerService: NewDesignerService,
        dzService: DzService
    ): DesignerFunctionRepository {
        return DesignerFunctionRepository(newDesignerService, dzService)
    }
}
