package cn.com.fentara.magazine;

/**
 * Fills the injected members of the given MainActivity instance.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
