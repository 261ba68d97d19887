/*
 * Builds CityViewModel on a real Retrofit DzService pointed at the test backend, then checks
 * loading and search. The main looper is idled in a loop for up to 30 seconds until the city list
 * arrives. After that, the hot cities, the letter index and three searches are asserted against
 * the view state.
 */
package cn.com.fentara.magazine.modul.city

import android.os.Looper
import cn.com.fentara.magazine.api.DzService
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.modul.city.data.CityRepository
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class CityViewModelTest {

    @Test
    fun citiesLoadFromTheServerAndSearchMatchesInitialsPinyinAndName() {
        val server = AppBackend.start(0)
        try {
            val dzService = Retrofit.Builder().baseUrl(server.baseUrl() + "/").client(OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create()).build().create(DzService::class.java)
            val viewModel = CityViewModel(CityRepository(dzService))
            val deadline = System.currentTimeMillis() + 30_000
            // Loops until cities appear or the deadline passes; on timeout the assertions below
            // fail instead of hanging.
            while (viewModel.viewState.value.allCity.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            val state = viewModel.viewState.value
            assertEquals(listOf("北京", "上海", "广州", "深圳", "杭州"), state.hotCities)
            // every letter maps to its header's place in the list: header plus the cities before it
            assertEquals(0, state.letterMap.values.first())
            // The second letter's position is the first group's city count plus one for the first
            // header. For example, three cities in the first group give 4.
            assertEquals(state.cities.first().list.size + 1, state.letterMap.values.elementAt(1))

            // Results are read right after changeSearchInput, so search must update viewState
            // synchronously: bj matches by initials, zhou by pinyin, and 重 by name.
            viewModel.changeSearchInput("bj")
            assertEquals(listOf("北京"), viewModel.viewState.value.searchCities.map { it.name })
            viewModel.changeSearchInput("zhou")
            assertEquals(setOf("广州", "杭州"), viewModel.viewState.value.searchCities.map { it.name }.toSet())
            viewModel.changeSearchInput("重")
            assertEquals(listOf("重庆"), viewModel.viewState.value.searchCities.map { it.name })
        } finally {
            server.stop()
        }
    }
}
