/*
 * Declares the hook through which a ProductDetailDialog receives its injected dependencies.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product;

public interface ProductDetailDialog_GeneratedInjector {
  void injectProductDetailDialog(ProductDetailDialog productDetailDialog);
}
