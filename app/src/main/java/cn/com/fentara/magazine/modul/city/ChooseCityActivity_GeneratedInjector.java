package cn.com.fentara.magazine.modul.city;

/**
 * Fills the injected members of the given ChooseCityActivity instance.
 */
public interface ChooseCityActivity_GeneratedInjector {
  void injectChooseCityActivity(ChooseCityActivity chooseCityActivity);
}
