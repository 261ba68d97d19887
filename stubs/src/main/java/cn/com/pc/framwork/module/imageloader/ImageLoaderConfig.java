// Stand-in for the maker's cn.com.pc.framwork.module.imageloader.ImageLoaderConfig: the images shown
// while an image loads and when it fails (0: none).
package cn.com.pc.framwork.module.imageloader;

public class ImageLoaderConfig {
    final int imageDefault;
    final int imageOnFail;

    private ImageLoaderConfig(Builder builder) {
        imageDefault = builder.imageDefault;
        imageOnFail = builder.imageOnFail;
    }

    public static class Builder {
        private int imageDefault;
        private int imageOnFail;

        public Builder setImageDefault(int resId) {
            imageDefault = resId;
            return this;
        }

        public Builder setImageOnFail(int resId) {
            imageOnFail = resId;
            return this;
        }

        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }
    }
}
