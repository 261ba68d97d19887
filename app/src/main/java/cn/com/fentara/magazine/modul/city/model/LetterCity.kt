/*
 * Pairs one letter string with the cities grouped under it.
 */
package cn.com.fentara.magazine.modul.city.model

data class LetterCity(val letter: String, val list: List<City>)
