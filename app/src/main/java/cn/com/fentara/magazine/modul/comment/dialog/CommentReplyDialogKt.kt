package cn.com.fentara.magazine.modul.comment.dialog
