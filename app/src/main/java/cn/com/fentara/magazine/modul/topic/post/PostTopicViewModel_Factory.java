/*
 * Builds PostTopicViewModel objects for Dagger from an image-upload use case, a post use case, a
 * topic-and-type use case and a SavedStateHandle. The four providers are stored at construction.
 * Each get() reads every provider and hands the results to newInstance, which calls the view
 * model's constructor. create() wraps the providers in a new factory, and newInstance accepts
 * already-resolved objects directly.
 */
package cn.com.fentara.magazine.modul.topic.post;

import androidx.lifecycle.SavedStateHandle;

import cn.com.fentara.magazine.domain.common.UploadImageUseCase;
import cn.com.fentara.magazine.modul.topic.usecase.GetTopicAndTypeUseCase;
import cn.com.fentara.magazine.modul.topic.usecase.PostTopicUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostTopicViewModel_Factory implements Factory<PostTopicViewModel> {
  private final Provider<UploadImageUseCase> uploadImageUseCaseProvider;

  private final Provider<PostTopicUseCase> postTopicUseCaseProvider;

  private final Provider<GetTopicAndTypeUseCase> getTopicAndTypeUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The factory holds providers rather than values, so no dependency is resolved until get() is
   * called.
   */
  public PostTopicViewModel_Factory(Provider<UploadImageUseCase> uploadImageUseCaseProvider,
      Provider<PostTopicUseCase> postTopicUseCaseProvider,
      Provider<GetTopicAndTypeUseCase> getTopicAndTypeUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.uploadImageUseCaseProvider = uploadImageUseCaseProvider;
    this.postTopicUseCaseProvider = postTopicUseCaseProvider;
    this.getTopicAndTypeUseCaseProvider = getTopicAndTypeUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PostTopicViewModel get() {
    // A new view model is built on every call, reading the SavedStateHandle from its provider each
    // time; whether the other arguments are fresh depends on each provider's scope.
    return newInstance(uploadImageUseCaseProvider.get(), postTopicUseCaseProvider.get(), getTopicAndTypeUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static PostTopicViewModel_Factory create(
      Provider<UploadImageUseCase> uploadImageUseCaseProvider,
      Provider<PostTopicUseCase> postTopicUseCaseProvider,
      Provider<GetTopicAndTypeUseCase> getTopicAndTypeUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PostTopicViewModel_Factory(uploadImageUseCaseProvider, postTopicUseCaseProvider, getTopicAndTypeUseCaseProvider, savedStateHandleProvider);
  }

  public static PostTopicViewModel newInstance(UploadImageUseCase uploadImageUseCase,
      PostTopicUseCase postTopicUseCase, GetTopicAndTypeUseCase getTopicAndTypeUseCase,
      SavedStateHandle savedStateHandle) {
    // Argument order follows the view model constructor: upload, post, topic-and-type, then the
    // SavedStateHandle.
    return new PostTopicViewModel(uploadImageUseCase, postTopicUseCase, getTopicAndTypeUseCase, savedStateHandle);
  }
}
