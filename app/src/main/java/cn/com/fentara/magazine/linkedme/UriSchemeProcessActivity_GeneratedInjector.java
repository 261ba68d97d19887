package cn.com.fentara.magazine.linkedme;

/**
 * Fills the injected members of the given UriSchemeProcessActivity instance.
 */
public interface UriSchemeProcessActivity_GeneratedInjector {
  void injectUriSchemeProcessActivity(UriSchemeProcessActivity uriSchemeProcessActivity);
}
