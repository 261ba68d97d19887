/*
 * Dagger factory that builds ShareDialogViewModel with its no-argument constructor. get() returns
 * a new instance on every call, while the factory itself is one shared object created lazily by
 * InstanceHolder.
 */
package cn.com.fentara.magazine.common.share;

import dagger.internal.Factory;

public final class ShareDialogViewModel_Factory implements Factory<ShareDialogViewModel> {
  @Override
  public ShareDialogViewModel get() {
    return newInstance();
  }

  public static ShareDialogViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShareDialogViewModel newInstance() {
    return new ShareDialogViewModel();
  }

  private static final class InstanceHolder {
    private static final ShareDialogViewModel_Factory INSTANCE = new ShareDialogViewModel_Factory();
  }
}
