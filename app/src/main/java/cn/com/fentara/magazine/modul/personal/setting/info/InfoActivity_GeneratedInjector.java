/*
 * Declares the hook a Dagger component calls to inject an InfoActivity.
 */
package cn.com.fentara.magazine.modul.personal.setting.info;

public interface InfoActivity_GeneratedInjector {
    void injectInfoActivity(InfoActivity infoActivity);
}
