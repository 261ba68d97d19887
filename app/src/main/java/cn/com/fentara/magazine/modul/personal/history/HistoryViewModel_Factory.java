package cn.com.fentara.magazine.modul.personal.history;

import dagger.internal.Factory;

/**
 * HistoryViewModel takes no arguments, so one shared factory builds a new instance on each get().
 */
public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  @Override
  public HistoryViewModel get() {
    return newInstance();
  }

  public static HistoryViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HistoryViewModel newInstance() {
    return new HistoryViewModel();
  }

  private static final class InstanceHolder {
    private static final HistoryViewModel_Factory INSTANCE = new HistoryViewModel_Factory();
  }
}
