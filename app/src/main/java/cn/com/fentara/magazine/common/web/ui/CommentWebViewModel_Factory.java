/*
 * Dagger factory that builds CommentWebViewModel from a SavedStateHandle provider. get fetches a
 * handle and passes it to newInstance, which calls the constructor.
 */
package cn.com.fentara.magazine.common.web.ui;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CommentWebViewModel_Factory implements Factory<CommentWebViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public CommentWebViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public CommentWebViewModel get() {
    // Each call to get fetches a handle from the provider and returns a new view model; nothing is
    // cached here.
    return newInstance(savedStateHandleProvider.get());
  }

  public static CommentWebViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CommentWebViewModel_Factory(savedStateHandleProvider);
  }

  public static CommentWebViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new CommentWebViewModel(savedStateHandle);
  }
}
