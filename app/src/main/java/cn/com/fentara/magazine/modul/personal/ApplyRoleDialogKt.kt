package cn.com.fentara.magazine.modul.personal

/**
 * Image address of the QR code.
 */
internal const val QR_CODE_URL = "https://www1.magazine.example/zt/gz20220901/app/images/server_ewm.png"
