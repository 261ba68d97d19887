/*
 * Shows a city picker with a search bar, a scrolling city list with a letter index down its right
 * edge, and a search result panel, then hands the chosen name back to the caller as an activity
 * result. CityViewModel publishes a state flow that the page collects, and typed text is sent to
 * the view model, which filters the cities. Dragging along the letter index turns the touch
 * position into a list position taken from letterMap and scrolls the LazyColumn there. Tapping a
 * hot city puts its name under RESULT_CHOOSE_CITY and finishes, while the starting city arrives
 * under EXTRA_CHOOSE_CITY.
 */
package cn.com.fentara.magazine.modul.city

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.common.listener.throttleClickable
import cn.com.fentara.magazine.modul.city.model.City
import cn.com.fentara.magazine.ui.component.appBarHeight
import cn.com.fentara.magazine.ui.theme.PCHouseTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

val SearchSubTitleColor = Color(0xFF999999)

val SearchBackgroundColor = Color(0xFFF5F6F8)

val SearchCityTextColor = Color(0xFF333333)

/**
 * Each letter in the side index is a square of this size, and updateSelectedIndexIfNeeded converts
 * it to pixels to turn a touch offset into a letter slot, so the drawn cells and the hit math stay
 * in step only while both use this value.
 */
val LetterSize = 15.dp

/**
 * Maps a vertical touch position on the letter index to the list position stored for that letter.
 * When that position differs from the last one, it records the new position and scrolls the list,
 * so dragging inside one letter's cell triggers no further scrolls.
 */
fun updateSelectedIndexIfNeeded(
    letterSizePx: Float,
    coroutineScope: CoroutineScope,
    viewState: State<CityViewState>,
    currentSelectedIndex: MutableIntState,
    listState: LazyListState,
    offsetY: Float
) {
    // Negative offsets clamp to the first letter, then the offset is divided by
    // the letter height and truncated to the letter's index. With letterSizePx = 48,
    // offsetY = 100 gives 2.08 → index 2, and offsetY = 30 stays at
    // index 0.
    val index = ((if (offsetY <= 0f) 0f else offsetY) / letterSizePx).toInt()
    // The map is read as an ordered list of (letter, position) pairs, the same order the letter
    // column iterates when drawing, so slot k is the k-th letter on screen. A slot past the last
    // letter gives null, and nothing changes.
    val lazyItemIndex = viewState.value.letterMap.toList().getOrNull(index)?.second
    if (lazyItemIndex != null && lazyItemIndex != currentSelectedIndex.intValue) {
        currentSelectedIndex.intValue = lazyItemIndex
        // scrollToItem suspends, so it is launched in the composition's scope instead of running
        // inside the non-suspending drag callback.
        coroutineScope.launch {
            // The header item comes first, so letter indices are shifted by one
            listState.scrollToItem(lazyItemIndex + 1)
        }
    }
}

