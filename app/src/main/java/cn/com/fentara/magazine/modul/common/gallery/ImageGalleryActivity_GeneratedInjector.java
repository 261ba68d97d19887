/*
 * Declares the method Hilt calls to inject an ImageGalleryActivity's dependencies.
 */
package cn.com.fentara.magazine.modul.common.gallery;

public interface ImageGalleryActivity_GeneratedInjector {
  void injectImageGalleryActivity(ImageGalleryActivity imageGalleryActivity);
}
