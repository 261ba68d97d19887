package cn.com.fentara.magazine.modul.personal.draft
