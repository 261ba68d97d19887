package cn.com.fentara.magazine;

/**
 * Fills the injected members of the given DebugActivity instance.
 */
public interface DebugActivity_GeneratedInjector {
  void injectDebugActivity(DebugActivity debugActivity);
}
