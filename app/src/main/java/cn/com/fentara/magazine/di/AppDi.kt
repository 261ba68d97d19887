package cn.com.fentara.magazine.di

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * 描述 : App注入
 */
@Module
object AppDi {
    /**
     * Hilt 无法通过构造函数注入的三方类需要通过 provide 方式进行注入
     */
    @Provides
    @Singleton
    fun provideSimpleExoPlayer(@ApplicationContext context: Context): ExoPlayer = ExoPlayer.Builder(context).build()
}
