/*
 * Shows a city name in the fragment's location label, shortening long names.
 */
package cn.com.fentara.magazine.modul.designer

import cn.com.fentara.magazine.databinding.FragmentDesignerLayoutBinding

private class CityNameLabel(private val binding: FragmentDesignerLayoutBinding) : (String) -> Unit {
    override fun invoke(cityName: String) {
        // Names over four characters keep their first four plus "...", so a six-character name
        // shows five characters of text; shorter names are unchanged.
        val displayName = if (cityName.length > 4) {
            cityName.substring(0, 4) + "..."
        } else {
            cityName
        }
        binding.mLocationTv.text = displayName
    }
}
