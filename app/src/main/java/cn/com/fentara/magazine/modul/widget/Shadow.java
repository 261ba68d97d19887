/*
 * Declares a chainable shadow configuration: every setter returns Shadow so calls can be chained,
 * each size setter has an overload with an extra int unit argument, and commit returns void.
 */
package cn.com.fentara.magazine.modul.widget;

public interface Shadow {
    void commit();

    Shadow setBlurRadius(int unit, float radius);

    Shadow setBlurRadius(float radius);

    Shadow setShadowColor(int color);

    Shadow setShadowColorRes(int colorRes);

    Shadow setShadowRadius(int unit, float radius);

    Shadow setShadowRadius(float radius);

    Shadow setXOffset(int unit, float offset);

    Shadow setXOffset(float offset);

    Shadow setYOffset(int unit, float offset);

    Shadow setYOffset(float offset);
}
