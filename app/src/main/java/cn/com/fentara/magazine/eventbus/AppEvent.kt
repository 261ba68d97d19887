package cn.com.fentara.magazine.eventbus

/** An event the app publishes through [EventBusKT]. */
interface AppEvent
