/*
 * Builds ProductDetailViewModel instances for Dagger from three stored providers: one for a
 * CommentRepository, one for a StuffsRepository and one for a SavedStateHandle. Each get() call
 * asks every provider for a value and passes the three, in that order, to newInstance, which calls
 * the view model constructor directly. create is a static alias for the constructor.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product;

import androidx.lifecycle.SavedStateHandle;

import cn.com.fentara.magazine.modul.comment.data.CommentRepository;
import cn.com.fentara.magazine.modul.stuffs.data.StuffsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductDetailViewModel_Factory implements Factory<ProductDetailViewModel> {
  private final Provider<CommentRepository> commentRepositoryProvider;

  private final Provider<StuffsRepository> stuffsRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ProductDetailViewModel_Factory(Provider<CommentRepository> commentRepositoryProvider,
      Provider<StuffsRepository> stuffsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.commentRepositoryProvider = commentRepositoryProvider;
    this.stuffsRepositoryProvider = stuffsRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * The providers are resolved when get() runs, not when the factory is built, so each call
   * receives whatever the providers currently yield.
   */
  @Override
  public ProductDetailViewModel get() {
    return newInstance(commentRepositoryProvider.get(), stuffsRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ProductDetailViewModel_Factory create(
      Provider<CommentRepository> commentRepositoryProvider,
      Provider<StuffsRepository> stuffsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ProductDetailViewModel_Factory(commentRepositoryProvider, stuffsRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Lets callers that already hold the three dependencies skip the providers. The argument order
   * must match the constructor.
   */
  public static ProductDetailViewModel newInstance(CommentRepository commentRepository,
      StuffsRepository stuffsRepository, SavedStateHandle savedStateHandle) {
    return new ProductDetailViewModel(commentRepository, stuffsRepository, savedStateHandle);
  }
}
