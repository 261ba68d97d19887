/*
 * Click callback that opens the capture screen through the home fragment.
 */
package cn.com.fentara.magazine.modul.home

class ScanClickFunction(
    private val fragment: HomeFragment
):()->Unit {
    override fun invoke() {
        fragment.jumpToCaptureActivity()
    }

}