@AndroidEntryPoint
class ChooseCityActivity : Hilt_ChooseCityActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no intent or no extra, the located city falls back to a fixed default label.
        val originCity = intent?.getStringExtra(EXTRA_CHOOSE_CITY) ?: "全国"
        setContent {
            PCHouseTheme(content = OnCreateContent(this, originCity))
        }
    }

    @Composable
    fun ChooseCityPage(
        originCity: String,
        viewModel: CityViewModel = viewModel()
    ) {
        // Every read below goes through viewState.value, so the page recomposes whenever the view
        // model publishes a new CityViewState.
        val viewState = viewModel.viewState.collectAsState()
        Scaffold(
            topBar = {
                ChooseCityTopBar(
                    navigationIconClick = ChooseCityCancelAction(this@ChooseCityActivity),
                    inputCity = viewState.value.searchInput,
                    onInputCityChange = ChangeSearchInputAction(viewModel),
                    clearInputCity = ClearSearchInputAction(viewModel),
                )
            }
        ) { innerPadding ->
            Box(Modifier.padding(innerPadding)) {
                val listState = rememberLazyListState()
                val coroutineScope = rememberCoroutineScope()
                val letterSizePx = with(LocalDensity.current) { LetterSize.toPx() }
                // Holds the last list position scrolled to by the letter index, not the letter's
                // slot, and survives recomposition so repeated drag events can be compared against
                // it.
                val currentSelectedIndex = remember { mutableIntStateOf(1) }

                LazyColumn(
                    Modifier.fillMaxSize(),
                    state = listState,
                    content = ChooseCityListContent(this@ChooseCityActivity, originCity, viewState),
                )
                // Both pointerInput blocks are keyed on Unit, so they are installed once. They
                // still see current data because they read the State objects rather than copies.
                Column(
                    Modifier
                        .align(Alignment.CenterEnd)
                        .pointerInput(Unit) {
                            detectCityTaps(letterSizePx, coroutineScope, viewState, currentSelectedIndex, listState)
                        }
                        .pointerInput(Unit) {
                            // change.position.y is measured from the top of this column, which
                            // matches the slot math: with 48px cells, y = 100 selects the third
                            // letter.
                            detectVerticalDragGestures { change, _ ->
                                updateSelectedIndexIfNeeded(letterSizePx, coroutineScope, viewState, currentSelectedIndex, listState, change.position.y)
                            }
                        }
                ) {
                    // One fixed-size cell per letter in map order, so cell k spans k×letterSizePx
                    // to (k+1)×letterSizePx vertically.
                    viewState.value.letterMap.forEach {
                        Text(
                            text = it.key,
                            modifier = Modifier.size(LetterSize),
                            color = Color.Black,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                            )
                    }
                }
            }
            // While the state reports input, a full-size white panel is composed after the list
            // and hides it; clearing the input brings the list back.
            if (viewState.value.hasInput) {
                SearchResult(viewState.value.searchCities)
            }
        }
    }

    @Composable
    private fun SearchResult(cities: List<City>) {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.White)) {
            // An empty match list shows a fixed message near the top instead of a blank panel.
            if (cities.isEmpty()) {
                Text(text = "抱歉，未找到相关位置，可尝试修改后重试", modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = 24.dp), fontSize = 14.sp)
            } else {
                LazyColumn(content = SearchResultCityList(cities, this@ChooseCityActivity))
            }
        }
    }

    /**
     * Lays out the location entry, the hot-city buttons and the label that sits above the full
     * list, in that order, with 10dp gaps between them.
     */
    @Composable
    fun ChooseCityTop(
        originCity: String,
        hotCities: List<String>,
    ) {
        Column(Modifier.padding(horizontal = 16.dp)) {
            LocationCity(originCity)
            Spacer(Modifier.height(10.dp))
            HotCity(hotCities)
            Spacer(Modifier.height(10.dp))
            Text(text = "全部", color = SearchSubTitleColor, fontSize = 14.sp)
            Spacer(Modifier.height(10.dp))
        }
    }

    @Composable
    private fun ChooseCityTopBar(
        navigationIconClick: () -> Unit,
        inputCity: String,
        onInputCityChange: (String) -> Unit,
        clearInputCity: () -> Unit
    ) {
        Row(
            Modifier
                .background(Color.White)
                .height(appBarHeight),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = navigationIconClick) {
                ChooseCityBackIcon()
            }
            Surface(
                modifier = Modifier
                    .weight(1f)
                    .height(32.dp),
                shape = RoundedCornerShape(16.dp),
                color = SearchBackgroundColor
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The field is controlled: it always shows the searchInput it is given, so
                    // typed text appears only after the view model stores it and the state comes
                    // back.
                    BasicTextField(
                        value = inputCity,
                        onValueChange = onInputCityChange,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 12.dp),
                        singleLine = true,
                        textStyle = TextStyle(fontSize = 14.sp),
                    )
                    // The clear button is shown only while there is text to clear.
                    if (inputCity.isNotEmpty()) {
                        IconButton(onClick = clearInputCity) {
                            Icon(Icons.Default.Clear, contentDescription = null)
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.width(20.dp))
        }
    }

    @Composable
    private fun LocationCity(originCity: String) {
        Column {
            Text(text = "定位到的位置", color = SearchSubTitleColor, fontSize = 14.sp)
            Spacer(Modifier.height(20.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = R.drawable.ic_location),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
                Spacer(Modifier.width(10.dp))
                Text(text = originCity, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun HotCity(cities: List<String>) {
        Column {
            Text(text = "热门", color = SearchSubTitleColor, fontSize = 14.sp)
            Spacer(Modifier.height(15.dp))
            // Hot cities wrap at most four per row, so eight names make two rows with 5dp gaps.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                maxItemsInEachRow = 4,
            ) {
                cities.forEach { city ->
                    HotCityItem(city) { returnCity(city) }
                }
            }
        }
    }

    @Composable
    private fun HotCityItem(
        cityName: String,
        onCityClick: () -> Unit
    ) {
        Box(
            Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(SearchBackgroundColor)
                .throttleClickable { onCityClick() }
        ) {
            Text(
                text = cityName,
                Modifier.padding(horizontal = 25.dp, vertical = 4.dp),
                color = SearchCityTextColor,
                fontSize = 14.sp
            )
        }
    }

    @Composable
    fun LetterItem(letter: String) {
        Text(
            text = letter,
            Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 16.dp, vertical = 4.dp),
            color = SearchSubTitleColor,
            fontSize = 14.sp,
        )
    }

    @Composable
    fun CityItem(city: City, onCityClick: () -> Unit) {
        Column(Modifier.fillMaxWidth()) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(53.dp)
                    .throttleClickable { onCityClick() }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = city.name, color = SearchCityTextColor,
                    fontSize = 14.sp,
                )
            }
            Divider(Modifier.padding(horizontal = 16.dp))
        }
    }

    /**
     * Stores the name under RESULT_CHOOSE_CITY, marks the result OK and closes, so the caller must
     * read that same key.
     */
    fun returnCity(cityName: String) {
        val intent = Intent()
        intent.putExtra(RESULT_CHOOSE_CITY, cityName)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Closes without data, so the caller receives RESULT_CANCELED and no city.
     */
    fun cancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        const val EXTRA_CHOOSE_CITY = "extra_choose_city"
        const val RESULT_CHOOSE_CITY = "result_choose_city"
    }
}
