package cn.com.fentara.magazine.base;

/**
 * Fills the injected members of the application; SingletonC implements it.
 */
public interface App_GeneratedInjector {
  void injectApp(App app);
}
