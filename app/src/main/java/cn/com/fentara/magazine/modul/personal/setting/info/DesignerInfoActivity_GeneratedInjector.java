/*
 * Declares the hook a Dagger component calls to inject a DesignerInfoActivity.
 */
package cn.com.fentara.magazine.modul.personal.setting.info;

public interface DesignerInfoActivity_GeneratedInjector {
    void injectDesignerInfoActivity(DesignerInfoActivity designerInfoActivity);
}
