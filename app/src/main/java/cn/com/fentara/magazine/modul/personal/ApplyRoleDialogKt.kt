package cn.com.fentara.magazine.modul.personal

/**
 * Image address of the QR code, private to this file.
 */
private const val QR_CODE_URL = "https://www1.magazine.example/zt/gz20220901/app/images/server_ewm.png"
